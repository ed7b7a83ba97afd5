package com.google.android.libraries.motionstills.playback;

import android.graphics.Bitmap;

import com.google.android.libraries.motionstills.ui.MediaUtils;

/**
 * A single clip generated from the player. A ClipItem is derived from PlaybackSettings, and
 * contains extra album-specific data such as thumbnail and selection state.
 */
public final class ClipItem {
  private PlaybackSettings clip;
  private Bitmap thumbnail;
  private boolean selected;

  /** Create a ClipItem from a copy of the clip, with a specified thumbnail. */
  public ClipItem(PlaybackSettings clip, Bitmap thumbnail) {
    try {
      // Stores a clone, so later changes to the caller's settings do not reach this item.
      this.clip = (PlaybackSettings) clip.clone();
    } catch (CloneNotSupportedException e) {
      com.google.a.a.a.a.a.ThrowableExtension.printStackTrace(e);
    }
    this.thumbnail = MediaUtils.scaleBitmap(thumbnail, 200);
  }

  /** Create a ClipItem without a thumbnail. */
  public ClipItem(PlaybackSettings clip) {
    // Keeps the caller's object itself, not a copy; changes to it show through getClip(), and
    // createForExport relies on this sharing.
    this.clip = clip;
    this.thumbnail = null;
  }

  public PlaybackSettings getClip() {
    return clip;
  }

  public Bitmap getThumbnail() {
    return thumbnail;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public boolean isSelected() {
    return selected;
  }
}
