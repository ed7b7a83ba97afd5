/*
 * At animation start, makes the camera button visible so the animation is seen from its first
 * frame; the super call does nothing extra.
 */
package com.google.android.apps.motionstills;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ShowCameraButtonOnStartListener extends AnimatorListenerAdapter {
    private final GalleryActivity activity;

    ShowCameraButtonOnStartListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        activity.cameraButton.setVisibility(View.VISIBLE);
    }
}
