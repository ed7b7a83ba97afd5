/*
 * Disables the switch-camera button and, in AR capture mode, also stops AR mode;
 * ShutterEnableRunnable undoes both.
 */
package com.google.android.apps.motionstills;

final class ShutterDisableRunnable implements Runnable {
    private final CameraFragment fragment;

    ShutterDisableRunnable(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.fragment.switchCameraButton.setEnabled(false);
        if (this.fragment.captureMode == CameraFragment.CaptureMode.AR) {
            this.fragment.stopArMode();
        }
    }
}
