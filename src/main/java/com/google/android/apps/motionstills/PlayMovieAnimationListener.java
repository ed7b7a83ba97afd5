/*
 * Animation listener that tears down album playback once the animation ends. It hides the album
 * container, restores the play icon and its description, removes the album fragment and drops the
 * reference to it, then refreshes the gallery videos.
 */
package com.google.android.apps.motionstills;

import android.view.View;
import android.view.animation.Animation;

final class PlayMovieAnimationListener implements Animation.AnimationListener {
    private final GalleryActivity activity;

    PlayMovieAnimationListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Do nothing.
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.albumContainer.setVisibility(View.GONE);
        activity.playAlbumFab.setImageResource(GalleryActivity.PLAY_ICON);
        activity.playAlbumFab.setContentDescription(activity.getString(StringResIds.play_movie));
        // Removal is committed before the field is cleared, so the transaction still gets the
        // fragment instance.
        activity.getFragmentManager().beginTransaction().remove(activity.albumFragment).commit();
        activity.albumFragment = null;
        activity.refreshVideos();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // Do nothing.
    }
}
