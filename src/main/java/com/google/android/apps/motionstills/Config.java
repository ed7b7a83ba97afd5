package com.google.android.apps.motionstills;

import android.os.Environment;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.regex.Pattern;

/**
 * Common /global settings of the app.
 */
public enum Config {
    INSTANCE(0);

    /**
     * External storage paths are resolved once, when the class is initialized.
     */
    public static final String APP_DIR = Environment.getExternalStorageDirectory() + "/motionstills";

    // Hidden dir path, built but not kept.
    static {
        String.valueOf(APP_DIR).concat("/hidden");
    }

    public static final String WARP_GRID_CACHE_DIR = APP_DIR + "/warp_grids_cache";

    public static final String TMP_DIR = APP_DIR + "/tmp";

    // Directories under DCIM.
    public static final String CAMERA_DIR = Environment.getExternalStoragePublicDirectory
            (Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera";
    public static final String MOTIONSTILLS_DIR = Environment.getExternalStoragePublicDirectory
            (Environment.DIRECTORY_DCIM).getAbsolutePath() + "/motionstills";

    /**
     * Group 1 is the MS_ or AR_ prefix. Group 2 is the dash-separated timestamp, so parse it with
     * FILENAME_TIME_FORMAT_ALT, not the colon format.
     */
    public static final Pattern FILENAME_PATTERN =
            Pattern.compile(".*(MS_|AR_)([0-9]{4}-[0-9]{2}-[0-9]{2}_[0-9]{2}-[0-9]{2}-[0-9]{2}).mp4$");
    // Timestamp format with colons.
    public static final DateTimeFormatter FILENAME_TIME_FORMAT = DateTimeFormat
            .forPattern("yyyy-MM-dd'_'HH:mm:ss");
    // Same format, dashes instead of colons as in the file names matched above.
    public static final DateTimeFormatter FILENAME_TIME_FORMAT_ALT = DateTimeFormat
            .forPattern("yyyy-MM-dd'_'HH-mm-ss");

    /**
     * The album file lives under TMP_DIR, beside other temporary output.
     */
    public static final String ALBUM_PATH = TMP_DIR + "/album.mp4";

    /**
     * All state is static. INSTANCE holds none of it, and these fields are read and written
     * without locking.
     */
    private static boolean enabled = false;
    private static long threshold = 3000000;
    private static boolean recording = false;
    private static boolean stabilizing = false;
    private static boolean exporting = false;
    private static boolean showHints = true;
    private static boolean showTutorial = true;

    /**
     * Size of gifs.
     */
    private static GifSize gifSize = GifSize.LARGE;
    /**
     * getValue returns the number given here for each size.
     */
    public enum GifSize {
        SMALL(320),
        MEDIUM(480),
        LARGE(640);

        private final int value;

        private GifSize(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * The index argument is ignored.
     */
    private Config(@SuppressWarnings("unused") int index) {}

    public static GifSize getGifSize() {
        return gifSize;
    }

    public static void setGifSize(GifSize gifSize) {
        Config.gifSize = gifSize;
    }

    public static boolean isEnabled() {
        return enabled;
    }
    public static void setEnabled(boolean enabled) {
        Config.enabled = enabled;
    }

    public static long getThreshold() {
        return threshold;
    }
    public static void setThreshold(long threshold) {
        Config.threshold = threshold;
    }

    public static boolean isRecording() {
        return recording;
    }
    public static void setRecording(boolean r) {
        Config.recording = r;
    }

    public static boolean isStabilizing() {
        return stabilizing;
    }
    public static void setStabilizing(boolean stabilizing) {
        Config.stabilizing = stabilizing;
    }

    public static boolean isExporting() {
        return exporting;
    }
    public static void setExporting(boolean value) {
        Config.exporting = value;
    }

    public static boolean isShowHints() {
        return showHints;
    }

    public static void setShowHints(boolean showHints) {
        Config.showHints = showHints;
    }

    public static boolean isShowTutorial() {
        return showTutorial;
    }

    public static void setShowTutorial(boolean showTutorial) {
        Config.showTutorial = showTutorial;
    }

}
