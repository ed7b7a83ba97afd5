package com.google.android.apps.motionstills;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ShowHeaderAnimatorListener extends AnimatorListenerAdapter {
    private final CameraFragment fragment;

    ShowHeaderAnimatorListener(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        // Tints the AR overlay green and shows it as the animation starts. 0 is View.VISIBLE.
        this.fragment.arOverlay.setColor(this.fragment.msGreen);
        this.fragment.arOverlay.setVisibility(0);
    }
}
