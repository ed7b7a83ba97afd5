package com.google.android.libraries.motionstills.camera;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.libraries.media.muxer.AudioWriter;

import java.util.Arrays;

/**
 * Handles audio recording.
 */
public class AudioRecorder {

  private static final String TAG = AudioRecorder.class.getSimpleName();

  final Object pendingLock = new Object();

  private boolean initialized = false;
  private volatile boolean recording = false;

  private final long frameDurationUs;
  private final int bufferSize;

  private final AudioRecord audioRecord;

  private byte[] buffer;
  private Thread recordingThread;

  int pendingWrites;

  private long timestampUs;

  public AudioRecorder(AudioWriter muxer, int samplingFreq, int bitrate) {
    // This is the duration of 1024 samples in microseconds: 1024 * 1e6 / samplingFreq, which gives
    // 23219 at 44100 Hz.
    frameDurationUs = (long) (1.024E9 / samplingFreq);
    // The size is in bytes and is twice the platform minimum for 16-bit stereo; each read fills up
    // to this much.
    bufferSize = 2 * AudioRecord.getMinBufferSize(
        samplingFreq, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
    buffer = new byte[bufferSize];

    audioRecord = new AudioRecord(
        MediaRecorder.AudioSource.DEFAULT, samplingFreq, AudioFormat.CHANNEL_IN_STEREO,
        AudioFormat.ENCODING_PCM_16BIT, bufferSize);

    // initialized reflects only whether the muxer accepted the audio track.
    initialized = muxer.addAudioTrack(samplingFreq, bitrate, bufferSize);

    // A Thread can be started only once, so each AudioRecorder supports a single recording
    // session.
    recordingThread = new Thread(() -> {
      Log.d(TAG, "Running audio thread");
      while (recording) {
        int read = audioRecord.read(buffer, 0, bufferSize);
        if (read > 0) {
          synchronized (pendingLock) {
            ++pendingWrites;
          }
          new AudioFrameTask(AudioRecorder.this, muxer)
              .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, Arrays.copyOf(buffer, read),
                  timestampUs);
          // Each successful read advances the timestamp, starting from 0, by the duration of the
          // bytes read; 4096 bytes are 1024 16-bit stereo samples.
          timestampUs += read * frameDurationUs / 4096;
        }
      }
    });
  }

  public final boolean isRecording() {
    return recording;
  }

  public final boolean isInitialized() {
    return initialized;
  }

  /**
   * Launches an audio recording thread which passes incoming frames to the Muxer.
   */
  public final void startRecording() {
    // This is set before the thread starts, so its loop does not exit right away.
    recording = true;
    audioRecord.startRecording();
    timestampUs = 0;

    pendingWrites = 0;
    recordingThread.start();
  }

  /**
   * Terminates and waits for the recording thread and for all submitted frames to be passed on to
   * the Muxer.
   */
  public final void stopRecording() {
    if (recording) {
      recording = false;
      try {
        if (recordingThread != null) {
          // Joining first guarantees no new writes are submitted while pendingWrites is drained
          // below.
          recordingThread.join();
        }
      } catch (InterruptedException e) {
        com.google.a.a.a.a.a.ThrowableExtension.printStackTrace(e);
      }
      audioRecord.stop();

      // Wait for all pending writes to finish.
      synchronized (pendingLock) {
        while (pendingWrites > 0) {
          try {
            pendingLock.wait();
          } catch (InterruptedException e) {
            com.google.a.a.a.a.a.ThrowableExtension.printStackTrace(e);
          }
        }
      }
      // The recorder is released only after every queued frame has reached the muxer.
      audioRecord.release();
    }
  }
}
