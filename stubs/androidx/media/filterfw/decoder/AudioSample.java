/*
 * Replacement for the media filter framework's decoded audio sample: 16-bit PCM and the time it
 * plays at.
 */
package androidx.media.filterfw.decoder;

/** A run of decoded 16-bit PCM audio. */
public class AudioSample {
  public final byte[] bytes;
  /** When the first byte plays, in microseconds from the start of the clip. */
  public final long timestampUs;

  public AudioSample(byte[] bytes, long timestampUs) {
    this.bytes = bytes;
    this.timestampUs = timestampUs;
  }
}
