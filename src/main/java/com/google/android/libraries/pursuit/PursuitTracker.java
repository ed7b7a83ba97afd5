package com.google.android.libraries.pursuit;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import com.google.research.app.pursuit.cache.TimedCache;
import com.google.research.drishti.framework.TextureFrame;
import com.google.timing.proto.DefaultClock;

/**
 * Pursuit tracking module.
 *
 * <p>Forwards camera frames and tracking commands to an {@link ObjectTrackerGraph} and runs the
 * motion sensor processing while tracking is started.
 */
public class PursuitTracker implements ObjectTrackerGraph.Listener {
  private static final String logTag = PursuitTracker.class.getSimpleName();

  // ObjectTrackerGraph instance
  private ObjectTrackerGraph pursuitEngine;
  // Processor for motion sensors
  private OrientationTracker orientationTracker;
  // Listener called with ObjectTrackerGraph output.
  private Listener listener = null;
  // Context object passed in init.
  private Context context;

  /** Listener interface for ObjectTrackerGraph output */
  public interface Listener {
    /** Called when PursuitTracker output a frame. */
    void onFrameReceived(TextureFrame frame, long timestamp);

    /** Called when the tracker reports a new tracking result. */
    void onPoseUpdated(long timestamp);

    /** Called when tracking ends. */
    void onTrackingEnded();
  }

  @Override
  public final void onFrame(TextureFrame texFrame, long timestamp) {
    // Ownership of the frame passes to the listener; with no listener the frame is released here
    // so it is not left held.
    if (listener != null) {
      listener.onFrameReceived(texFrame, timestamp);
    } else {
      texFrame.release();
    }
  }

  @Override
  public final void onObjects(DefaultClock.SampleBatch sampleBatch) {
    // Only the event is forwarded; the sample batch itself is not passed to the listener.
    if (listener != null) {
      listener.onTrackingEnded();
    }
  }

  @Override
  public final void onMotion(TimedCache.SampleList trackingResult, long timestamp) {
    // Only the timestamp is forwarded; the tracking result is not passed to the listener.
    if (listener != null) {
      listener.onPoseUpdated(timestamp);
    }
  }

  /** Sets a listener to receive PursuitTracker output. */
  public final void setListener(Listener listener) {
    this.listener = listener;
  }

  /** Initialize PursuitTracker. */
  public final boolean init(Context context, long glContext,
      Surface surface, Size cameraInputDimensions) {
    // Kept for start(), which hands it to each new OrientationTracker.
    this.context = context;
    pursuitEngine = new ObjectTrackerGraph(context, glContext, cameraInputDimensions);
    pursuitEngine.setListener(this);
    return true;
  }

  /** Start orientation tracking. */
  public final synchronized boolean start() {
    // start() requires a prior init(); otherwise it logs and returns false.
    if (pursuitEngine == null) {
      Log.e(logTag, "start called with uninitialized PursuitTracker.");
      return false;
    }

    // Flushed before the new OrientationTracker is started on the graph.
    pursuitEngine.start();

    // Start motion sensor processor
    orientationTracker = new OrientationTracker();
    // A failed start leaves the unstarted tracker in the field, so a later stop() still calls its
    // stop().
    if (!orientationTracker.start(context, pursuitEngine)) {
      Log.e(logTag,
          "cannot initialize MotionSensorProcessor. possibly motion sensor not working");
      return false;
    }

    return true;
  }

  /** Stops orientation tracking. */
  public final synchronized void stop() {
    // stop() may run before start() or more than once; the null checks skip whatever is absent.
    if (orientationTracker != null) {
      orientationTracker.stop();
    }
    orientationTracker = null;

    if (pursuitEngine != null) {
      pursuitEngine.stop();
    }
  }

  /** Release resources in PursuitTracker. */
  public final void release() {
    // Stops the sensor processing before the graph it feeds is closed.
    stop();

    if (pursuitEngine != null) {
      pursuitEngine.stop();
      pursuitEngine.tearDown();
    }

    // After this, addFrame and the object methods log an error and return until init() runs again.
    pursuitEngine = null;
  }

  /** Add a new RGBA frame. */
  public final void addFrame(TextureFrame frame, long timestampNanos) {
    if (pursuitEngine == null) {
      Log.e(logTag, "addGpuBuffer called with uninitialized PursuitTracker.");
      return;
    }

    pursuitEngine.addFrame(frame, timestampNanos);
  }

  /** Sets the region at which tracking of the given object starts. */
  public final void setStartPosition(
      RectF rect, long timestampNanos, final int objectId) {

    // orientationTracker is null before start() and after stop(); the graph then ignores the call.
    if (orientationTracker != null) {
      orientationTracker.sendInitialOrientation();
    }

    if (pursuitEngine == null) {
      Log.e(logTag, "setStartTrackingPos called with uninitialized PursuitTracker.");
      return;
    }

    // The rectangle is packed into one Sample: top and bottom go to values 1 and 3, left and right
    // to 2 and 4, and the id to the int value. Changing this mapping changes what the graph reads.
    DefaultClock.Sample.SampleBuilder sampleBuilder = DefaultClock.Sample.newBuilder();
    sampleBuilder.setFloatValue1(rect.top);
    sampleBuilder.setFloatValue3(rect.bottom);
    sampleBuilder.setFloatValue2(rect.left);
    sampleBuilder.setFloatValue4(rect.right);
    sampleBuilder.setIntValue(objectId);

    DefaultClock.Sample sample = sampleBuilder.build();

    DefaultClock.SampleBatch.SampleBatchBuilder sampleBatchBuilder =
        DefaultClock.SampleBatch.newBuilder();
    sampleBatchBuilder.addSample(sample);

    DefaultClock.SampleBatch sampleBatch = sampleBatchBuilder.build();

    pursuitEngine.setStartPosition(sampleBatch, timestampNanos);
  }

  /** Adds a scale change for the given virtual object. */
  public final void scaleVirtualObject(float scaleValue, long timestampNanos, int objectId) {
    // Add scale to virtual object
    if (pursuitEngine == null) {
      Log.e(logTag, "scaleVirtualObject called with uninitialized PursuitTracker.");
      return;
    }
    pursuitEngine.addScaleModifier(scaleValue, timestampNanos, objectId);
  }

  /**
   * Forwards the cancellation for objectId to the graph; logs and returns if init() has not run.
   */
  public final void cancelObjectToTrack(long timestampNs, int objectId) {
    if (pursuitEngine == null) {
      Log.e(logTag, "cancelObjectToTrack called with uninitialized PursuitTracker.");
      return;
    }
    pursuitEngine.cancelObject(timestampNs, objectId);
  }

  /** Adds a rotation change for the given virtual object. */
  public final void rotateVirtualObject(float degreesY, long timestampNanos, int objectId) {
    // Add rotation to virtual object
    if (pursuitEngine == null) {
      Log.e(logTag, "rotateVirtualObject called with uninitialized PursuitTracker.");
      return;
    }
    pursuitEngine.addRotationModifier(degreesY, timestampNanos, objectId);
  }

  /** Sets the animated asset by name. */
  public final void setAnimatedAsset(String assetName, long timestampNanos) {
    if (pursuitEngine == null) {
      Log.e(logTag, "setAnimatedAsset called with uninitialized PursuitTracker.");
      return;
    }
    pursuitEngine.setAnimationAsset(assetName, timestampNanos);
  }
}
