/*
 * Replacement for the media filter framework's input port: the queue of frames that one output
 * port has pushed to a filter.
 */
package androidx.media.filterfw;

import java.util.ArrayDeque;

/** A connected input of a filter. */
public final class InputPort {
  final Filter owner;
  final Filter source;
  final ArrayDeque<Frame> queue = new ArrayDeque<>();

  InputPort(Filter owner, Filter source) {
    this.owner = owner;
    this.source = source;
  }

  /** The oldest frame not yet pulled, or null; it is held until the pulling onProcess returns. */
  public Frame pullFrame() {
    Frame frame = queue.poll();
    if (frame != null) {
      owner.pulled.add(frame);
    }
    return frame;
  }

  /** Queues a frame; frames for a closed filter are dropped. */
  void offer(Frame frame) {
    if (!owner.closed) {
      queue.add(frame.retain());
    }
  }

  void clear() {
    for (Frame frame : queue) {
      frame.release();
    }
    queue.clear();
  }
}
