/*
 * Animator listener that turns the play-album button back on when its animation ends, which also
 * happens after a cancel.
 */
package com.google.android.apps.motionstills;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class EnableOnEndListener extends AnimatorListenerAdapter {
    private final GalleryActivity activity;

    EnableOnEndListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        activity.playAlbumFab.setEnabled(true);
    }
}
