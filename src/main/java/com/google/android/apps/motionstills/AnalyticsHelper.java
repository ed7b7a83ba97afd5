/*
 * Defines analytics events as enums and sends them through one static Tracker. Each enum supplies
 * a category that is fixed for the whole type, plus a label stored per constant. setScreenName
 * must run before any send method, because it is the only place the tracker field is assigned. It
 * takes the tracker from the application and passes the screen name under "&cd". The send methods
 * chain the event's category, label and, for timed events, a number through calls on a new p. They
 * then pass the result to the tracker.
 */
package com.google.android.apps.motionstills;

import android.app.Activity;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.p;

/**
 * Provides set of helper classes for Analytics.
 */
public final class AnalyticsHelper {

    /**
     * Interface for analytics event definitions.
     */
    public interface AnalyticsEvent {
        /**
         * Every enum below returns its constant's stored string here and one constant string per
         * enum type from getCategory.
         */
        public String getLabel();
        public String getCategory();
    }

    /**
     * Events collected in the Gallery.
     */
    public enum GalleryAnalyticsEvent implements AnalyticsEvent {
        /**
         * The leading number is accepted by the constructor and discarded; only the label string
         * is kept.
         */
        DELETE_CLIP(0, "Delete clip");

        private final String value;

        private GalleryAnalyticsEvent(@SuppressWarnings("unused") int index,
                String value) {
            this.value = value;
        }

        @Override
        public final String getLabel() {
            return value;
        }

        @Override
        public final String getCategory() {
            return "Gallery";
        }
    }

    /**
     * Events collected in OneUp screen.
     */
    public enum OneUpAnalyticsEvent implements AnalyticsEvent {
        /**
         * Labels are the strings passed to the tracker for each action on the OneUp screen, all
         * under category "OneUp".
         */
        SEND_GIF_MOTION_STILL("Send gif Motion Still"),
        SEND_GIF_FAST_FORWARD("Send gif Fast Forward"),
        SEND_GIF_AR("Send gif AR"),
        SEND_VIDEO_MOTION_STILL("Send video Motion Still"),
        SEND_VIDEO_FAST_FORWARD("Send video Fast Forward"),
        SEND_VIDEO_AR("Send video AR"),
        SAVE_VIDEO("Save video"),
        STABILIZER_ON("Stabilizer on"),
        STABILIZER_OFF("Stabilizer off"),
        CHANGE_SPEED("Change speed"),
        HOBBIT_ON("Hobbit on"),
        HOBBIT_OFF("Hobbit off"),
        DELETE("Delete");

        private final String value;

        private OneUpAnalyticsEvent(String value) {
            this.value = value;
        }

        @Override
        public final String getLabel() {
            return value;
        }

        @Override
        public final String getCategory() {
            return "OneUp";
        }

    }

    /**
     * Events tracking navigation between the camera and gallery screens.
     */
    public enum TransitionAnalyticsEvent implements AnalyticsEvent {
        ENTER_CAMERA("Enter camera"),
        ENTER_GALLERY("Enter gallery");

        private final String value;

        private TransitionAnalyticsEvent(String value) {
            this.value = value;
        }

        @Override
        public final String getLabel() {
            return value;
        }

        @Override
        public final String getCategory() {
            return "Transition";
        }
    }

    /**
     * Events tracking the start of processes.
     */
    public enum CommencementAnalyticsEvent implements AnalyticsEvent {
        /**
         * Commencement constants mirror the Completion ones below in naming, e.g.
         * RECORDING_STARTED_AR pairs with RECORDING_COMPLETED_AR.
         */
        RECORDING_STARTED_TIMELAPSE("Recording started timelapse"),
        RECORDING_STARTED_MOTIONSTILL("Recording started motionstill"),
        EXPORT_STARTED("Export started"),
        RECORDING_STARTED_AR ("Recording started ar");

        private final String value;

        private CommencementAnalyticsEvent(String value) {
            this.value = value;
        }

        @Override
        public final String getLabel() {
            return value;
        }

        @Override
        public final String getCategory() {
            return "Commencement";
        }
    }

    /**
     * Events tracking the conclusion of processes.
     */
    public enum CompletionAnalyticsEvent implements AnalyticsEvent {
        RECORDING_COMPLETED_TIMELAPSE("Recording completed timelapse"),
        STABILIZATION_COMPLETED_TIMELAPSE("Stabilization completed timelapse"),
        RECORDING_COMPLETED_MOTIONSTILL("Recording completed motionstill"),
        STABILIZATION_COMPLETED_MOTIONSTILL("Stabilization completed motionstill"),
        EXPORT_COMPLETED("Export completed"),
        RECORDING_COMPLETED_AR("Recording completed ar");

        private final String value;

        private CompletionAnalyticsEvent(String value) {
            this.value = value;
        }

        @Override
        public final String getLabel() {
            return value;
        }

        @Override
        public final String getCategory() {
            return "Completion";
        }

    }

    /**
     * Events tracking significant failures in the app.
     */
    public enum ErrorAnalyticsEvent implements AnalyticsEvent {
        /**
         * Labels name the setup step that failed, and both fall under category "Errors".
         */
        VIDEO_RECORDING_ERROR("Error while setting up video encoding"),
        AUDIO_RECORDING_ERROR("Error while setting up audio encoding");

        private final String value;

        private ErrorAnalyticsEvent(String value) {
            this.value = value;
        }

        @Override
        public final String getLabel() {
            return value;
        }

        @Override
        public final String getCategory() {
            return "Errors";
        }
    }

    /**
     * Events tracking the processes of adding/removing/exporting an album.
     */
    public enum AlbumAnalyticsEvent implements AnalyticsEvent {
        ADD_TO_ALBUM("Add to album"),
        REMOVE_FROM_ALBUM("Remove from album"),
        EXPORT_ALBUM("Export album");

        private final String value;

        private AlbumAnalyticsEvent(String value) {
            this.value = value;
        }

        @Override
        public final String getLabel() {
            return value;
        }

        @Override
        public final String getCategory() {
            return "Album";
        }
    }

    /**
     * Events tracking the frame rate in AR mode.
     */
    public enum FrameRateAnalyticsEvent implements AnalyticsEvent {
        /**
         * Pass these to sendTimedEvent so the measured value travels with the label.
         */
        AR_VIEWFINDER_FRAME_RATE  ("Frame rate in AR view finder mode without recording"),
        AR_RECORDING_FRAME_RATE("Frame rate while AR recording");

        private final String value;

        private FrameRateAnalyticsEvent(String value) {
            this.value = value;
        }

        @Override
        public final String getLabel() {
            return value;
        }

        @Override
        public final String getCategory() {
            return "Frame rate";
        }
    }


    private static final int FIRST_INDEX = 1;
    private static final int[] INDEX_VALUES = new int[]{FIRST_INDEX};

    /**
     * Assigned once, lazily, in setScreenName and never cleared. The send methods use it without a
     * null check, so calling one first throws NullPointerException.
     */
    private static Tracker tracker;

    /**
     * Holds the last value passed to setScreenName.
     */
    private static String screenName;

    public static void setScreenName(Activity activity, String screenName) {
        AnalyticsHelper.screenName = screenName;
        // Only the first call looks the tracker up. Later calls reuse it, even when a different
        // Activity is passed.
        if (tracker == null) {
            // The activity's Application must be a MotionStillsApplication, or this cast throws
            // ClassCastException.
            tracker = ((MotionStillsApplication) activity.getApplication()).getGlobalTracker();
        }

        // Runs on every call, so each screen change passes the new name to the tracker.
        AnalyticsHelper.tracker.a("&cd", AnalyticsHelper.screenName);
    }

    /**
     * Uses the short-typed p constructor, not the byte-typed one used by the other two send
     * methods. It sets no category or label.
     */
    public static void sendDefaultEvent() {
        tracker.a(new p((short) 0).a());
    }

    /**
     * For example, OneUpAnalyticsEvent.SAVE_VIDEO produces category "OneUp" and label "Save
     * video".
     */
    public static void sendEvent(AnalyticsEvent event) {
        tracker.a(new p((byte) 0)
                .a(event.getCategory())
                .b(event.getLabel())
                .a());
    }

    /**
     * Same chain as sendEvent, with value added after the label and before the final call.
     */
    public static void sendTimedEvent(AnalyticsEvent event, long value) {
        tracker.a(new p((byte) 0)
                .a(event.getCategory())
                .b(event.getLabel())
                .a(value)
                .a());
    }

}
