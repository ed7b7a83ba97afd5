/*
 * At animation start, not end, swaps the play-album button to the close icon and an accessibility
 * text for closing the share movie menu.
 */
package com.google.android.apps.motionstills;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ShareCloseIconListener extends AnimatorListenerAdapter {
    private final GalleryActivity activity;

    ShareCloseIconListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        activity.playAlbumFab.setImageResource(GalleryActivity.CLOSE_ICON);
        activity.playAlbumFab.setContentDescription(activity.getString(StringResIds.close_share_movie_menu));
    }
}
