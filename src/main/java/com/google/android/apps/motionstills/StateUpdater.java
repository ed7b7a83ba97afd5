package com.google.android.apps.motionstills;

/**
 * Updates the state of the recorder and the UI.
 */
final class StateUpdater implements Runnable {
  private final CameraFragment fragment;
  private final CameraFragment.RecordingState state;

  StateUpdater(CameraFragment fragment, CameraFragment.RecordingState state) {
    this.fragment = fragment;
    this.state = state;
  }

  @Override
  public final void run() {
    // pendingRecordingState is set before startRecording, whose recorder may report its start
    // (and read the state) before startRecording returns.
    fragment.pendingRecordingState = state;
    fragment.startRecording(state);
  }
}
