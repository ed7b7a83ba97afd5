/*
 * Robolectric tests for the pursuit tracker, its object-tracker graph, the orientation tracker and
 * the Drishti graph context. The tracker and orientation tests first register a gyroscope and a
 * rotation-vector sensor with the shadow sensor manager, then start the object under test and feed
 * it frames or sensor events. Other tests check which graph calls are refused in the wrong state,
 * and that a packet moved into the graph before it starts still reaches an output callback.
 */
package com.google.android.libraries.pursuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.Size;

import com.google.research.drishti.framework.DrishtiContext;
import com.google.research.drishti.framework.DrishtiPacketCallback;
import com.google.research.drishti.framework.DrishtiPacketCreator;
import com.google.research.drishti.framework.SimpleTextureFrame;
import com.google.research.drishti.framework.TextureFrame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class PursuitTrackerTest {
  /**
   * All tests use Robolectric's application context for the sensor service and tracker setup.
   */
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void framesGoThroughTheGraphAndComeBackToTheListener() {
    ShadowSensorManager sensors =
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
    // The sensors are registered before init, so getDefaultSensor can find them when the tracker
    // starts.
    sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
    sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
    List<TextureFrame> frames = new ArrayList<>();
    List<Long> frameTimes = new ArrayList<>();
    List<Long> poses = new ArrayList<>();
    PursuitTracker tracker = new PursuitTracker();
    tracker.setListener(new PursuitTracker.Listener() {
      @Override
      public void onFrameReceived(TextureFrame frame, long timestamp) {
        frames.add(frame);
        frameTimes.add(timestamp);
      }

      @Override
      public void onPoseUpdated(long timestamp) {
        poses.add(timestamp);
      }

      @Override
      public void onTrackingEnded() {}
    });

    assertTrue(tracker.init(context, 42L, null, new Size(1080, 1440)));
    assertTrue(tracker.start());
    // No waiting follows these calls, so both frames must reach the listener before addFrame
    // returns.
    tracker.addFrame(new SimpleTextureFrame(7, 1080, 1440), 33_000_000L);
    tracker.addFrame(new SimpleTextureFrame(8, 1080, 1440), 66_000_000L);

    assertEquals(2, frames.size());
    // Texture name 7 and height 1440 show that the listener received the frame that was passed in,
    // not a copy made at another size.
    assertEquals(7, frames.get(0).getTextureName());
    assertEquals(1440, frames.get(0).getHeight());
    assertEquals(Long.valueOf(66_000_000L), frameTimes.get(1));
    // Each of the two frames must also produce one pose update.
    assertEquals(2, poses.size());
  }

  @Test
  public void graphRefusesCallsInTheWrongState() {
    ObjectTrackerGraph graph = new ObjectTrackerGraph(context, 42L, new Size(640, 480));
    DrishtiPacketCallback callback = packet -> {};
    graph.start();

    // Once the graph has started, callbacks can no longer be added.
    assertThrows(IllegalStateException.class, () -> graph.addPacketCallback("late", callback));
    graph.stop();
    graph.tearDown();
    // After tearDown the graph refuses every further call, including a second tearDown.
    assertThrows(IllegalStateException.class, graph::startRunningGraph);
    assertThrows(IllegalStateException.class, () -> graph.loadGraph("other.binarypb"));
    assertThrows(IllegalStateException.class, graph::tearDown);
  }

  @Test
  public void startPositionBeforeStartIsIgnored() {
    PursuitTracker tracker = new PursuitTracker();
    assertTrue(tracker.init(context, 42L, null, new Size(640, 480)));

    // There is no assertion: the test passes as long as this call before start() does not throw.
    tracker.setStartPosition(new RectF(0.25f, 0.25f, 0.75f, 0.75f), 1_000_000L, 0);
  }

  @Test
  public void restartedOrientationTrackerWaitsForAFreshReading() {
    SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
    shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
    OrientationTracker tracker = new OrientationTracker();
    assertTrue(tracker.start(context, null));
    shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
        .setSensor(manager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR))
        .setValues(new float[] {0f, 0f, 0f, 1f}).setTimestamp(5L).build());
    // The reading above was taken before this stop, so the restarted tracker must not use it.
    tracker.stop();
    assertTrue(tracker.start(context, null));

    // No reading since the restart, so the call waits; the interrupt ends that wait at once.
    Thread.currentThread().interrupt();
    tracker.sendInitialOrientation();
    // Thread.interrupted() also clears the flag, so the interrupt does not leak into later tests.
    // False here means the call used up the interrupt while waiting.
    assertFalse("sent without waiting", Thread.interrupted());
  }

  @Test
  public void packetsSentBeforeTheStartReachTheGraph() {
    // The native library must be loaded before a DrishtiContext is made.
    System.loadLibrary("native");
    DrishtiContext graph = new DrishtiContext();
    graph.loadGraph("any.binarypb");
    List<Long> seen = new ArrayList<>();
    graph.addPacketCallback("output_gpu_buffer", packet -> seen.add(packet.getTimestamp()));
    // The packet with timestamp 5 is queued before startRunningGraph, which is the case under
    // test.
    graph.movePacket("input_gpu_buffer",
        new DrishtiPacketCreator(graph).createGpuBuffer(new SimpleTextureFrame(7, 640, 480)), 5L);

    assertTrue(graph.startRunningGraph());
    // Closing the input streams lets the graph finish processing, so by the time tearDown returns
    // the callback has run. seen must then hold exactly the one timestamp.
    graph.closeAllInputStreams();
    graph.tearDown();
    assertEquals(List.of(5L), seen);
  }
}
