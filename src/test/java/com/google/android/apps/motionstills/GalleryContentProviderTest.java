/*
 * Checks three things about the gallery content provider: it refuses a keyboard's query, the
 * caller check rejects each listed package with its own message, and the listing behind that check
 * returns only gallery files that match the path's type. Queries use content URIs that uri()
 * builds on the provider's authority. list() turns the provider's cursor into paths relative to
 * the gallery folder, so results can be compared as sets.
 */
package com.google.android.apps.motionstills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.AttributionSource;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GalleryContentProviderTest {
  private static final String KEYBOARD = "com.google.android.inputmethod.latin";
  private static final String AUTHORITY = "com.google.android.apps.motionstills.galleryprovider";

  @Test
  public void keyboardsQueryIsRefused() {
    // Registers the provider under AUTHORITY, so the content resolver query below reaches it.
    GalleryContentProvider provider =
        Robolectric.setupContentProvider(GalleryContentProvider.class, AUTHORITY);
    // An installed keyboard queries: the platform hands the provider its uid and package.
    PackageInfo keyboard = new PackageInfo();
    keyboard.packageName = KEYBOARD;
    keyboard.applicationInfo = new ApplicationInfo();
    keyboard.applicationInfo.packageName = KEYBOARD;
    keyboard.applicationInfo.uid = 10001;
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(keyboard);
    ShadowBinder.setCallingUid(10001);
    // The provider reads its caller from this per-thread field, so setting it on the test thread
    // makes the query below appear to come from the keyboard.
    ThreadLocal<AttributionSource> caller =
        ReflectionHelpers.getField(provider, "mCallingAttributionSource");
    caller.set(new AttributionSource.Builder(10001).setPackageName(KEYBOARD).build());
    SecurityException e = assertThrows(SecurityException.class, () -> RuntimeEnvironment
        .getApplication().getContentResolver().query(uri("gallery"), null, null, null, null));
    // The whole message must match, so the package name follows the colon directly, with no space.
    assertEquals("Package is not allowed to access from:" + KEYBOARD, e.getMessage());
  }

  @Test
  public void callersAreRefusedByNameOrElseForLackOfTheMakersSignature() {
    Context context = RuntimeEnvironment.getApplication();
    // Each row pairs a caller's package name, null included, with the prefix its SecurityException
    // message must start with.
    String[][] callers = {
      {null, "Package info missing"},
      {"com.example.gif", "Motion Stills components is not allowed"},
      {"com.google.android.apps.motionstills", "Package is not allowed"},
    };
    for (String[] caller : callers) {
      SecurityException e = assertThrows(SecurityException.class,
          () -> Utils.verifyCallerPackage(context, caller[0]));
      // Only the prefix is compared, so any detail after it in the message does not affect the
      // test.
      assertEquals(caller[1], e.getMessage().substring(0, caller[1].length()));
    }
  }

  @Test
  public void listingBehindTheCheckHoldsGalleryFilesOfThePathsType() throws Exception {
    Device.clearGallery();
    // Mixes matching files and nested ones with upper-case extensions, another image type, a
    // suffixed temporary name and a directory whose own name ends in .mp4.
    String[] names = {"a.gif", "b.mp4", "sub/c.gif", "sub/d.mp4", "e.GIF", "f.MP4", "g.png",
        "h.gif.tmp", "i.mp4/j.jpg"};
    for (String name : names) {
      File file = new File(Config.MOTIONSTILLS_DIR, name);
      file.getParentFile().mkdirs();
      file.createNewFile();
    }
    GalleryContentProvider provider =
        Robolectric.setupContentProvider(GalleryContentProvider.class, AUTHORITY);

    // The listing includes .gif and .mp4 files in subfolders. It drops e.GIF and f.MP4, so the
    // extension match is case-sensitive, and it drops the file inside the i.mp4 folder.
    assertEquals(Set.of("a.gif", "b.mp4", "sub/c.gif", "sub/d.mp4"), list(provider, "gallery"));
    assertEquals(Set.of("a.gif", "sub/c.gif"), list(provider, "gallery/gif"));
    assertEquals(Set.of("b.mp4", "sub/d.mp4"), list(provider, "gallery/video"));
    // A type segment other than gif or video yields no cursor at all, not an empty one.
    assertNull(provider.listGallery(uri("gallery/png")));
  }

  /**
   * Returns each listed path with the gallery folder and its separator cut off, so <dir>/sub/c.gif
   * becomes sub/c.gif. The sorted set makes the comparison ignore row order.
   */
  private static Set<String> list(GalleryContentProvider provider, String path) {
    Set<String> names = new TreeSet<>();
    try (Cursor cursor = provider.listGallery(uri(path))) {
      while (cursor.moveToNext()) {
        names.add(cursor.getString(cursor.getColumnIndexOrThrow("filepath"))
            .substring(Config.MOTIONSTILLS_DIR.length() + 1));
      }
    }
    return names;
  }

  private static Uri uri(String path) {
    return Uri.parse("content://" + AUTHORITY + "/" + path);
  }
}
