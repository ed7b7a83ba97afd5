/*
 * Timer task whose run, on the timer's thread, hands the tray undo fade-out to the UI thread
 * through FadeOutRunnable.
 */
package com.google.android.apps.motionstills;

import java.util.TimerTask;

final class DelayedUiTask extends TimerTask {
    final GalleryActivity activity;

    DelayedUiTask(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(new FadeOutRunnable(this));
    }
}
