/*
 * Stabilizes videos one at a time in the background. enqueue puts a video without warp grids at
 * the front of a shared list and wakes StabilizerThread. The worker takes videos from the front
 * and drops any that have grids by then. For each video it posts a VideoStabilizer run to a
 * handler thread, then waits on its lock until that run stores the grids (null on failure), tells
 * the listener and clears the stabilizing flag. The constructor starts the worker, and stop()
 * cancels it, quits the handler thread and joins both.
 */
package com.google.android.apps.motionstills;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.google.android.libraries.motionstills.stabilizer.CompactWarpGrid;
import com.google.android.libraries.motionstills.stabilizer.StabilizerListener;
import com.google.android.libraries.motionstills.stabilizer.VideoStabilizer;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class VideoStabilizerQueue {
    private Activity activity;
    /**
     * True while a posted run is in progress; it is guarded by StabilizerThread.lock and checked
     * in the worker's wait loop.
     */
    private boolean stabilizing;
    private StabilizerThread stabilizerThread;
    /**
     * Called on the handler thread after each run with the video, whether or not grids were
     * produced.
     */
    private StabilizationListener listener = null;
    /**
     * Pending videos with the newest first; the list is also the monitor for enqueue, the worker's
     * wait and notifyQueue.
     */
    private final List<VideoData> videoQueue = new ArrayList<>();
    private static final String TAG = VideoStabilizerQueue.class.getSimpleName();

    public interface StabilizationListener {
        void onStabilized(VideoData videoData);
    }

    final class StabilizerThread extends Thread implements StabilizerListener {
        /**
         * The worker writes this under the queue lock, and the handler run and the error callback
         * read it.
         */
        private VideoData currentVideo;
        private HandlerThread handlerThread;
        private Handler handler = null;
        /**
         * Monitor for the stabilizing flag, shared by the handler run and the worker that waits
         * for it.
         */
        private final Object lock = new Object();
        /**
         * stopThread sets this under the queue lock, and the worker returns when it sees it.
         */
        private boolean cancelled = false;

        public StabilizerThread() {
            this.handlerThread = new HandlerThread("stabilize_video");
            this.handlerThread.start();
            this.handler = new Handler(this.handlerThread.getLooper());
        }

        /**
         * First clears stabilizing so a worker waiting on a run wakes up. Then it sets cancelled
         * so a worker waiting for videos returns. Last, quitSafely lets runs already posted
         * finish, so the join may wait for a stabilization in progress.
         */
        public final void stopThread() {
            synchronized (this.lock) {
                VideoStabilizerQueue.this.stabilizing = false;
                this.lock.notifyAll();
            }
            synchronized (VideoStabilizerQueue.this.videoQueue) {
                this.cancelled = true;
                VideoStabilizerQueue.this.videoQueue.notifyAll();
            }
            if (this.handlerThread != null) {
                this.handlerThread.quitSafely();
                try {
                    this.handlerThread.join();
                    this.handlerThread = null;
                    this.handler = null;
                } catch (InterruptedException e) {
                    Log.e(VideoStabilizerQueue.TAG, "interrupted exception", e);
                }
            }
        }

        @Override
        public final void onStabilizationProgress() {
        }

        /**
         * Only notifies the queue monitor, and only when the queue is not empty; stabilizing is
         * left alone, so the worker keeps waiting for the handler run to finish.
         */
        @Override
        public final void onStabilizationError() {
            Log.d(VideoStabilizerQueue.TAG, "Stabilization error for "
                    + this.currentVideo.getUriString() + " at " + this.currentVideo.getPosition());
            VideoStabilizerQueue.this.notifyQueue();
        }

        @Override
        public final void run() {
            boolean hasVideo;
            while (true) {
                synchronized (VideoStabilizerQueue.this.videoQueue) {
                    // Sleeps until enqueue adds a video or stopThread cancels; cancellation wins
                    // even if videos remain.
                    while (VideoStabilizerQueue.this.videoQueue.isEmpty() && !this.cancelled) {
                        try {
                            VideoStabilizerQueue.this.videoQueue.wait();
                        } catch (InterruptedException e) {
                            com.google.a.a.a.a.a.ThrowableExtension.printStackTrace(e);
                        }
                    }
                    if (this.cancelled) {
                        return;
                    }
                    // Take the next video that has not been stabilized yet.
                    while (true) {
                        if (VideoStabilizerQueue.this.videoQueue.isEmpty()) {
                            hasVideo = false;
                            break;
                        }
                        // Videos that gained warp grids while queued are dropped; if all of them
                        // had grids, hasVideo stays false and the outer loop waits again.
                        VideoData videoData = VideoStabilizerQueue.this.videoQueue.get(0);
                        VideoStabilizerQueue.this.videoQueue.remove(0);
                        if (!videoData.hasWarpGrids()) {
                            this.currentVideo = videoData;
                            hasVideo = true;
                            break;
                        }
                    }
                }
                if (hasVideo) {
                    final VideoData video = this.currentVideo;
                    synchronized (this.lock) {
                        // Set before posting, so the wait loop below cannot pass before the run
                        // has cleared it.
                        VideoStabilizerQueue.this.stabilizing = true;
                    }
                    Log.d(VideoStabilizerQueue.TAG, "stabilizeVideo() " + video.getUriString()
                            + " at: " + video.getPosition());
                    // The stabilizer runs on the handler thread while this thread only waits, so
                    // at most one video is processed at a time. After stopThread() has quit the
                    // handler thread, nothing is posted and there is nothing to wait for.
                    Handler handler = this.handler;
                    // Handler.post also returns false once the looper is quitting, which skips the
                    // wait in the same way.
                    boolean posted = handler != null && handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            VideoStabilizer videoStabilizer = new VideoStabilizer(VideoStabilizerQueue.this.activity,
                                    Uri.parse(video.getUriString()), video.getWidth(), video.getHeight(),
                                    video.getRotationAngle(), video.getDurationMs(),
                                    StabilizerThread.this);
                            video.setStabilizer(videoStabilizer);
                            // Failures to start or complete are only logged; whether getWarpGrids
                            // returns null decides the outcome.
                            if (!videoStabilizer.start()) {
                                Log.e(VideoStabilizerQueue.TAG, "Error starting stabilizer");
                            }
                            if (!videoStabilizer.awaitCompletion()) {
                                Log.e(VideoStabilizerQueue.TAG, "Error completing stabilization");
                            }
                            TreeMap<Long, CompactWarpGrid> warpGrids = videoStabilizer.getWarpGrids();
                            VideoData current = StabilizerThread.this.currentVideo;
                            // Null grids mean stabilization failed; the video stores null grids,
                            // and the listener is still called.
                            if (warpGrids == null) {
                                Log.d(VideoStabilizerQueue.TAG, "Stabilization failed for: "
                                        + current.getUriString() + " at " + current.getPosition());
                                current.setWarpGrids(null);
                            } else {
                                Log.d(VideoStabilizerQueue.TAG,
                                        "# warp grids: " + warpGrids.size());
                                current.setWarpGrids(warpGrids);
                            }
                            if (VideoStabilizerQueue.this.listener != null) {
                                VideoStabilizerQueue.this.listener.onStabilized(StabilizerThread.this.currentVideo);
                            }
                            // Clearing the flag and notifying under the lock releases the worker
                            // waiting below.
                            synchronized (StabilizerThread.this.lock) {
                                VideoStabilizerQueue.this.stabilizing = false;
                                StabilizerThread.this.lock.notifyAll();
                            }
                        }
                    });
                    Log.d(VideoStabilizerQueue.TAG, "Waiting inside stabilizeVideo()");
                    synchronized (this.lock) {
                        try {
                            while (posted && VideoStabilizerQueue.this.stabilizing) {
                                this.lock.wait();
                            }
                        } catch (InterruptedException e) {
                            com.google.a.a.a.a.a.ThrowableExtension.printStackTrace(e);
                        }
                    }
                    Log.d(VideoStabilizerQueue.TAG, "Tearing down video");
                    // Drops the stabilizer reference once the wait ends, so the next video starts
                    // with none attached.
                    if (video.getStabilizer() != null) {
                        video.setStabilizer(null);
                    }
                    Log.d(VideoStabilizerQueue.TAG, "Done with stabilizeVideo()");
                }
            }
        }
    }

    /**
     * Starts the worker and its handler thread right away, and stop() ends both.
     */
    public VideoStabilizerQueue(Activity activity) {
        this.activity = activity;
        this.stabilizerThread = new StabilizerThread();
        this.stabilizerThread.start();
    }

    public final void enqueue(VideoData videoData) {
        // Videos that already have warp grids never enter the queue.
        if (videoData.hasWarpGrids()) {
            Log.d(TAG, "Video : " + videoData.getUriString() + " is already stabilized.");
            return;
        }
        synchronized (this.videoQueue) {
            // A video already in the queue moves to the front instead of appearing twice; for
            // example, enqueuing A, B, then A again leaves [A, B].
            if (this.videoQueue.contains(videoData)) {
                this.videoQueue.remove(videoData);
            }
            this.videoQueue.add(0, videoData);
        }
        notifyQueue();
    }

    public final void setListener(StabilizationListener stabilizationListener) {
        this.listener = stabilizationListener;
    }

    /**
     * Blocks the caller until the worker returns, which can include waiting for a stabilization
     * that is still running.
     */
    public final void stop() {
        this.stabilizerThread.stopThread();
        try {
            Log.d(TAG, "Waiting for termination ...");
            this.stabilizerThread.join();
            Log.d(TAG, "Terminated");
        } catch (InterruptedException e) {
            com.google.a.a.a.a.a.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * An empty queue gets no notification, so a worker waiting for videos keeps sleeping.
     */
    private final void notifyQueue() {
        synchronized (this.videoQueue) {
            if (!this.videoQueue.isEmpty()) {
                this.videoQueue.notifyAll();
            }
        }
    }
}
