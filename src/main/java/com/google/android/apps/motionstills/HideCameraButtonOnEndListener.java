/*
 * After its animation ends, sets the camera button to GONE rather than INVISIBLE, so it takes no
 * layout space and gets no touches.
 */
package com.google.android.apps.motionstills;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideCameraButtonOnEndListener extends AnimatorListenerAdapter {
    private final GalleryActivity activity;

    HideCameraButtonOnEndListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.cameraButton.setVisibility(View.GONE);
    }
}
