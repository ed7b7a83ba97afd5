/*
 * Holds app-wide settings as static state on a single-constant enum. The settings are storage
 * paths, a pattern and two timestamp formats for clip file names, and mutable flags with plain
 * getters and setters. Paths are computed once at class initialization from Environment's
 * directories at that moment. Nothing here persists the flags, so each process starts from the
 * defaults below.
 */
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
    /**
     * Built the same way as CAMERA_DIR, as a sibling folder under the public DCIM directory.
     */
    public static final String MOTIONSTILLS_DIR = Environment.getExternalStoragePublicDirectory
            (Environment.DIRECTORY_DCIM).getAbsolutePath() + "/motionstills";

    /**
     * Group 1 captures the MS_ or AR_ prefix and group 2 captures the timestamp in
     * yyyy-MM-dd_HH-mm-ss form, which FILENAME_TIME_FORMAT_ALT can parse. The leading .* lets the
     * pattern span a full path before the prefix.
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
     * Lives in TMP_DIR under a fixed name, so each new album file takes the same path.
     */
    public static final String ALBUM_PATH = TMP_DIR + "/album.mp4";

    private static boolean playSingleClip = false;
    /**
     * Measured in microseconds, as the Us suffix says, so the default is 3 seconds.
     */
    private static long sharedClipDurationUs = 3000000;
    private static boolean lowResExport = false;
    private static boolean saveSharedClipsToGallery = false;
    private static boolean watermarkEnabled = false;
    private static boolean showArPlacementHelp = true;
    private static boolean showArGesturesHelp = true;

    /**
     * Size of gifs.
     */
    private static GifSize gifSize = GifSize.LARGE;
    /**
     * getValue returns the number given to each constant, and LARGE is the starting size.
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
     * The index argument is ignored; INSTANCE is the only constant.
     */
    private Config(@SuppressWarnings("unused") int index) {}

    public static GifSize getGifSize() {
        return gifSize;
    }

    /**
     * There is no null check, so passing null makes getGifSize return null.
     */
    public static void setGifSize(GifSize gifSize) {
        Config.gifSize = gifSize;
    }

    public static boolean isPlaySingleClip() {
        return playSingleClip;
    }
    public static void setPlaySingleClip(boolean playSingleClip) {
        Config.playSingleClip = playSingleClip;
    }

    public static long getSharedClipDurationUs() {
        return sharedClipDurationUs;
    }
    /**
     * The value is stored as given, with no range check.
     */
    public static void setSharedClipDurationUs(long sharedClipDurationUs) {
        Config.sharedClipDurationUs = sharedClipDurationUs;
    }

    public static boolean isLowResExport() {
        return lowResExport;
    }
    public static void setLowResExport(boolean lowResExport) {
        Config.lowResExport = lowResExport;
    }

    public static boolean isSaveSharedClipsToGallery() {
        return saveSharedClipsToGallery;
    }
    public static void setSaveSharedClipsToGallery(boolean saveSharedClipsToGallery) {
        Config.saveSharedClipsToGallery = saveSharedClipsToGallery;
    }

    public static boolean isWatermarkEnabled() {
        return watermarkEnabled;
    }
    public static void setWatermarkEnabled(boolean watermarkEnabled) {
        Config.watermarkEnabled = watermarkEnabled;
    }

    public static boolean isShowArPlacementHelp() {
        return showArPlacementHelp;
    }

    public static void setShowArPlacementHelp(boolean showArPlacementHelp) {
        Config.showArPlacementHelp = showArPlacementHelp;
    }

    public static boolean isShowArGesturesHelp() {
        return showArGesturesHelp;
    }

    public static void setShowArGesturesHelp(boolean showArGesturesHelp) {
        Config.showArGesturesHelp = showArGesturesHelp;
    }

}
