/*
 * Wraps a native processing graph that tracks objects and motion in camera frames. The constructor
 * loads the graph, attaches a shared GL context, builds fixed input side packets from the frame
 * size and registers three callbacks; start then runs the graph, and stop closes its inputs and
 * waits for it to finish. In between, the add and set methods wrap frames, gyro samples,
 * orientation and modifier matrices into packets stamped with the caller's timestamp divided by
 * 1000. Results come back through ObjectsCallback, MotionCallback and FrameCallback, which read
 * listener and running from this object and store the latest parsed results here.
 */
package com.google.android.libraries.pursuit;

import android.content.Context;
import android.opengl.Matrix;
import android.util.Log;
import android.util.Size;

import com.google.research.app.pursuit.cameraparameters.CameraParameters;
import com.google.research.app.pursuit.cache.TimedCache.Sample;
import com.google.research.app.pursuit.cache.TimedCache.SampleList;
import com.google.research.drishti.framework.AndroidAssetUtil;
import com.google.research.drishti.framework.AndroidDrishtiContext;
import com.google.research.drishti.framework.BinaryGraphRegistry;
import com.google.research.drishti.framework.DrishtiPacket;
import com.google.research.drishti.framework.DrishtiPacketCreator;
import com.google.research.drishti.framework.SurfaceOutput;
import com.google.research.drishti.framework.TextureFrame;
import com.google.timing.proto.DefaultClock.SampleBatch;

import java.util.HashMap;
import java.util.Map;

public class ObjectTrackerGraph extends AndroidDrishtiContext {
    static final String TAG = ObjectTrackerGraph.class.getSimpleName();
    /**
     * The three callbacks read this without locking; while it is null they drop results, and
     * FrameCallback then releases each frame.
     */
    Listener listener = null;
    /**
     * start sets this and stop clears it; while it is false the callbacks forward nothing, and
     * setStartPosition, addFrame and addGyroData refuse input.
     */
    boolean running;
    private boolean graphDone;
    /**
     * ObjectsCallback and MotionCallback write these on each successful parse, so they hold the
     * last results handed to the listener.
     */
    SampleBatch latestObjects;
    SampleList latestMotion;
    /**
     * Filled in the constructor and handed over before start runs the graph.
     */
    private Map<String, DrishtiPacket> sidePackets = new HashMap<>();
    private DrishtiPacketCreator packetCreator;
    private Size frameSize;
    private SurfaceOutput gpuOutput;

    /**
     * glContext is the native handle of a GL context that is shared under the name gpu_shared;
     * size drives the scaled dimensions sent to the graph.
     */
    public ObjectTrackerGraph(Context context, long glContext, Size size) {
        super(context);
        this.packetCreator = new DrishtiPacketCreator(this);
        this.frameSize = size;
        this.loadGraph(BinaryGraphRegistry.getInstance().getGraph("stabilize_pursuit_tracker.binarypb"));
        this.setSharedGlContext("gpu_shared", glContext);
        if (!AndroidAssetUtil.initializeNativeAssetManager(context)) {
            Log.e(TAG, "failed to initialize native asset manager");
        }

        this.setFlag(false);
        this.sidePackets.put("rotation_angle", this.packetCreator.createInt32(0));
        this.sidePackets.put("use_rigid_warps", this.packetCreator.createInt32(0));
        CameraParameters.CameraParametersProto.CameraParametersProtoBuilder builder = CameraParameters.CameraParametersProto.newBuilder();
        builder.setDistortionK1(1.0103F);
        builder.setDistortionK2(1.3435F);
        this.sidePackets.put("camera_parameters",
                this.packetCreator.createProto(builder.build()));
        int width = this.frameSize.getWidth();
        int height = this.frameSize.getHeight();
        // The factor is the shorter side divided by 270 and rounded, but never below 1. A
        // 1920x1080 frame gives 4, so scaled 480x270 and pre-scaled 960x540. A 640x480 frame gives
        // round(1.78) = 2, so 320x240 and 640x480. A 200x100 frame gets 1 instead of round(0.37) =
        // 0.
        int downsample = Math.round(Math.max(Math.min(width, height) / 270.0F, 1.0F));
        int downsample_width = Math.round((float) width / downsample);
        int downsample_height = Math.round((float) height / downsample);
        // Shifting left by one doubles each scaled side to give the pre-scaled size.
        int ps_width = downsample_width << 1;
        int ps_height = downsample_height << 1;
        this.sidePackets.put("pre_scaled_dimensions", this.packetCreator.createInt32Array(new int[]{ps_width, ps_height}));
        this.sidePackets.put("scaled_dimensions", this.packetCreator.createInt32Array(new int[]{downsample_width, downsample_height}));
        this.sidePackets.put("analysis_downsample_factor", this.packetCreator.createFloat32(downsample));
        // Side packets must be in place before start runs the graph, so they are added here in the
        // constructor.
        this.addInputSidePackets(this.sidePackets);
        // Each output stream gets its own callback, and all three share this object's listener and
        // running flag.
        this.addPacketCallback("boxes", new ObjectsCallback(this));
        this.addPacketCallback("model_matrices", new MotionCallback(this));
        this.addPacketCallback("output_gpu_buffer", new FrameCallback(this));
        this.gpuOutput = this.addSurfaceOutput("output_gpu_buffer");
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    public final synchronized void setStartPosition(SampleBatch pos, long timestamp) {
        if (!this.running) {
            Log.w(TAG, "Graph is not running. Cannot set start position.");
        } else {
            DrishtiPacket packet = this.packetCreator.createProto(pos);
            // Graph timestamps are the caller's divided by 1000, rounded down; the orientation
            // path passes sensor nanoseconds, which become microseconds here.
            if (!this.addPacket("start_pos_str", packet, timestamp / 1000L)) {
                Log.e(TAG, "error adding packet to input stream");
            }

            // The local packet is released whether or not the add succeeded.
            packet.release();
        }
    }

    /**
     * A null frame, or one sent while stopped, is only logged; each accepted frame goes in
     * together with an enabled_stabilize value of false at the same graph timestamp.
     */
    public final synchronized void addFrame(TextureFrame frame, long timestamp) {
        if (frame == null) {
            Log.e(TAG, "gpu buffer is null");
        } else if (!this.running) {
            Log.w(TAG, "Graph is not running. Cannot add image.");
        } else {
            DrishtiPacket packet = this.packetCreator.createGpuBuffer(frame);
            this.movePacket("input_gpu_buffer", packet, timestamp / 1000L);
            packet.release();
            packet = this.packetCreator.createBool(false);
            this.addPacket("enabled_stabilize", packet, timestamp / 1000L);
            packet.release();
        }
    }

    /**
     * The length check runs first, so a bad array throws even when the graph is stopped;
     * OrientationTracker forwards raw gyroscope values here.
     */
    public final synchronized void addGyroData(float[] gyro_data, long timestamp) {
        if (gyro_data != null && gyro_data.length == 3) {
            if (!this.running) {
                Log.w(TAG, "Graph is not running. Cannot add gyro data.");
            } else {
                DrishtiPacket packet = this.packetCreator.createFloat32Array(gyro_data);
                if (!this.addPacket("gyro_data", packet, timestamp / 1000L)) {
                    Log.e(TAG, "Error adding INPUT_GYRO packet to input stream");
                }

                packet.release();
            }
        } else {
            throw new IllegalArgumentException(String.format("gyroData is null or length %d != 3", gyro_data == null ? null : gyro_data.length));
        }
    }

    public final synchronized void addInitialOrientation(float[] initialOrientation, long timestamp) {
        // Requires a 16-element matrix, like the one OrientationTracker builds, and has no running
        // check of its own.
        if (initialOrientation != null && initialOrientation.length == 16) {

            DrishtiPacket packet = this.packetCreator.createFloat32Array(initialOrientation);
            if (!this.addPacket("initial_orientation", packet, timestamp / 1000L)) {
                Log.e(TAG, "Error adding INPUT_INITIAL_ORIENTATION packet to input stream");
            }

            packet.release();
        } else {
            throw new IllegalArgumentException(String.format("initialOrientation is null or length %d != %d", initialOrientation == null ? null : initialOrientation.length, 16));
        }
    }

    /**
     * Sends a uniform scale by s as a one-sample SampleList. The sample carries count, the
     * timestamp divided by 1,000,000 and the 16 matrix values in row order. For a timestamp of
     * 3,000,000,000 the sample holds 3000, while the packet is stamped 3,000,000.
     */
    public final void addScaleModifier(float s, long timestamp, int count) {
        float[] modifyingMatrix = new float[16];  // matrix M = [xhat yhat zhat t]
        Matrix.setIdentityM(modifyingMatrix, 0);
        Matrix.scaleM(modifyingMatrix, 0, s, s, s);
        Sample.SampleBuilder sampleBuilder = Sample.newBuilder();
        sampleBuilder.setIntValue(count);
        sampleBuilder.setLongValue(timestamp / 1000000L);
        copyMatrixInto(modifyingMatrix, sampleBuilder);
        SampleList.SampleListBuilder modifiers = SampleList.newBuilder();
        modifiers.addSample(sampleBuilder.build());
        SampleList builtModifiers = modifiers.build();
        DrishtiPacket newPacket = this.packetCreator.createProto(builtModifiers);
        if (!this.addPacket("modifying_matrices_str", newPacket, timestamp / 1000L)) {
            Log.e(TAG, "error adding packet to input stream: modifying_matrices_str");
        }
        newPacket.release();
    }

    public final void cancelObject(long timestamp, int id) {
        DrishtiPacket newPacket = this.packetCreator.createInt32(id);
        if (!this.addPacket("cancel_object_id", newPacket, timestamp / 1000L)) {
            Log.e(TAG, "error adding packet to input stream: cancel_object_id");
        }
        newPacket.release();
    }

    /**
     * Uses the same packet layout as addScaleModifier, with a rotation of degreesY degrees about
     * the y axis in place of the scale.
     */
    public final void addRotationModifier(float degreesY, long timestamp, int count) {
        float[] modifyingMatrix = new float[16];  // matrix M = [xhat yhat zhat t]
        // rotation by degreesY around the y axis
        Matrix.setRotateM(modifyingMatrix, 0,
                degreesY, 0.0F, 1.0F, 0.0F);
        Sample.SampleBuilder sampleBuilder = Sample.newBuilder();
        sampleBuilder.setIntValue(count);
        sampleBuilder.setLongValue(timestamp / 1000000L);
        copyMatrixInto(modifyingMatrix, sampleBuilder);
        SampleList.SampleListBuilder modifiers = SampleList.newBuilder();
        modifiers.addSample(sampleBuilder.build());
        SampleList builtModifiers = modifiers.build();
        DrishtiPacket newPacket = this.packetCreator.createProto(builtModifiers);
        if (!this.addPacket("modifying_matrices_str", newPacket, timestamp / 1000L)) {
            Log.e(TAG, "error adding packet to input stream: modifying_matrices_str");
        }
        newPacket.release();
    }

    public final void setAnimationAsset(String assetName, long timestamp) {
        DrishtiPacket newPacket = this.packetCreator.createString(assetName);
        if (!this.addPacket("animation_asset_name", newPacket, timestamp / 1000L)) {
            Log.e(TAG, "error adding packet to input stream: animation_asset_name");
        }
        newPacket.release();
    }

    /**
     * Android Matrix arrays are column-major, so the element at row i, column j sits at index
     * j*4+i. Looping over rows outside and columns inside emits row-major order, reading indices
     * 0, 4, 8, 12, then 1, 5, 9, 13 and so on. A translation stored at 12, 13 and 14 therefore
     * lands at positions 3, 7 and 11.
     */
    private static void copyMatrixInto(float[] matrix, Sample.SampleBuilder builder) {
        for(int i = 0; i < 4; ++i) {
            for(int j = 0; j < 4; ++j) {
                builder.addValue(matrix[(j << 2) + i]);
            }
        }
    }

    /**
     * running is set before the graph starts and stays true even if starting fails, which is only
     * logged.
     */
    public final void start() {
        this.running = true;
        this.graphDone = false;
        if (!this.startRunningGraph()) {
            Log.e(TAG, "error start running graph");
        }
        DrishtiPacket packet = this.packetCreator.createInt32(2);
        // The subsample factor is added once, at graph timestamp 0, ahead of any frame.
        if (!this.addPacket("subsample_factor", packet, 0L)) {
            Log.e(TAG, "error adding packet to input stream subsample_factor");
        }
        packet.release();
    }

    /**
     * Shuts the graph down. Clearing running first stops the callbacks forwarding results; graphDone
     * makes the close and wait happen only once per run.
     */
    public final synchronized void stop() {
        if (this.running) {
            this.running = false;
            if (!this.graphDone) {
                this.closeAllInputStreams();
                // This blocks the caller while it holds this object's lock, so the synchronized
                // add methods wait until the graph is done.
                this.waitUntilGraphDone();
                this.graphDone = true;
            }

            Log.d(TAG, "ObjectTracker graph is done");
        }

    }

    /**
     * The app implements this, and the graph's callbacks call it. onFrame owns the texture it
     * receives, because FrameCallback releases only the frames it does not forward.
     */
    public interface Listener {
        void onObjects(SampleBatch objects);

        void onMotion(SampleList motion, long timestamp);

        void onFrame(TextureFrame frame, long timestamp);
    }

    static {
        // The native library loads when the class initializes, before any graph object can be
        // built.
        System.loadLibrary("native");
    }
}
