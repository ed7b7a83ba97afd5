package com.google.android.apps.motionstills;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ShowHeaderAnimatorListener extends AnimatorListenerAdapter {
    private final CameraFragment fragment;

    ShowHeaderAnimatorListener(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        // Tints the recording glow green and shows it as the animation starts.
        this.fragment.recordingGlow.setColor(this.fragment.msGreen);
        this.fragment.recordingGlow.setVisibility(View.VISIBLE);
    }
}
