/*
 * Animator listener that finishes the move into the one-up view, acting only when the animation
 * ends. It unlocks touch, raises the list to elevation 3, refreshes the visible items, then either
 * continues the swipe when the tray holds clips or shows the camera button when it is empty.
 */
package com.google.android.apps.motionstills;

import android.animation.Animator;

final class OneUpTransitionListener implements Animator.AnimatorListener {
    private final GalleryActivity activity;

    OneUpTransitionListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // Do nothing.
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        activity.setTouchLockedInternal(false);
        activity.recyclerView.setZ(3.0f);
        activity.updateVisibleItems();
        if (activity.trayAdapter.getItemCount() > 0) {
            activity.onSwipeComplete();
        } else {
            activity.showCameraButton();
        }
        // Same three-entry rule as in GalleryResetListener; here the entry at index 1 is labelled
        // for opening the one-up view.
        if (activity.videos.size() > 2) {
            VideoData frontVideo = activity.videos.get(1);
            frontVideo.getContainer().setContentDescription(
                    activity.getString(StringResIds.open_one_up_view));
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // Do nothing.
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        // Do nothing.
    }
}
