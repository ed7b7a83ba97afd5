/*
 * FinishRecordingTask posts this Runnable to the UI thread when recording stops, so the screen can
 * turn off again through the fragment activity's window.
 */
package com.google.android.apps.motionstills;

import android.view.WindowManager;

final class ClearKeepScreenOnRunnable implements Runnable {
    private final FinishRecordingTask task;

    @Override // java.lang.Runnable
    public final void run() {
        // Clears FLAG_KEEP_SCREEN_ON, which was set when recording started.
        this.task.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    ClearKeepScreenOnRunnable(FinishRecordingTask finishRecordingTask) {
        this.task = finishRecordingTask;
    }
}
