package com.google.android.libraries.motionstills.encoder;

import android.opengl.EGL14;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import com.google.android.flexbox.GlTexture;
import com.google.android.libraries.media.muxer.AudioWriter;
import com.google.runtime.compat.throwable.extension.handling.Suppression;
import com.media.gles.egl.EglCore;
import com.media.gles.egl.WindowSurface;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Records GL textures into an encoder input surface through a handler thread that owns the EGL
 * state. start posts a SetupTask and blocks until it signals. recordFrame posts one DrawTask per
 * frame and blocks only once a stop has been requested. stop posts a ReleaseTask, waits for it,
 * then ends the thread and shuts down the notification pool. Fields without private access are
 * shared with those tasks, which access them on the handler or pool threads. frameReady and lock
 * form a handshake that is reset before each wait and set by signalFrame.
 */
public class VideoRecorder {
    static final String TAG = VideoRecorder.class.getSimpleName();
    /**
     * A separate monitor from this. awaitFrame runs inside synchronized methods and waits on lock,
     * which releases only lock, while the tasks that call signalFrame never take this.
     */
    private final Object lock;
    boolean recording;
    boolean pendingStop;
    private boolean frameReady;
    long timeOffset;
    int frameRate;
    int bitRate;
    int width;
    int height;
    int frameCount;
    FrameRenderer renderer;
    AudioWriter surfaceProvider;
    FrameListener listener;
    private HandlerThread thread;
    private Handler handler;
    EglCore eglCore;
    WindowSurface windowSurface;
    Surface surface;
    ExecutorService executor;

    public interface FrameListener {
        void onFrame(int frameIndex);
    }

    public interface FrameRenderer {
        void drawFrame(GlTexture frame);
    }

    public VideoRecorder(FrameRenderer renderer) {
        this.lock = new Object();
        this.eglCore = null;
        this.recording = false;
        this.pendingStop = false;
        this.frameReady = false;
        this.timeOffset = 0;
        // Defaults of 30 for frame rate and 24000000 for bit rate are passed to the surface
        // provider when setup runs.
        this.frameRate = 30;
        this.bitRate = 24000000;
        // Runs NotifyTasks so that listener callbacks stay off the GL thread.
        this.executor = Executors.newFixedThreadPool(3);
        this.renderer = renderer;
    }

    public final void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public final void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }

    public final void setSurfaceProvider(AudioWriter audioWriter) {
        this.surfaceProvider = audioWriter;
    }

    public final void setListener(FrameListener frameListener) {
        this.listener = frameListener;
    }

    public final void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public final boolean isRecording() {
        return this.recording;
    }

    /**
     * Only sets pendingStop; from then on each recordFrameAt call waits until its frame has been
     * drawn.
     */
    public final void requestStop(boolean z) {
        this.pendingStop = true;
    }

    /**
     * Returns true only when setup produced a surface. It returns false without a surface
     * provider, and also when a recording is already running.
     */
    public final synchronized boolean start(int width, int height) {
        boolean started = false;
        synchronized (this) {
            if (this.surfaceProvider == null) {
                Log.e(TAG, "H264Encoder must be specified before starting to record!");
            } else if (!this.recording) {
                ensureThread();
                // stop shuts the pool down, so a restart needs a new one.
                if (this.executor.isShutdown()) {
                    this.executor = Executors.newFixedThreadPool(3);
                }
                this.width = width;
                this.height = height;
                this.frameCount = 0;
                // Reset before posting, so awaitFrame cannot return on a signal left over from an
                // earlier task.
                this.frameReady = false;
                // The caller's current EGL context is read here, on the calling thread, so the
                // encoder's context can share with it.
                this.handler.post(new SetupTask(this, EGL14.eglGetCurrentContext()));
                awaitFrame();
                started = this.recording;
            }
        }
        return started;
    }

    /**
     * The handler runs tasks in order, so DrawTasks posted earlier finish before ReleaseTask. Only
     * after release completes is the thread shut down; the pool runs the notifications already
     * queued, then ends, and a later start makes a new one.
     */
    public final synchronized void stop() {
        if (this.recording && this.handler != null) {
            this.frameReady = false;
            this.handler.post(new ReleaseTask(this));
            awaitFrame();
            stopThread();
            this.executor.shutdown();
        }
    }

    public final synchronized void recordFrame(GlTexture frame) {
        // -1 tells DrawTask to derive the time from the frame count.
        recordFrameAt(frame, -1);
    }

    public final synchronized void recordFrameAt(GlTexture frame, long timestampNs) {
        // With no handler, either before start or after stop, the frame is dropped silently.
        if (this.handler != null) {
            // The flag is reset before posting and waited on after, so the call returns only once
            // this frame has been swapped and DrawTask has signalled.
            if (this.pendingStop) {
                this.frameReady = false;
            }
            this.handler.post(new DrawTask(this, timestampNs, frame));
            if (this.pendingStop) {
                awaitFrame();
            }
        }
    }

    public final int getFrameCount() {
        return this.frameCount;
    }

    private synchronized void ensureThread() {
        if (this.thread == null) {
            this.thread = new HandlerThread(TAG);
            this.thread.start();
            this.handler = new Handler(this.thread.getLooper());
        }
    }

    /**
     * quitSafely lets messages already queued run first, and join waits for them. The fields are
     * cleared only when join returns normally.
     */
    private synchronized void stopThread() {
        if (this.thread != null) {
            this.thread.quitSafely();
            try {
                this.thread.join();
                this.handler = null;
                this.thread = null;
            } catch (InterruptedException e) {
                Suppression.suppress(e);
            }
        }
    }

    /**
     * Divides by 30 whatever the frame rate is: index 45 gives 1.5 seconds, or 1500000000.
     */
    static long frameTimestamp(int frameIndex) {
        return (long) (frameIndex / 30.0 * 1E09);
    }

    /**
     * Loops on the flag to ride out spurious wakeups, and an interrupt is suppressed so the wait
     * continues.
     */
    private void awaitFrame() {
        synchronized (this.lock) {
            while (!this.frameReady) {
                try {
                    this.lock.wait();
                } catch (InterruptedException e) {
                    Suppression.suppress(e);
                }
            }
        }
    }

    /**
     * Called from tasks on the handler thread. It sets the flag before notifying, so a waiter that
     * checks later still sees it.
     */
    final void signalFrame() {
        synchronized (this.lock) {
            this.frameReady = true;
            this.lock.notifyAll();
        }
    }
}
