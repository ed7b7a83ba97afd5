package com.google.android.apps.motionstills;

final class RecordingStateRunnable implements Runnable {
    private final CameraFragment fragment;
    private final CameraFragment.RecordingState state;

    RecordingStateRunnable(CameraFragment cameraFragment, CameraFragment.RecordingState recordingState) {
        this.fragment = cameraFragment;
        this.state = recordingState;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only timelapse and AR recordings show the capture fill.
        if (this.state == CameraFragment.RecordingState.RECORDING_TIMELAPSE || this.state == CameraFragment.RecordingState.RECORDING_AR) {
            this.fragment.showCaptureFill();
        }
        this.fragment.updateCaptureUi(this.state);
        // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, which keeps the screen awake
        // until it is cleared after recording stops.
        this.fragment.getActivity().getWindow().addFlags(128);
    }
}
