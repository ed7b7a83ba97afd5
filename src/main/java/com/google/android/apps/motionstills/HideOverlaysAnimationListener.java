/*
 * Handles the end of the overlay-hiding animation by setting the fragment's capture fill and
 * timelapse timer to GONE, which also takes them out of layout.
 */
package com.google.android.apps.motionstills;

import android.view.View;
import android.view.animation.Animation;

final class HideOverlaysAnimationListener implements Animation.AnimationListener {
    private final CameraFragment fragment;

    HideOverlaysAnimationListener(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // Hiding on end rather than start keeps the overlays visible while they animate out.
        this.fragment.captureFill.setVisibility(View.GONE);
        this.fragment.timelapseTimer.setVisibility(View.GONE);
    }

    /**
     * Repeat and start need no handling, so the views keep their state until the animation ends.
     */
    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
