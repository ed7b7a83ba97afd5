package com.google.android.apps.motionstills;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ShowZOnStartListener extends AnimatorListenerAdapter {
    private final GalleryActivity activity;

    ShowZOnStartListener(GalleryActivity context) {
        this.activity = context;
    }

    @Override  // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Shown at the start, so the camera button is visible throughout the animation.
        activity.cameraButton.setVisibility(View.VISIBLE);
    }
}
