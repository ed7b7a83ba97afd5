package com.google.android.apps.motionstills;

import android.view.View;
import android.view.animation.Animation;

final class ShowOverlayAnimationListener implements Animation.AnimationListener {
    private final CameraFragment fragment;

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        // At start the capture fill becomes visible and the timelapse timer fades in. This is the
        // counterpart of HideOverlaysAnimationListener.
        this.fragment.captureFill.setVisibility(View.VISIBLE);
        Utils.fadeIn(this.fragment.getActivity(), this.fragment.timelapseTimer);
    }

    ShowOverlayAnimationListener(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }
}
