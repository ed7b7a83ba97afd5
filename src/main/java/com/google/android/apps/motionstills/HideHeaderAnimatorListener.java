package com.google.android.apps.motionstills;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class HideHeaderAnimatorListener extends AnimatorListenerAdapter {
    private final CameraFragment fragment;

    HideHeaderAnimatorListener(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // Sets the AR overlay to GONE (8) only after the animation ends, so it stays visible while
        // animating.
        this.fragment.arOverlay.setVisibility(8);
    }
}
