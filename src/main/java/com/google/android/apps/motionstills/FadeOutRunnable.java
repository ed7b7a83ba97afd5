package com.google.android.apps.motionstills;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class FadeOutRunnable implements Runnable {
    private final DelayedUiTask task;

    FadeOutRunnable(DelayedUiTask fragmentValue) {
        this.task = fragmentValue;
    }

    @Override
    public final void run() {
        Animation loadAnimation = AnimationUtils.loadAnimation(task.activity.appContext, R.anim.abc_fade_out);
        // The listener does the clean-up, so the layout is hidden and the tray cleared only after
        // the fade ends.
        loadAnimation.setAnimationListener(new FadeOutEndListener(task));
        task.activity.clearTrayUndoLayout.startAnimation(loadAnimation);
    }
}
