/*
 * Stops recording on an AsyncTask worker thread raised to urgent display priority. While
 * recordingState is STARTING it waits on fragment.stateLock, which depends on the code that
 * changes the state calling notify on that lock. It then calls fragment.stopRecording after
 * releasing the lock.
 */
package com.google.android.apps.motionstills;

import android.os.AsyncTask;
import android.os.Process;
import android.util.Log;

import com.google.android.libraries.motionstills.ui.DeviceInfoLogger;

/**
 * Stops recording in the background once the recorder has finished starting.
 */
final class StopRecordingTask extends AsyncTask<Void, Void, Void> {
  private final CameraFragment fragment;

  StopRecordingTask(CameraFragment fragment) {
    this.fragment = fragment;
  }

  private final Void stopInBackground() {
    Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
    synchronized (fragment.stateLock) {
      // The state is checked again after every wake, so an interrupt, which is only logged, or a
      // spurious wakeup goes back to waiting.
      while (fragment.recordingState == CameraFragment.RecordingState.STARTING) {
        DeviceInfoLogger.logIfLoggable(CameraFragment.TAG, "Status is already starting, so wait.");
        try {
          fragment.stateLock.wait();
        } catch (InterruptedException e) {
          Log.e(CameraFragment.TAG,
              "Error while trying to stop recording.\n" + Log.getStackTraceString(e));
        }
      }
    }
    fragment.stopRecording();
    return null;
  }

  @Override
  protected final Void doInBackground(Void... params) {
    return stopInBackground();
  }
}
