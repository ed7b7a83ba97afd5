/*
 * Writes one copied audio chunk and its timestamp to the writer, off the recording thread, then
 * counts that write as done.
 */
package com.google.android.libraries.motionstills.camera;

import android.os.AsyncTask;

import com.google.android.libraries.media.muxer.AudioWriter;

final class AudioFrameTask extends AsyncTask<Object, Void, Void> {
  private final AudioWriter sink;
  private final AudioRecorder recorder;

  AudioFrameTask(AudioRecorder recorder, AudioWriter sink) {
    this.recorder = recorder;
    this.sink = sink;
  }

  @Override
  protected final Void doInBackground(Object[] args) {
    sink.writeAudio((byte[]) args[0], (long) args[1]);
    // The count drops under pendingLock and notifyAll is called, so the wait loop in stopRecording
    // sees the change and wakes.
    synchronized (recorder.pendingLock) {
      --recorder.pendingWrites;
      recorder.pendingLock.notifyAll();
    }
    return null;
  }
}
