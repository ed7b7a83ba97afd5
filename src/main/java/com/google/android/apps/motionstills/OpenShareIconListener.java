/*
 * When its animation ends, or is cancelled, swaps the play-album button to the share icon and an
 * accessibility text for opening the share movie menu; ShareCloseIconListener sets the close icon.
 */
package com.google.android.apps.motionstills;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class OpenShareIconListener extends AnimatorListenerAdapter {
    private final GalleryActivity activity;

    OpenShareIconListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        activity.playAlbumFab.setImageResource(GalleryActivity.SHARE_ICON);
        activity.playAlbumFab.setContentDescription(activity.getString(StringResIds.open_share_movie_menu));
    }
}
