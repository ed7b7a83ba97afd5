/*
 * Hands a ready bitmap, together with the second fragment, to the first fragment's showThumbnail,
 * and runs that call on the activity's UI thread.
 */
package com.google.android.apps.motionstills;

import android.app.Activity;
import android.graphics.Bitmap;
import com.google.android.libraries.motionstills.playback.BitmapCallback;

final class BitmapCallbackAdapter implements BitmapCallback {
  private final OneUpFragment fragment;
  private final OneUpFragment secondaryFragment;

  BitmapCallbackAdapter(OneUpFragment fragment, OneUpFragment secondaryFragment) {
    this.fragment = fragment;
    this.secondaryFragment = secondaryFragment;
  }

  @Override
  public void onBitmapReady(Bitmap bitmap) {
    Activity activity = fragment.getActivity();
    // With no activity the fragment is detached, so the bitmap is dropped rather than shown.
    if (activity != null) {
      activity.runOnUiThread(() -> {
        fragment.showThumbnail(bitmap, secondaryFragment);
      });
    }
  }
}
