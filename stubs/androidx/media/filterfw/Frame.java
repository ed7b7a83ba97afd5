/*
 * Replacement for the media filter framework's frame: a timestamped piece of data passed between
 * filters. A frame counts the queues and filters holding it; an output port hands out again only
 * frames that nobody holds.
 */
package androidx.media.filterfw;

/** Data passed from an output port to an input port. */
public class Frame {
  private long timestamp;
  private int holders;

  Frame() {
  }

  /** The timestamp in nanoseconds. */
  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public FrameImage2D asFrameImage2D() {
    return (FrameImage2D) this;
  }

  public FrameValue asFrameValue() {
    return (FrameValue) this;
  }

  /** Keeps this frame from being handed out again until release() is called. */
  public Frame retain() {
    holders++;
    return this;
  }

  public void release() {
    holders--;
  }

  final boolean isHeld() {
    return holders > 0;
  }

  /** Frees what the frame holds outside the Java heap, when its graph ends. */
  void destroy() {
  }
}
