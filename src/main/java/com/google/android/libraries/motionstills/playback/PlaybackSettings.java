package com.google.android.libraries.motionstills.playback;

import com.google.android.libraries.motionstills.stabilizer.CompactWarpGrid;

import java.util.List;
import java.util.TreeMap;

/** Data container for video settings. */
public class PlaybackSettings implements Cloneable {
  private static final String TAG = PlaybackSettings.class.getSimpleName();

  protected String uriString;
  protected int width = 0;
  protected int height = 0;

  protected long startTimeUs = 0;
  protected long endTimeUs = 0;

  /** Timestamps in microseconds of all frames. */
  protected List<Long> videoTimestamps;
  /** Timestamps in microseconds of all frames being played. */
  protected List<Long> playbackTimestamps;
  protected int numFrames = 0;
  protected TreeMap<Long, CompactWarpGrid> compactWarpGrids;
  protected VideoPlaybackFilter.StabilizationMode stabilizationMode = VideoPlaybackFilter.StabilizationMode.AUTO;
  protected VideoPlaybackFilter.DisplayMode displayMode = VideoPlaybackFilter.DisplayMode.FIT;
  protected long offsetBytes = 0;
  protected int playbackSpeed = 1;
  protected boolean timelapse = false;
  protected boolean ar = false;
  protected boolean hobbitMode = false;
  protected boolean audioEnabled = false;

  /**
   * Instances come only from subclasses or this package.
   */
  protected PlaybackSettings() {
  }

  @Override
  protected Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  /** Get the resource String for the backing video. */
  public final String getUriString() {
    return uriString;
  }

  /** Get the width of the video. */
  public final int getWidth() {
    return width;
  }

  /** Get the height of the video. */
  public final int getHeight() {
    return height;
  }

  /** Is this video a timelapse? */
  public boolean isTimelapse() {
    return timelapse;
  }

  /** Is AR enabled? */
  public boolean isArEnabled() {
    return ar;
  }

  /** Is Hobbit mode enabled? */
  public boolean isHobbitMode() {
    return hobbitMode;
  }

  /** Should we play the audio track of the video? */
  public boolean isAudioEnabled() {
    return audioEnabled;
  }

  /** Returns the earliest timestamp for playback. */
  public final long getFirstTimestampUs() {
    TreeMap<Long, CompactWarpGrid> grids = getCompactWarpGrids();
    if (grids == null || grids.isEmpty()) {
      return startTimeUs;
    }
    // TreeMap keys are sorted, so element 0 is the earliest timestamp that has a warp grid;
    // without grids startTimeUs is used.
    return (Long) grids.keySet().toArray()[0];
  }

  /** Duration of the video, in microseconds. */
  public final long getDurationUs() {
    // Assumes a fixed 33,333 us per frame, so 90 playback timestamps give 2,999,970 us; playback
    // timestamps take precedence over video timestamps (as subclasses give them, e.g. from warp
    // grids), and -1 means neither is known.
    List<Long> videoTimestamps = getVideoTimestamps();
    return playbackTimestamps != null ? playbackTimestamps.size() * 33333
        : videoTimestamps != null ? videoTimestamps.size() * 33333 : -1;
  }

  /** If non-{@code null}, contains timestamps for the individual video frames. */
  public List<Long> getVideoTimestamps() {
    return videoTimestamps;
  }

  /**
   * A null list throws; an empty one sets numFrames to 0 but leaves startTimeUs and endTimeUs
   * unchanged.
   */
  public final void setPlaybackTimestamps(List<Long> timestamps) {
    playbackTimestamps = timestamps;
    numFrames = timestamps.size();
    if (numFrames > 0) {
      // Start and end follow the first and last entries in list order.
      startTimeUs = timestamps.get(0);
      endTimeUs = timestamps.get(numFrames - 1);
    }
  }

  public int getPlaybackSpeed() {
    return playbackSpeed;
  }

  public void setPlaybackSpeed(int speed) {
    playbackSpeed = speed;
  }

  public TreeMap<Long, CompactWarpGrid> getCompactWarpGrids() {
    return compactWarpGrids;
  }

  /** Offset in bytes where this playback data begins. */
  public final long getOffsetBytes() {
    return offsetBytes;
  }

  /** Set the display mode for the playback renderer. */
  public final void setDisplayMode(VideoPlaybackFilter.DisplayMode displayMode) {
    this.displayMode = displayMode;
  }

  /** Get the stabilization mode for the playback. */
  public VideoPlaybackFilter.StabilizationMode getStabilizationMode() {
    return stabilizationMode;
  }
}
