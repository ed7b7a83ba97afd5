package com.google.android.apps.motionstills;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Restores the gesture item and scrolls back to it once the undo fade-out animation ends.
 */
final class UndoFadeListener extends AnimatorListenerAdapter {
  private final UndoClickListener undoListener;

  UndoFadeListener(UndoClickListener undoListener) {
    super();
    this.undoListener = undoListener;
  }

  public final void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    // Runs only after the 300 ms fade, so the list returns to item 1 once the overlay is
    // invisible.
    this.undoListener.adapter.layoutManager.scrollToPosition(1);
    this.undoListener.adapter.overlayLayout.removeAllViews();
    // The fade left alpha at 0, so it is reset. The glow goes back after the undo views are
    // cleared, restoring item 2 as bound.
    this.undoListener.adapter.overlayLayout.setAlpha(1.0f);
    this.undoListener.adapter.overlayLayout.addView(this.undoListener.adapter.glowView);
  }
}
