package com.google.android.apps.motionstills;

import android.os.CountDownTimer;

/**
 * Handles countdown of the timer, updating the timer readout and the progress ring while
 * recording.
 */
final class RecordingCountdownTimer extends CountDownTimer {
  private final CameraFragment fragment;
  private final long totalMs;
  RecordingCountdownTimer(CameraFragment fragment, long millisInFuture, long countDownInterval,
      long totalMs) {
    // Ticks every 10 ms.
    super(millisInFuture, 10 /*countdowninterval*/);
    this.fragment = fragment;
    this.totalMs = totalMs;
  }

  @Override
  public final void onTick(long millisUntilFinished) {
    // Elapsed time is total minus remaining, with progress in 10 ms units. With a total of 3000
    // and 2995 remaining, elapsed is 5 and progress is ceil(0.5) = 1.
    int recordingTime = (int) (totalMs - millisUntilFinished);
    fragment.timelapseTimer.setText(Utils.formatTimestamp(recordingTime));
    int progress = (int) Math.ceil(recordingTime / 10.0);
    if (fragment.recordingState == CameraFragment.RecordingState.RECORDING_MOTIONSTILL
        && progress > fragment.progressRing.getProgress()) {
      fragment.progressRing.setProgress(progress);
    }

    // In timelapse, the recording glow turns red once less than 10 s remain.
    if (fragment.recordingState == CameraFragment.RecordingState.RECORDING_TIMELAPSE
        && millisUntilFinished < 10000L) {
      fragment.recordingGlow.setColor(fragment.msRed);
    }
  }

  @Override
  public final void onFinish() {
    fragment.progressRing.setProgress(fragment.progressRing.getMax());
    // Stops only if recording has not already ended.
    if (fragment.recorder.isRecording()) {
      fragment.stopRecording();
    }
  }
}
