/*
 * Opens the camera preview on a background thread and tries up to three times. Each attempt waits
 * until the preview renderer is initialized, starts the preview on its surface texture, then
 * blocks on cameraOpenResultLock unless the fragment's cameraReady flag is already set. The loop
 * stops at the first attempt that finds cameraReady true. If all three attempts fail, threads
 * waiting on cameraOpenLock are woken.
 */
package com.google.android.apps.motionstills;

import android.util.Log;

import com.google.android.libraries.motionstills.camera.CameraPreview;
import com.google.android.libraries.motionstills.ui.DeviceInfoLogger;

final class CameraOpenRunnable implements Runnable {
    private final CameraFragment fragment;
    private final CameraPreview.CameraType type;

    CameraOpenRunnable(CameraFragment cameraFragment, CameraPreview.CameraType cameraType) {
        this.fragment = cameraFragment;
        this.type = cameraType;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Try to open the camera up to three times.
        for (int attempt = 0; attempt < 3; attempt++) {
            DeviceInfoLogger.logIfLoggable(CameraFragment.TAG, "cameraRenderer wait until initialized.");
            // startPreview needs the renderer's surface texture, so it runs only after the
            // renderer is initialized.
            this.fragment.previewRenderer.awaitInitialized();
            this.fragment.cameraPreview.startPreview(this.fragment.previewRenderer.getSurfaceTexture(), this.type);
            // If the camera is not ready yet, this waits for a notification on
            // cameraOpenResultLock and checks the flag again afterward.
            synchronized (this.fragment.cameraOpenResultLock) {
                if (!this.fragment.cameraReady) {
                    try {
                        this.fragment.cameraOpenResultLock.wait();
                    } catch (InterruptedException e) {
                        Log.e(CameraFragment.TAG, "tryStartCameraLock interrupted.");
                    }
                }
            }
            if (this.fragment.cameraReady) {
                DeviceInfoLogger.logIfLoggable(CameraFragment.TAG, "successfully opened camera");
                break;
            }
            // Each failed attempt, the third included, sleeps 300 ms, so three failures add 900 ms
            // of sleep.
            Log.e(CameraFragment.TAG, "camera failed to open, retrying...");
            try {
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                Log.e(CameraFragment.TAG, "camera open retry sleep interrupted");
            }
        }
        // cameraOpenLock is notified here only on the failure path.
        if (!this.fragment.cameraReady) {
            synchronized (this.fragment.cameraOpenLock) {
                this.fragment.cameraOpenLock.notifyAll();
            }
        }
    }
}
