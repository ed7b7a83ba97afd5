package com.google.android.libraries.motionstills.playback;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a generic list data structure to manage lists of ClipItem objects.
 */
public class ClipList {
  private static final String TAG = ClipList.class.getSimpleName();
  protected String name;
  private List<ClipItem> items = new ArrayList<>();

  public final void add(ClipItem item) {
    items.add(item);
  }

  public final int count() {
    return items.size();
  }

  public final ClipItem get(int position) {
    return items.get(position);
  }

  public final List<ClipItem> getItems() {
    return items;
  }

  public final void remove(int position) {
    items.remove(position);
  }

  public final void clear() {
    items.clear();
  }

  public final void move(int from, int to) {
    ClipItem item = items.get(from);
    // The item is removed before inserting, so "to" indexes the shortened list and must be
    // 0..count()-1.
    items.remove(from);
    items.add(to, item);
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final String getName() {
    return name;
  }

  /**
   * Creates a list of clip items for exporting. Enough copies of the clip are added to cover
   * durationUs; if durationUs <= 0, or the clip's length is unknown because nothing has played
   * it yet, a single clip is added.
   *
   * @param baseClip The clip with all the settings for exporting. Every entry refers to it.
   * @return A list with the appropriate number of clip items to generate the requested album
   * length, named with Defaults.EXPORT_PATH.
   */
  public static ClipList createForExport(PlaybackSettings baseClip, long durationUs) {
    ClipList album = new ClipList();
    long clipUs = baseClip.getDurationUs();
    // Copies needed to cover durationUs, rounded up: 5,000,000 us over 2,000,000 us clips gives
    // 2.5, so 3 clips, and the last copy runs past durationUs.
    int numClips = (durationUs > 0 && clipUs > 0) ? (int) Math.ceil((float) durationUs / clipUs) : 1;
    Log.d(TAG, "# clips to export: " + numClips);
    for (int i = 0; i < numClips; ++i) {
      // The one-argument ClipItem constructor keeps the object itself, so every entry shares
      // baseClip.
      album.add(new ClipItem(baseClip));
    }
    album.name = Defaults.EXPORT_PATH;
    return album;
  }

  public final int countPlaybackTimestamps() {
    int timestamps = 0;
    for (int i = 0; i < items.size(); ++i) {
      PlaybackSettings clip = items.get(i).getClip();
      // A clip with null timestamps adds nothing.
      if (clip.playbackTimestamps != null) {
        timestamps += clip.playbackTimestamps.size();
      }
    }

    return timestamps;
  }

  /** Returns false if any clip uses a playback speed above 1, a byte offset or hobbit mode. */
  public final boolean isSimple() {
    // An empty list counts as simple; the loop stops at the first clip that is not.
    boolean simple = true;
    for (int i = 0; i < items.size(); i++) {
      PlaybackSettings clip = get(i).getClip();
      if ((clip.getPlaybackSpeed() > 1) || (clip.offsetBytes > 0) || clip.isHobbitMode()) {
        simple = false;
        break;
      }
    }
    return simple;
  }
}
