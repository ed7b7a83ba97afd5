/*
 * Counterpart of ShowMenuOnStartListener: that one shows the share tint at animation start, this
 * one sets it to GONE at the end.
 */
package com.google.android.apps.motionstills;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideMenuOnEndListener extends AnimatorListenerAdapter {
    private final GalleryActivity activity;

    HideMenuOnEndListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        activity.shareTint.setVisibility(View.GONE);
    }
}
