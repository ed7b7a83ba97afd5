/*
 * At animation start, makes the share tint visible; HideMenuOnEndListener sets it back to GONE
 * when a hiding animation ends.
 */
package com.google.android.apps.motionstills;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ShowMenuOnStartListener extends AnimatorListenerAdapter {
    private final GalleryActivity activity;

    ShowMenuOnStartListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        activity.shareTint.setVisibility(View.VISIBLE);
    }
}
