package com.google.android.apps.motionstills;

final class ClearKeepScreenOnRunnable implements Runnable {
    private final StopRecordingTask2 task;

    @Override // java.lang.Runnable
    public final void run() {
        // Clears FLAG_KEEP_SCREEN_ON (128), which was set when recording started.
        this.task.fragment.getActivity().getWindow().clearFlags(128);
    }

    ClearKeepScreenOnRunnable(StopRecordingTask2 stopRecordingTask2) {
        this.task = stopRecordingTask2;
    }
}
