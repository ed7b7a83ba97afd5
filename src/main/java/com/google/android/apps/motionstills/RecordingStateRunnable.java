/*
 * UI-thread step for a new recording state. It shows the capture fill for timelapse and AR,
 * updates the capture controls for that state, and sets FLAG_KEEP_SCREEN_ON, which
 * ClearKeepScreenOnRunnable later clears.
 */
package com.google.android.apps.motionstills;

import android.view.WindowManager;

final class RecordingStateRunnable implements Runnable {
    private final CameraFragment fragment;
    private final CameraFragment.RecordingState state;

    RecordingStateRunnable(CameraFragment cameraFragment, CameraFragment.RecordingState recordingState) {
        this.fragment = cameraFragment;
        this.state = recordingState;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Motionstill recording gets no capture fill.
        if (this.state == CameraFragment.RecordingState.RECORDING_TIMELAPSE || this.state == CameraFragment.RecordingState.RECORDING_AR) {
            this.fragment.showCaptureFill();
        }
        this.fragment.updateCaptureUi(this.state);
        // Keeps the screen awake until the flag is cleared after recording stops.
        this.fragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
