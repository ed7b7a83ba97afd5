package com.google.android.libraries.motionstills.playback;

import android.media.AudioFormat;
import android.media.AudioRecord;

import androidx.media.filterfw.Filter;
import androidx.media.filterfw.Frame;
import androidx.media.filterfw.FrameType;
import androidx.media.filterfw.MffContext;
import androidx.media.filterfw.Signature;
import androidx.media.filterfw.decoder.AudioSample;

import com.google.android.libraries.media.muxer.AudioWriter;

/**
 * Filter that receives decoded {@link AudioSample} objects and writes them to an
 * {@link AudioWriter}.
 */
public class AudioSampleFilter extends Filter {
  private static final String TAG = AudioSampleFilter.class.getSimpleName();
  private static final FrameType audioFrameType = FrameType.single(AudioSample.class);

  private final AudioWriter audioWriter;
  private final long baseTimeUs;
  private final long durationUs;
  /**
   * Starts below any non-negative timestamp, and returns there when a loop ends, so the first
   * sample of a loop is never treated as a backward jump.
   */
  private long lastTimestampUs = -1;
  private int outOfRangeCount = 0;

  /**
   * Construct a new audio processing filter. This immediately configures the given audio writer.
   *
   * @param mffContext the MFF setting this filter is in.
   * @param filterName the name of this instance.
   * @param audioWriter Writer for the audio.
   * @param baseTimeUs Base time offset for the first playback loop.
   * @param durationUs Duration of a playback loop.
   */
  public AudioSampleFilter(MffContext mffContext, String filterName, AudioWriter audioWriter, long baseTimeUs,
      long durationUs) {
    super(mffContext, filterName);
    this.baseTimeUs = baseTimeUs;
    this.audioWriter = audioWriter;
    this.durationUs = durationUs;

    final int outputChannelConfig = AudioFormat.CHANNEL_IN_STEREO;
    final int pcmEncoding = AudioFormat.ENCODING_PCM_16BIT;
    final int minBufferSize = AudioRecord.getMinBufferSize(PlaybackConstants.AUDIO_SAMPLE_RATE,
        outputChannelConfig, pcmEncoding);
    final int audioBuffering = 4;
    final int bufferSize = minBufferSize * audioBuffering;
    final int encodingBitrate = 128 * 1000;
    // The writer is configured here so it is ready before the first onProcess; its buffer is four
    // minimum 16-bit stereo AudioRecord buffers, and the bitrate is 128 kbit/s.
    audioWriter.configure(PlaybackConstants.AUDIO_SAMPLE_RATE, encodingBitrate, bufferSize);
  }

  @Override
  public Signature getSignature() {
    return new Signature().addInputPort("audio", Signature.PORT_REQUIRED, audioFrameType)
        .disallowOtherPorts();
  }

  @Override
  protected void onProcess() {
    // Retrieve the input data.
    Frame audioFrame = getConnectedInputPort("audio").pullFrame();
    // A null value is skipped without writing or updating lastTimestampUs.
    AudioSample sample = (AudioSample) audioFrame.asFrameValue().getValue();
    if (sample == null) {
      return;
    }

    // Avoid problems at the loop boundary
    if (sample.timestampUs < lastTimestampUs || sample.timestampUs > durationUs) {
      // A sample earlier than the last one, or past one loop's duration, closes this filter
      // instead of being written.
      ++outOfRangeCount;
      lastTimestampUs = -1;
      requestClose();
      return;
    }

    // Offset the timestamp by the loops already played.
    long writeTimeUs = baseTimeUs + outOfRangeCount * durationUs + sample.timestampUs;

    // Example: baseTimeUs 1,000,000, outOfRangeCount 1 and durationUs 2,000,000 put a sample at
    // 500,000 at 3,500,000 us.
    audioWriter.writeSample(sample.bytes, writeTimeUs);
    // Updated only after a write, so equal timestamps pass and only strictly earlier ones close
    // the filter.
    lastTimestampUs = sample.timestampUs;
  }
}
