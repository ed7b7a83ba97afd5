/*
 * Finishes a recording off the UI thread. It stops the recorder, clears keep-screen-on on the UI
 * thread, loads the saved file as VideoData and sets the fragment to STOPPED. It then sends
 * analytics for the recording, stabilizes non-AR captures, sets the mode flags and playback speed
 * on the video, caches the video on disk and hands it to the callbacks. The state passed in picks
 * the analytics events, while the fragment's previousRecordingState picks the video flags.
 */
package com.google.android.apps.motionstills;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.android.libraries.motionstills.playback.VideoPlaybackFilter;
import com.google.android.libraries.motionstills.stabilizer.Stabilizer;
import com.google.android.libraries.motionstills.ui.DeviceInfoLogger;

final class FinishRecordingTask extends AsyncTask<Void, Void, Void> {
    final CameraFragment fragment;
    private final Stabilizer stabilizer;
    /**
     * This is the state captured when the task was built, and it is still read after the fragment
     * is set to STOPPED.
     */
    private final CameraFragment.RecordingState state;

    FinishRecordingTask(CameraFragment cameraFragment, CameraFragment.RecordingState recordingState, Stabilizer recordingStabilizer) {
        this.fragment = cameraFragment;
        this.state = recordingState;
        this.stabilizer = recordingStabilizer;
    }

    @Override // android.os.AsyncTask
    protected final Void doInBackground(Void... params) {
        String uri = "file://" + this.fragment.outputPath;
        DeviceInfoLogger.logIfLoggable(CameraFragment.TAG, "About to cameraRecorder.stopRecording for %s", uri);
        // The returned length is the value sent with the RECORDING_COMPLETED event.
        int recordingLength = this.fragment.recorder.stopRecording();
        // Window flags are changed on the UI thread, while the fragment still has its activity.
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ClearKeepScreenOnRunnable(this));
        }
        // Without callbacks no VideoData is loaded, so the flag, cache and addVideo steps below
        // are skipped.
        VideoData video = this.fragment.callbacks != null ? this.fragment.callbacks.loadVideo(uri) : null;
        this.fragment.setRecordingState(CameraFragment.RecordingState.STOPPED);
        if (this.state == CameraFragment.RecordingState.RECORDING_TIMELAPSE) {
            AnalyticsHelper.sendTimedEvent(AnalyticsHelper.CompletionAnalyticsEvent.RECORDING_COMPLETED_TIMELAPSE, recordingLength);
        } else if (this.state == CameraFragment.RecordingState.RECORDING_MOTIONSTILL) {
            AnalyticsHelper.sendTimedEvent(AnalyticsHelper.CompletionAnalyticsEvent.RECORDING_COMPLETED_MOTIONSTILL, recordingLength);
        } else {
            // Any state other than timelapse or motionstill is reported as AR.
            AnalyticsHelper.sendTimedEvent(AnalyticsHelper.CompletionAnalyticsEvent.RECORDING_COMPLETED_AR, recordingLength);
            if (this.fragment.frameRateTracker != null) {
                AnalyticsHelper.sendTimedEvent(AnalyticsHelper.FrameRateAnalyticsEvent.AR_RECORDING_FRAME_RATE, Math.round(this.fragment.frameRateTracker.getFrameRate()));
            }
        }
        DeviceInfoLogger.logIfLoggable(CameraFragment.TAG, "Recording STOPPED");
        // AR captures skip stabilization here, and an AR video also gets StabilizationMode OFF
        // below.
        if (this.fragment.captureMode != CameraFragment.CaptureMode.AR) {
            this.fragment.finishStabilization(uri, this.stabilizer, recordingLength);
        }
        // Measured from recording start, so it includes the stabilization above; it is sent only
        // for timelapse and motionstill.
        long elapsedMillis = System.currentTimeMillis() - this.fragment.recordingStartTimeMillis;
        if (video != null) {
            switch (this.fragment.previousRecordingState) {
                case RECORDING_TIMELAPSE:
                    video.setTimelapse(true);
                    break;
                case RECORDING_AR:
                    video.setArMode(true);
                    video.setStabilizationMode(VideoPlaybackFilter.StabilizationMode.OFF);
                    break;
                default:
                    break;
            }
            // Timelapse videos keep their playback speed; every other mode is reset to speed 1.
            if (this.fragment.previousRecordingState != CameraFragment.RecordingState.RECORDING_TIMELAPSE) {
                video.setPlaybackSpeed(1);
            }
            this.fragment.diskCache.putVideoData(video);
        }
        if (this.state == CameraFragment.RecordingState.RECORDING_TIMELAPSE) {
            AnalyticsHelper.sendTimedEvent(AnalyticsHelper.CompletionAnalyticsEvent.STABILIZATION_COMPLETED_TIMELAPSE, elapsedMillis);
        } else if (this.state == CameraFragment.RecordingState.RECORDING_MOTIONSTILL) {
            AnalyticsHelper.sendTimedEvent(AnalyticsHelper.CompletionAnalyticsEvent.STABILIZATION_COMPLETED_MOTIONSTILL, elapsedMillis);
        }
        if (this.fragment.callbacks != null && video != null) {
            this.fragment.callbacks.addVideo(video);
        }
        return null;
    }
}
