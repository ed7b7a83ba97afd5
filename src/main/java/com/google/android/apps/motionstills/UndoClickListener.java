package com.google.android.apps.motionstills;

import android.util.Log;
import android.view.View;

/**
 * Handles clicks on the undo overlay and cancels the pending hide of a clip.
 */
final class UndoClickListener implements View.OnClickListener {

  final GestureAdapter adapter;

  UndoClickListener(GestureAdapter adapter) {
    this.adapter = adapter;
  }

  public final void onClick(View view) {
    Log.d(GestureAdapter.TAG, "undo hide " + adapter.video.getPosition());
    // Scrolling is re-enabled here because the countdown locked it.
    adapter.layoutManager.setScrollEnabled(true);
    if (adapter.hideAnimator != null) {
      // Cancelling stops HideAnimationListener from reporting the hide.
      adapter.hideAnimator.cancel();
    }
    adapter.overlayLayout.animate().alpha(0.0f).setDuration(300).setListener(new UndoFadeListener(this)).start();
  }
}
