/*
 * Run on the UI thread by DelayedUiTask; starts a fade-out on the tray undo layout, and
 * FadeOutEndListener then hides that layout and empties the tray playlist once the fade ends.
 */
package com.google.android.apps.motionstills;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class FadeOutRunnable implements Runnable {
    private final DelayedUiTask task;

    FadeOutRunnable(DelayedUiTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Animation fadeOut =
                AnimationUtils.loadAnimation(task.activity.appContext, R.anim.abc_fade_out);
        fadeOut.setAnimationListener(new FadeOutEndListener(task));
        task.activity.clearTrayUndoLayout.startAnimation(fadeOut);
    }
}
