package com.google.android.apps.motionstills;

import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * Singleton that holds state shared by the gallery screens.
 */
public class GalleryState {
  static final String TAG = GalleryState.class.getSimpleName();
  private static final GalleryState instance = new GalleryState();

  public static GalleryState getInstance() {
    return instance;
  }

  private int selectedIndex;
  private List<VideoData> videos;
  private ViewPager pager;
  private MotionStillsPagerAdapter listener;
  private Refreshable actionListener;
  private GestureAdapter.HideListener hideListener;

  private GalleryState() {
    // -1 means no item is selected yet.
    selectedIndex = -1;
  }

  public final void setVideos(List<VideoData> videos) {
    this.videos = videos;
  }

  public final void setPager(ViewPager pager) {
    this.pager = pager;
  }

  public final ViewPager getPager() {
    return pager;
  }

  public final void setListener(MotionStillsPagerAdapter listener) {
    this.listener = listener;
  }

  public final MotionStillsPagerAdapter getListener() {
    return listener;
  }

  public final void setSelectedIndex(int index) {
    this.selectedIndex = index;
  }

  public final int getSelectedIndex() {
    return selectedIndex;
  }

  public final VideoData getNextVideo(int index) {
    int i = index + 1;
    // Returns null when no list is set or index is the last one or beyond; with 3 videos, index 2
    // gives null.
    if (videos == null || videos.size() <= i) {
      return null;
    }
    return videos.get(i);
  }

  public final void updateVideoData(VideoData videoData) {
    int index = indexOf(videoData);
    // indexOf gives -1 when the URI is absent or no list is set, and then nothing is copied.
    if (index >= 0 && index < videos.size()) {
      VideoData storedData = videos.get(index);
      storedData.setPersistentState(videoData.getPersistentState());
    }
  }

  public final int getPreviousIndex(VideoData videoData) {
    // Gives -1 for the first clip and -2 for a clip not in the list.
    return indexOf(videoData) - 1;
  }

  /**
   * Matches on URI string, not object identity, and returns the first match or -1.
   */
  public final int indexOf(VideoData videoData) {
    String uri = videoData.getUriString();
    if (videos != null) {
      int i = 0;
      for (VideoData data : videos) {
        if (data.getUriString().equals(uri)) {
          return i;
        }
        i++;
      }
    }
    return -1;
  }

  public final int getLastIndex() {
    // Size minus 2: 5 videos give 3. With no list set, 0.
    return videos != null ? videos.size() - 2 : 0;
  }

  public final void setActionListener(Refreshable callback) {
    this.actionListener = callback;
  }

  public final Refreshable getActionListener() {
    return actionListener;
  }

  public final void setHideListener(GestureAdapter.HideListener callback) {
    this.hideListener = callback;
  }

  public final GestureAdapter.HideListener getHideListener() {
    return hideListener;
  }
}
