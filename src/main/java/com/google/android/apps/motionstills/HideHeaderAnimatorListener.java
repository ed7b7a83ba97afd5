package com.google.android.apps.motionstills;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideHeaderAnimatorListener extends AnimatorListenerAdapter {
    private final CameraFragment fragment;

    HideHeaderAnimatorListener(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // Hides the recording glow only after the animation ends, so it stays visible while
        // animating.
        this.fragment.recordingGlow.setVisibility(View.GONE);
    }
}
