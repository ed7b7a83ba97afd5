/*
 * Replacement for the media filter framework's output port: it hands out frames to fill, reusing
 * those nobody holds any more, and pushes them to the connected input port.
 */
package androidx.media.filterfw;

import java.util.ArrayList;
import java.util.List;

/** A connected output of a filter. */
public final class OutputPort {
  final InputPort target;
  private final List<Frame> frames = new ArrayList<>();

  OutputPort(InputPort target) {
    this.target = target;
  }

  /**
   * Returns a frame to fill: an image of the given {width, height}, or a value frame for null
   * dimensions.
   */
  public Frame fetchAvailableFrame(int[] dimensions) {
    for (Frame frame : frames) {
      if (!frame.isHeld() && (dimensions == null ? frame instanceof FrameValue
          : frame instanceof FrameImage2D && ((FrameImage2D) frame).hasSize(dimensions))) {
        return frame;
      }
    }
    Frame frame = dimensions == null ? new FrameValue()
        : new FrameImage2D(dimensions[0], dimensions[1]);
    frames.add(frame);
    return frame;
  }

  public void pushFrame(Frame frame) {
    target.offer(frame);
  }

  void destroyFrames() {
    for (Frame frame : frames) {
      frame.destroy();
    }
    frames.clear();
  }
}
