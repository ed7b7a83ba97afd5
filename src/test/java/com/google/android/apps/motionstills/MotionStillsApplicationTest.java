/*
 * Checks that the application reads its build type from manifest meta-data, finding RELEASE in the
 * test manifest. It also checks that onCreate throws IllegalArgumentException when that meta-data
 * names a type it does not know.
 */
package com.google.android.apps.motionstills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MotionStillsApplicationTest {

  @Test
  public void readsReleaseBuildTypeFromManifest() {
    MotionStillsApplication app = (MotionStillsApplication) RuntimeEnvironment.getApplication();

    assertEquals(MotionStillsApplication.BuildType.RELEASE, app.getBuildType());
  }

  @Test
  public void unknownBuildTypeThrows() {
    MotionStillsApplication app = (MotionStillsApplication) RuntimeEnvironment.getApplication();
    // Editing the installed package's meta-data in place changes what the next onCreate call
    // reads.
    shadowOf(app.getPackageManager())
        .getInternalMutablePackageInfo(app.getPackageName())
        .applicationInfo
        .metaData
        .putString("com.google.android.apps.motionstills.config.BuildType", "BETA");

    assertThrows(IllegalArgumentException.class, app::onCreate);
  }
}
