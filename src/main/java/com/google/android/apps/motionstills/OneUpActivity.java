/*
 * Shows the gallery as a swipeable pager opened at the StartIndex extra. While the activity lives,
 * the pager and its adapter are published through the GalleryState singleton. onDestroy clears
 * both, so GalleryState does not hold them after the activity ends.
 */
package com.google.android.apps.motionstills;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

/**
 * A simple class that displays the one-up view for navigating through the gallery.
 */
public class OneUpActivity extends AppCompatActivity {
  private static final String logTag = OneUpActivity.class.getSimpleName();

  /**
   * Stays 0 when the intent has no extras or no StartIndex key.
   */
  private int startIndex;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Log.d(logTag, "onCreate");

    setContentView(LayoutIds.activity_one_up);

    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      startIndex = extras.getInt("StartIndex");
    }

    ViewPager pager = (ViewPager) findViewById(ViewIds.view_pager);
    GalleryState galleryState = GalleryState.getInstance();
    galleryState.setPager(pager);

    MotionStillsPagerAdapter adapter = new MotionStillsPagerAdapter(getFragmentManager());
    // The adapter is registered in GalleryState before it is attached to the pager and before the
    // start page is chosen.
    galleryState.setPagerAdapter(adapter);

    pager.setAdapter(adapter);
    pager.setCurrentItem(startIndex);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Log.d(logTag, "onDestroy");
    GalleryState galleryState = GalleryState.getInstance();
    galleryState.setPager(null);
    galleryState.setPagerAdapter(null);
  }
}
