/*
 * Replacement for the media filter framework's graph and runner: filters joined port to port, run
 * on a thread of their own with a GL context current, until every filter has closed or stop() is
 * called; then the open filters are closed and all are torn down. A filter closes when it asks to,
 * or once the filters feeding it have closed and every frame sent has been processed.
 */
package androidx.media.filterfw;

import android.opengl.EGL14;
import android.util.Log;

import com.media.gles.egl.EglCore;

import java.util.ArrayList;
import java.util.List;

/** Runs a graph of connected filters. */
public final class GraphRunner {
  private static final String TAG = "GraphRunner";

  /** Told on the runner's thread when the graph has ended. */
  public interface Listener {
    void onGraphRunnerStopped(boolean error);
  }

  private final List<Filter> filters = new ArrayList<>();
  private volatile boolean stopRequested;

  /** Connects an output port of one filter to an input port of another. */
  public void connect(Filter source, String outputName, Filter target, String inputName) {
    Signature sourceSignature = source.getSignature();
    Signature targetSignature = target.getSignature();
    FrameType outputType = sourceSignature.portType(sourceSignature.outputs, outputName);
    FrameType inputType = targetSignature.portType(targetSignature.inputs, inputName);
    if (outputType != null && inputType != null && !inputType.accepts(outputType)) {
      throw new IllegalArgumentException("Cannot connect " + source.name + "." + outputName
          + " to " + target.name + "." + inputName);
    }
    InputPort input = new InputPort(target, source);
    source.outputs.put(outputName, new OutputPort(input));
    target.inputs.put(inputName, input);
    for (Filter filter : new Filter[] {source, target}) {
      if (!filters.contains(filter)) {
        filters.add(filter);
      }
    }
  }

  /** Starts the graph on a new thread; every required port must be connected. */
  public void start(Listener listener) {
    for (Filter filter : filters) {
      Signature signature = filter.getSignature();
      if (!filter.inputs.keySet().containsAll(signature.requiredInputs)
          || !filter.outputs.keySet().containsAll(signature.requiredOutputs)) {
        throw new IllegalStateException(filter.name + " has an unconnected required port");
      }
    }
    new Thread(() -> run(listener), TAG).start();
  }

  /** Ends the graph after the filter running now; does not wait. */
  public void stop() {
    stopRequested = true;
  }

  private void run(Listener listener) {
    EglCore eglCore = null;
    boolean error = false;
    try {
      eglCore = new EglCore(null, EglCore.FLAG_RECORDABLE | EglCore.FLAG_TRY_GLES3);
      eglCore.makeCurrent(EGL14.EGL_NO_SURFACE);
      RenderTarget.eglCores.set(eglCore);
      while (!stopRequested && step()) {
      }
      for (Filter filter : filters) {
        if (!filter.closed) {
          filter.close();
        }
      }
      for (Filter filter : filters) {
        filter.onTearDown();
        for (OutputPort output : filter.outputs.values()) {
          output.destroyFrames();
        }
      }
    } catch (RuntimeException e) {
      Log.e(TAG, "Graph ended by an error", e);
      error = true;
    } finally {
      RenderTarget.eglCores.remove();
      if (eglCore != null) {
        eglCore.release();
      }
    }
    listener.onGraphRunnerStopped(error);
  }

  /**
   * Gives each filter that is ready one turn; only when none is, closes the filters whose inputs
   * are drained. False once all are closed or nothing could be done.
   */
  private boolean step() {
    boolean processed = false;
    for (Filter filter : filters) {
      if (!filter.closed && filter.isReady()) {
        filter.process();
        processed = true;
      }
    }
    if (processed) {
      return true;
    }
    boolean closed = false;
    boolean open = false;
    for (Filter filter : filters) {
      if (!filter.closed && filter.isDrained()) {
        filter.close();
        closed = true;
      }
      open |= !filter.closed;
    }
    return open && closed;
  }
}
