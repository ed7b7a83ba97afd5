/*
 * Holds a clip's metadata and per-clip playback settings. Construction parses the AR prefix and
 * date from the file name and reads duration, size and rotation with MediaMetadataRetriever, from
 * a byte range when the video is embedded. User choices live in PersistentState, the serializable
 * part written to the disk cache, while transient fields hold views, player and stabilizer
 * objects. Warp grids come from WarpGridCache through getCompactWarpGrids, gated by
 * warpGridLookup. When no timestamps are stored, getVideoTimestamps takes them from the keys of
 * those grids.
 */
package com.google.android.apps.motionstills;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;
import android.widget.FrameLayout;

import com.google.android.libraries.motionstills.playback.PlaybackSettings;
import com.google.android.libraries.motionstills.playback.VideoPlaybackFilter;
import com.google.android.libraries.motionstills.playback.VideoPlayer;
import com.google.android.libraries.motionstills.stabilizer.CompactWarpGrid;
import com.google.android.libraries.motionstills.stabilizer.Stabilizer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;

import org.joda.time.LocalDateTime;

/**
 * Metadata quantities for a video.
 */
public class VideoData extends PlaybackSettings implements Serializable {
  public static final String TAG = VideoData.class.getSimpleName();
  /**
   * Null when the file name does not match or neither date format parses it; getDateString then
   * uses the current time.
   */
  protected LocalDateTime dateTimeTaken;
  /**
   * Length of the video data read from offsetBytes when the video is embedded in a larger file.
   */
  private long videoLengthBytes;
  private transient boolean statsReady;
  /**
   * Set by callers through markMetadataReady; loadMetadata clears it.
   */
  private transient boolean metadataReady;
  private transient VideoData nextClip;

  // The following information is being persisted to disk.
  private PersistentState persistentState = new PersistentState();
  /**
   * Zero when the metadata is missing or not numeric.
   */
  private int durationMs;
  /**
   * Rotation in degrees as stored in the file; width and height have already been swapped for 90
   * and 270.
   */
  private int rotationAngle;

  /**
   * Settings exchanged as one object by getPersistentState and setPersistentState;
   * CompactWarpGridInputStream accepts this type when reading the cache.
   */
  public static class PersistentState implements Serializable {
    private boolean audioEnabled = true;
    private VideoPlaybackFilter.StabilizationMode stabilizationMode =
        VideoPlaybackFilter.StabilizationMode.AUTO;
    /** Playback speed step, capped at 8. */
    private int playbackSpeed = 0;
    private int backgroundColor = Color.DKGRAY;
    private boolean timelapse = false;
    private boolean hobbitMode = false;
  }

  private boolean validVideo = true;

  /**
   * True exactly when loadMetadata saw an offset above zero.
   */
  private boolean microVideo = false;

  private transient boolean stabilizing;

  private int position;
  private transient FrameLayout container;
  private transient VideoViewHolder frameCache;
  private transient Stabilizer stabilizer;
  private transient VideoPlayer player;
  private transient boolean hidden;

  // Whether the warp grid cache should still be consulted.
  private transient boolean warpGridLookup = true;

  public VideoData(String uri) {
    // getMicroVideoParts gives the offset and length of the embedded video. When it returns null,
    // the file is read as a plain video from offset 0 and validVideo is false.
    File file = new File(Uri.parse(uri).getPath());
    Pair<Long, Long> values = MediaFiles.getMicroVideoParts(file);
    if (values != null) {
      validVideo = true;
      loadMetadata(uri, values.first, values.second);
    } else {
      validVideo = false;
      loadMetadata(uri, 0, 0);
    }
  }

  /**
   * The caller supplies the byte range; an offset of 0 reads the whole file at the path.
   */
  public VideoData(String uriString, long offset, long length) {
    super();
    loadMetadata(uriString, offset, length);
  }

  private final void loadMetadata(String uriString, long offsetBytes, long videoLengthBytes) {
    this.uriString = uriString;
    Matcher matcher = Config.FILENAME_PATTERN.matcher(uriString);
    if (matcher.matches()) {
      // Group 1 equal to "AR_" marks an AR clip. Group 2 is tried with the alternate format and
      // then the main format, and if both fail dateTimeTaken is left unchanged.
      if (matcher.group(1).equals("AR_")) {
        this.ar = true;
      }
      String date = matcher.group(2);
      try {
        this.dateTimeTaken = Config.FILENAME_TIME_FORMAT_ALT.parseLocalDateTime(date);
      } catch (UnsupportedOperationException | IllegalArgumentException ex1) {
        try {
          this.dateTimeTaken = Config.FILENAME_TIME_FORMAT.parseLocalDateTime(date);
        } catch (UnsupportedOperationException | IllegalArgumentException ex2) {
          Log.d(TAG, "Couldn't parse date from " + uriString);
        }
      }
    }
    // These defaults remain when the metadata cannot be read.
    metadataReady = false;
    width = 0;
    height = 0;
    durationMs = 0;
    displayMode = VideoPlaybackFilter.DisplayMode.FILL;

    // Extract metadata.
    this.offsetBytes = offsetBytes;
    this.videoLengthBytes = videoLengthBytes;
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      setDataSource(retriever);
      try {
        // extractMetadata can return null, and Integer.parseInt(null) throws
        // NumberFormatException, which resets the size and duration to zero.
        durationMs = Integer.parseInt(retriever.extractMetadata(
            MediaMetadataRetriever.METADATA_KEY_DURATION));
        width = Integer.parseInt(retriever.extractMetadata(
            MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        height = Integer.parseInt(retriever.extractMetadata(
            MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        rotationAngle = Integer.parseInt(retriever.extractMetadata(
            MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        // A 1920x1080 stream with rotation 90 is stored as 1080x1920, so width and height describe
        // the clip as displayed.
        if (rotationAngle == 90 || rotationAngle == 270) {
          int tmp = width;
          width = height;
          height = tmp;
        }
      } catch (NumberFormatException e) {
        width = 0;
        height = 0;
        durationMs = 0;
      }
    } catch (RuntimeException | IOException e) {
      Log.e(TAG, "Error getting video attributes.\n" + Log.getStackTraceString(e));
    } finally {
      release(retriever);
    }
    // An embedded video starts at playback speed 1. setPlaybackSpeed also writes this object to
    // DiskCache while it is still being constructed.
    if (this.offsetBytes > 0) {
      microVideo = true;
      setPlaybackSpeed(1);
    } else {
      microVideo = false;
    }

    // The superclass receives a copy, so changes to its playback list leave videoTimestamps
    // unchanged.
    if (this.ar) {
      videoTimestamps = Utils.getFrameTimestamps(this.uriString);
      super.setPlaybackTimestamps(new ArrayList<>(videoTimestamps));
    }
  }

  /**
   * Gets the created date from filename if available; otherwise uses the
   * current date.
   */
  public final String getDateString() {
    // Printing uses the alternate format, which loadMetadata also tries first when parsing.
    return (dateTimeTaken == null) ?
        Config.FILENAME_TIME_FORMAT_ALT.print(System.currentTimeMillis()) :
        Config.FILENAME_TIME_FORMAT_ALT.print(dateTimeTaken);
  }

  @Override
  public final boolean isHobbitMode() {
    return persistentState.hobbitMode;
  }

  public final void setHobbitMode(boolean value) {
    persistentState.hobbitMode = value;
  }

  /** Hobbit mode plays the frames forward and back again, so it needs the frame timestamps. */
  public final boolean isHobbitUnavailable() {
    // The check can query the warp-grid cache and clear warpGridLookup on a miss.
    return getVideoTimestamps() == null;
  }

  /** Marks the clip as hidden from the gallery, before it is deleted. */
  public final void setHidden(boolean hidden) {
    this.hidden = hidden;
  }

  public final boolean isMicroVideo() {
    return microVideo;
  }

  public final int getPosition() {
    return position;
  }

  public final void setPosition(int position) {
    this.position = position;
  }

  public final void setNextClip(VideoData next) {
    nextClip = next;
  }

  public final VideoData getNextClip() {
    return nextClip;
  }

  public final VideoViewHolder getFrameCache() {
    return frameCache;
  }

  public final void setFrameCache(VideoViewHolder holder) {
    this.frameCache = holder;
  }

  public final FrameLayout getContainer() {
    return container;
  }

  public final void setContainer(FrameLayout container) {
    this.container = container;
  }

  public final void setStabilizer(Stabilizer stabilizer) {
    this.stabilizer = stabilizer;
  }

  public final Stabilizer getStabilizer() {
    return stabilizer;
  }

  public final VideoPlayer getPlayer() {
    return player;
  }

  public final void setPlayer(VideoPlayer player) {
    this.player = player;
  }

  /**
   * The cache is only consulted while warpGridLookup is true, and never for AR clips. A miss
   * clears the flag, so later calls return null without a lookup until resetWarpGridLookup, or
   * setWarpGrids with non-null grids, sets it again. Because the field is transient, a
   * deserialized instance starts with it false.
   */
  @Override
  public final TreeMap<Long, CompactWarpGrid> getCompactWarpGrids() {
    TreeMap<Long, CompactWarpGrid> warpGrids = null;
    if (warpGridLookup && !ar) {
      WarpGridCache cache = WarpGridCache.getInstance();
      warpGrids = cache.get(uriString);
      warpGridLookup = warpGrids != null;
    }
    return warpGrids;
  }

  public final void setWarpGrids(TreeMap<Long, CompactWarpGrid> warpGrids) {
    // Null grids are still passed to the cache, and in that case the lookup flag keeps its value.
    if (warpGrids != null) {
      warpGridLookup = true;
    }
    WarpGridCache cache = WarpGridCache.getInstance();
    cache.cacheWarpGrids(uriString, warpGrids);
  }

  public final void resetWarpGridLookup() {
    warpGridLookup = true;
  }

  /**
   * This can clear warpGridLookup as a side effect of the lookup.
   */
  public final boolean hasWarpGrids() {
    return (getCompactWarpGrids() != null);
  }

  public final boolean isMetadataReady() {
    return metadataReady;
  }

  public final void markMetadataReady(boolean ready) {
    this.metadataReady = ready;
  }

  public final boolean isStabilizing() {
    return stabilizing;
  }

  public final void setStabilizing(boolean stabilizing) {
    this.stabilizing = stabilizing;
  }

  public final void markStatsReady(boolean ready) {
    this.statsReady = ready;
  }

  public final boolean isStatsReady() {
    return statsReady;
  }

  public final int getDurationMs() {
    return durationMs;
  }

  public final int getRotationAngle() {
    return rotationAngle;
  }

  @Override
  public final boolean isAudioEnabled() {
    return persistentState.audioEnabled;
  }

  public final void setAudioEnabled(boolean enabled) {
    persistentState.audioEnabled = enabled;
  }

  public final void setStabilizationMode(VideoPlaybackFilter.StabilizationMode mode) {
    persistentState.stabilizationMode = mode;
  }

  @Override
  public final VideoPlaybackFilter.StabilizationMode getStabilizationMode() {
    return persistentState.stabilizationMode;
  }

  public final void setBackgroundColor(int color) {
    persistentState.backgroundColor = color;
  }

  public final int getBackgroundColor() {
    return persistentState.backgroundColor;
  }

  public final PersistentState getPersistentState() {
    return persistentState;
  }

  public final void setPersistentState(PersistentState persistentState) {
    this.persistentState = persistentState;
  }

  @Override
  public final void setPlaybackSpeed(int playbackSpeed) {
    // Only the upper bound is applied, so 10 becomes 8. Every call persists this object through
    // DiskCache.putVideoData.
    playbackSpeed = Math.min(playbackSpeed, 8);
    persistentState.playbackSpeed = playbackSpeed;
    DiskCache.getInstance().putVideoData(this);
  }

  @Override
  public final int getPlaybackSpeed() {
    return persistentState.playbackSpeed;
  }

  public final void setTimelapse(boolean timelapse) {
    persistentState.timelapse = timelapse;
  }

  @Override
  public final boolean isTimelapse() {
    // A 5000 ms clip counts as a timelapse even with the flag false; a clip of exactly 4000 ms
    // does not.
    return persistentState.timelapse || durationMs > 4000L;
  }

  public final void setArMode(boolean isArModeEnabled) {
    ar = isArModeEnabled;
  }

  @Override
  public final boolean isArEnabled() {
    return ar;
  }

  @Override
  public final List<Long> getVideoTimestamps() {
    // Stored timestamps exist for AR clips. Otherwise the keys of the cached warp grids are
    // returned in ascending order, and the result is null when neither is available.
    if (videoTimestamps == null) {
      TreeMap<Long, CompactWarpGrid> warpGrids = getCompactWarpGrids();
      if (warpGrids != null) {
        return new ArrayList<>(warpGrids.keySet());
      }
    }
    return videoTimestamps;
  }

  /**
   * Gets a thumbnail {@link Bitmap} from this video.
   */
  public final Bitmap getThumbnail() {
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    // Stays null if the data source or frame extraction fails.
    Bitmap thumbnail = null;
    try {
      setDataSource(retriever);
      thumbnail = retriever.getFrameAtTime();
    } catch (RuntimeException | IOException e) {
      Log.e(TAG, "Error getting thumbnail.\n" + Log.getStackTraceString(e));
    } finally {
      release(retriever);
    }
    return thumbnail;
  }

  /** Frees the retriever; on this platform release can throw IOException, which is logged. */
  private static void release(MediaMetadataRetriever retriever) {
    try {
      retriever.release();
    } catch (IOException e) {
      Log.e(TAG, "Error releasing the retriever.", e);
    }
  }

  private final void setDataSource(MediaMetadataRetriever retriever)
      throws IOException {
    Uri uri = Uri.parse(uriString);
    String path = uri.getPath();
    try {
      // For an embedded video, the file descriptor is handed over with the byte range, and the
      // stream is closed by try-with-resources when setDataSource returns.
      if (offsetBytes > 0) {
        File f = new File(path);
        try (FileInputStream is = new FileInputStream(f)) {
          retriever.setDataSource(is.getFD(), offsetBytes, videoLengthBytes);
        }
      } else {
        retriever.setDataSource(path);
      }
    } catch (RuntimeException | IOException e) {
      Log.e(TAG, "Exception in setDataSource for " + path);
      // The exception is rethrown after logging so that loadMetadata and getThumbnail handle it in
      // their own catch blocks.
      throw e;
    }
  }
}
