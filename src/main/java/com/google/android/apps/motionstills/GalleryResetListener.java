/*
 * Animator listener that finishes the gallery's return to its reset state, acting only when the
 * animation ends.
 */
package com.google.android.apps.motionstills;

import android.animation.Animator;

import java.util.HashSet;

final class GalleryResetListener implements Animator.AnimatorListener {
    private final GalleryActivity activity;

    GalleryResetListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // Do nothing.
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Touch is unlocked and the swipe-up arrow faded in before the list is scrolled to its
        // first item with no offset.
        activity.setTouchLockedInternal(false);
        Utils.fadeIn(activity.appContext, activity.swipeUpArrow);
        activity.layoutManager.scrollToPositionWithOffset(0, 0);
        // Elevation 1 is the gallery-state value; OneUpTransitionListener raises it to 3 for the
        // one-up view.
        activity.recyclerView.setZ(1.0f);
        // A copy of the set is iterated, so releaseItem can change playingPositions without
        // disturbing the loop.
        for (Integer position : (HashSet<Integer>) activity.playingPositions.clone()) {
            activity.releaseItem(position.intValue());
        }
        // Needs at least three entries before the entry at index 1 is relabelled for accessibility
        // as opening the gallery.
        if (activity.videos.size() > 2) {
            VideoData frontVideo = activity.videos.get(1);
            frontVideo.getContainer().setContentDescription(
                    activity.getString(StringResIds.open_gallery));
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
