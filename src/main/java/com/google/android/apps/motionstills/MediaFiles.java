/*
 * Finds the app's media on disk and measures Micro Video files. listMedia takes Micro Video JPEG
 * names from CAMERA_DIR and MP4 names from APP_DIR through the two filters, joins them and sorts
 * them newest first; a folder whose listing returns null counts as empty. getMicroVideoParts reads
 * a Micro Video's XMP metadata to split its byte length into a video part and an XMP part.
 */
package com.google.android.apps.motionstills;

import android.util.Log;
import android.util.Pair;

import com.adobe.xmp.XMPMeta;
import com.google.android.libraries.xmp.JpegXmpReader;

import java.io.File;
import java.util.Arrays;

public class MediaFiles {
    private static final String TAG = MediaFiles.class.getSimpleName();

    /**
     * Case-insensitive: "MV_01.JPG" matches, while "mv_01.jpeg" or "img.jpg" do not.
     */
    private static boolean isMvJpegName(String fileName) {
        String name = fileName.toLowerCase();
        return name.startsWith("mv") && name.endsWith(".jpg");
    }

    public static File[] listMedia() {
        File[] microVideos = new File(Config.CAMERA_DIR).listFiles(MicroVideoFilter.INSTANCE);
        if (microVideos == null) {
            microVideos = new File[0];
        }
        Log.d(TAG, "number of micro videos: " + microVideos.length);
        File[] motionStills = new File(Config.APP_DIR).listFiles(Mp4Filter.INSTANCE);
        if (motionStills == null) {
            motionStills = new File[0];
        }
        Log.d(TAG, "number of motion stills: " + motionStills.length);
        File[] recent = new File[microVideos.length + motionStills.length];
        System.arraycopy(microVideos, 0, recent, 0, microVideos.length);
        System.arraycopy(motionStills, 0, recent, microVideos.length, motionStills.length);
        // The sort is skipped for zero or one file.
        if (recent.length > 1) {
            // Newest files first.
            Arrays.sort(recent, (file1, file2) -> -Long.valueOf(file1.lastModified()).compareTo(Long.valueOf(file2.lastModified())));
        }
        return recent;
    }

    /**
     * Returns the two lengths into which a Micro Video file splits, as a {@link Pair}.
     * Both are zero for other files. Returns null if an error occurs.
     */
    public static Pair<Long, Long> getMicroVideoParts(File mediaFile) {
        long videoLength = 0;
        long xmpLength = 0;
        // Names that don't match skip all reading and return (0, 0), not null.
        if (isMvJpegName(mediaFile.getName())) {
            XMPMeta xmp = JpegXmpReader.readXmpFromFile(mediaFile.getPath());
            if (xmp == null) {
                return null;
            }
            // A file named like a Micro Video but without the flag set in its XMP counts as an
            // error and gives null.
            if (JpegXmpReader.getMicroVideoFlag(xmp) == 0) {
                return null;
            }
            try {
                xmpLength = JpegXmpReader.getXmpLength(xmp);
                // The video part is the rest of the file; for example, a 5,000,000-byte file with
                // 200,000 bytes of XMP gives (4,800,000, 200,000).
                videoLength = mediaFile.length() - xmpLength;
            } catch (Exception ex) {
                Log.e(TAG, "Exception", ex);
                return null;
            }
        }
        return new Pair<>(videoLength, xmpLength);
    }

    /**
     * Used by Mp4Filter; matches ".mp4" in any letter case.
     */
    static final boolean isMp4Name(String fileName) {
        return fileName.toLowerCase().endsWith(".mp4");
    }

    /**
     * Used by MicroVideoFilter, with the same "mv" prefix and ".jpg" suffix rule.
     */
    static final boolean isMicroVideoName(String fileName) {
        return isMvJpegName(fileName);
    }
}
