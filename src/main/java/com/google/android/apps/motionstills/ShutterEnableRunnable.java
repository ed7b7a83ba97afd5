/*
 * Undoes ShutterDisableRunnable. Outside AR capture mode it enables the switch-camera button
 * again; in AR mode it restarts AR and leaves the button as it is.
 */
package com.google.android.apps.motionstills;

final class ShutterEnableRunnable implements Runnable {
    private final CameraFragment fragment;

    ShutterEnableRunnable(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.fragment.captureMode != CameraFragment.CaptureMode.AR) {
            this.fragment.switchCameraButton.setEnabled(true);
        } else {
            this.fragment.startArMode();
        }
    }
}
