/*
 * Replacement for the media filter framework's filter base class: named ports connected by
 * GraphRunner, and the process / close / tear-down steps the runner calls on its thread.
 */
package androidx.media.filterfw;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A processing step of a filter graph. */
public abstract class Filter {
  final String name;
  final Map<String, InputPort> inputs = new HashMap<>();
  final Map<String, OutputPort> outputs = new HashMap<>();
  final List<Frame> pulled = new ArrayList<>();
  boolean closed;
  private boolean closeRequested;

  protected Filter(MffContext context, String name) {
    this.name = name;
  }

  public abstract Signature getSignature();

  /** Called when every connected input holds a frame and every output's frame was taken. */
  protected abstract void onProcess();

  /** Called once, when the filter stops processing. */
  protected void onClose() {
  }

  /** Called once after the graph ended, on the thread that ran it. */
  protected void onTearDown() {
  }

  /** Closes this filter after the current onProcess; filters it feeds close once drained. */
  protected void requestClose() {
    closeRequested = true;
  }

  protected InputPort getConnectedInputPort(String portName) {
    return inputs.get(portName);
  }

  protected OutputPort getConnectedOutputPort(String portName) {
    return outputs.get(portName);
  }

  boolean isReady() {
    for (InputPort input : inputs.values()) {
      if (input.queue.isEmpty()) {
        return false;
      }
    }
    for (OutputPort output : outputs.values()) {
      if (!output.target.queue.isEmpty()) {
        return false;
      }
    }
    return true;
  }

  /** Whether this filter has inputs, every filter feeding it is closed and nothing is left. */
  boolean isDrained() {
    for (InputPort input : inputs.values()) {
      if (!input.source.closed || !input.queue.isEmpty()) {
        return false;
      }
    }
    return !inputs.isEmpty();
  }

  void process() {
    onProcess();
    for (Frame frame : pulled) {
      frame.release();
    }
    pulled.clear();
    if (closeRequested) {
      close();
    }
  }

  void close() {
    closed = true;
    for (InputPort input : inputs.values()) {
      input.clear();
    }
    onClose();
  }
}
