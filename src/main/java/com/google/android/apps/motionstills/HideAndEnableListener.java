/*
 * When its animation ends, or is cancelled, hides the menu layout and turns the play-album button
 * back on, so both changes land together.
 */
package com.google.android.apps.motionstills;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideAndEnableListener extends AnimatorListenerAdapter {
    private final GalleryActivity activity;

    HideAndEnableListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        activity.menuLayout.setVisibility(View.GONE);
        activity.playAlbumFab.setEnabled(true);
    }
}
