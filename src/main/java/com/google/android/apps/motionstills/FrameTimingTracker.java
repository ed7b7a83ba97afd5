/*
 * Measures per-frame processing time and the spacing between finished frames, keyed by
 * caller-chosen ids. markStart stamps a range and queues it; markEnd finds the oldest queued range
 * with that id, stamps its end and feeds two rolling averages of 20 samples, one of durations and
 * one of gaps between consecutive ends. getFrameRate turns the average gap into frames per second.
 * Times are microseconds of the elapsed-realtime clock, and the queue is guarded by one lock.
 */
package com.google.android.apps.motionstills;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

public class FrameTimingTracker {
    private static final String TAG = FrameTimingTracker.class.getSimpleName();

    /**
     * Fixed-capacity ring buffer keeping a running sum of its newest samples, so the mean costs
     * one division.
     */
    static class RollingAverage {
        private final String TAG = RollingAverage.class.getSimpleName();
        private final long[] samples;
        private final int capacity;
        private int count = 0;
        private int index = 0;
        private long sum = 0;

        public RollingAverage(int capacity) {
            this.capacity = capacity;
            samples = new long[this.capacity];
        }

        /**
         * Once full, the slot about to be overwritten leaves the sum first: with capacity 3,
         * adding 10, 20, 30 then 40 gives sum 60 - 10 + 40 = 90 and average 30.
         */
        public final void add(long value) {
            if (count >= capacity) {
                sum -= samples[index];
            } else {
                count++;
            }
            samples[index] = value;
            sum += value;
            index = (index + 1) % capacity;
        }

        public final long average() {
            if (count == 0) {
                Log.e(TAG, "no data yet.");
                return 0;
            }
            // Integer division truncates, so samples 1 and 2 average to 1.
            return sum / count;
        }
    }

    /**
     * Start and end of one frame, each settable once, with -1 meaning unset; end may not precede
     * start.
     */
    static final class TimestampRange {
        private final long id;
        private long startTimestampUs = -1;
        private long endTimestampUs = -1;

        public TimestampRange(long id) {
            this.id = id;
        }

        public final long getId() {
            return this.id;
        }

        public final void setStartTimestamp(long startTimestampUs) throws IllegalAccessException {
            if (this.startTimestampUs >= 0) {
                throw new IllegalAccessException("startTimestampUs has already been set!");
            } else if (this.endTimestampUs >= 0) {
                throw new IllegalAccessException("endTimestampUs cannot be set before startTimestampUs");
            } else if (startTimestampUs < 0) {
                throw new IllegalArgumentException("startTimestampUs cannot be negative");
            } else {
                this.startTimestampUs = startTimestampUs;
            }
        }

        public final void setEndTimestamp(long endTimestampUs) throws IllegalAccessException {
            if (this.endTimestampUs >= 0) {
                throw new IllegalAccessException("endTimestampUs has already been set!");
            } else if (endTimestampUs < 0) {
                throw new IllegalArgumentException("endTimestampUs cannot be negative");
            } else if (endTimestampUs < this.startTimestampUs) {
                throw new IllegalArgumentException("end time cannot be less than start time");
            } else {
                this.endTimestampUs = endTimestampUs;
            }
        }

        public final long getDurationUs() {
            if (this.startTimestampUs < 0) {
                throw new RuntimeException("start time has not been set");
            } else if (this.endTimestampUs < 0) {
                throw new RuntimeException("end time has not been set");
            } else {
                return this.endTimestampUs - this.startTimestampUs;
            }
        }
    }

    /**
     * End time of the previous matched frame, -1 until the first match, so the first completion
     * records no interval.
     */
    private long lastEndTimeUs = -1;
    private RollingAverage processingTimes;
    private RollingAverage frameIntervals;
    private Deque<TimestampRange> timestampHistory;
    private final Object timestampLock = new Object();

    public FrameTimingTracker() {
        int windowSize = 20;
        int poolSize = 50;
        this.timestampHistory = new ArrayDeque<>(poolSize);
        this.processingTimes = new RollingAverage(windowSize);
        this.frameIntervals = new RollingAverage(windowSize);
    }

    public final void markStart(long id) {
        long startTimeMicros = SystemClock.elapsedRealtimeNanos() / 1000;
        TimestampRange range = new TimestampRange(id);
        try {
            range.setStartTimestamp(startTimeMicros);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Error set start time", e);
        }
        synchronized (this.timestampLock) {
            int poolSize = 50;
            // Evicts the oldest ranges to cap the queue at 50, so ranges never ended are
            // eventually dropped.
            while (this.timestampHistory.size() >= poolSize) {
                this.timestampHistory.pollFirst();
            }
            if (!this.timestampHistory.offer(range)) {
                Log.e(TAG, "failed to insert element in the timestampHistory");
            }
        }
    }

    public final void markEnd(long id) {
        long endTimeMicros = SystemClock.elapsedRealtimeNanos() / 1000;
        synchronized (this.timestampLock) {
            // Scans oldest first and stops at the first match, so an id started twice ends its
            // earlier range; an id with no queued range is ignored.
            Iterator<TimestampRange> it = this.timestampHistory.iterator();
            while (it.hasNext()) {
                TimestampRange range = it.next();
                if (range.getId() == id) {
                    try {
                        range.setEndTimestamp(endTimeMicros);
                        this.processingTimes.add(range.getDurationUs());
                        if (this.lastEndTimeUs != -1) {
                            this.frameIntervals.add(endTimeMicros - this.lastEndTimeUs);
                        }
                        this.lastEndTimeUs = endTimeMicros;
                    } catch (IllegalAccessException e) {
                        Log.e(TAG, "failed to set end timestamp", e);
                    }
                    // Removed even when setting the end failed, so each queued range is matched at
                    // most once.
                    it.remove();
                    break;
                }
            }
        }
    }

    public final float getFrameRate() {
        // average() returns 0 when no interval exists yet, giving a rate of 0 rather than a
        // division by zero.
        if (this.frameIntervals.average() <= 0) {
            return 0.0f;
        }
        // An average gap of 33333 microseconds gives 1000000 / 33333, about 30 frames per second.
        return 1000000.0f / this.frameIntervals.average();
    }
}
