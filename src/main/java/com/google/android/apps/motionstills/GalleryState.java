/*
 * Holds one process-wide instance, reached through getInstance, that the gallery screens use to
 * share the clip list, the pager, its adapter, the selected index and two listeners. Pager pages
 * sit one index after the list, so page p is list entry p + 1, and the page count leaves out the
 * first and last entries. Clips are matched by URI string, not by object identity.
 */
package com.google.android.apps.motionstills;

import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * Singleton that holds state shared by the gallery screens.
 */
public class GalleryState {
  static final String TAG = GalleryState.class.getSimpleName();
  /**
   * Created eagerly when the class loads, so getInstance never returns null.
   */
  private static final GalleryState instance = new GalleryState();

  public static GalleryState getInstance() {
    return instance;
  }

  private int selectedIndex;
  private List<VideoData> videos;
  private ViewPager pager;
  private MotionStillsPagerAdapter pagerAdapter;
  private Refreshable actionListener;
  private GestureAdapter.HideListener hideListener;

  private GalleryState() {
    // The selected index stays at -1 until setSelectedIndex is called.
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

  public final void setPagerAdapter(MotionStillsPagerAdapter pagerAdapter) {
    this.pagerAdapter = pagerAdapter;
  }

  public final MotionStillsPagerAdapter getPagerAdapter() {
    return pagerAdapter;
  }

  public final void setSelectedIndex(int index) {
    this.selectedIndex = index;
  }

  public final int getSelectedIndex() {
    return selectedIndex;
  }

  public final VideoData getVideoForPage(int page) {
    int index = page + 1;
    // Returns null when no list is set or page is the last index or beyond; with 3 videos, page 2
    // gives null.
    if (videos == null || videos.size() <= index) {
      return null;
    }
    return videos.get(index);
  }

  /**
   * Finds the stored entry by URI and copies the given clip's persistent state into it, so every
   * holder of the stored object sees the change. An unknown clip or an unset list changes nothing,
   * because indexOf then gives -1 and the size check is never reached.
   */
  public final void updateVideoData(VideoData videoData) {
    int index = indexOf(videoData);
    if (index >= 0 && index < videos.size()) {
      VideoData storedData = videos.get(index);
      storedData.setPersistentState(videoData.getPersistentState());
    }
  }

  public final int getPageIndex(VideoData videoData) {
    // Gives -1 for the entry at index 0 and -2 for a clip not in the list.
    return indexOf(videoData) - 1;
  }

  /**
   * Does a linear scan and returns the first entry whose URI string matches. It gives -1 when the
   * list is unset or has no match.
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

  public final int getPageCount() {
    // With 5 clips this gives 3 pages, backed by list entries 1 to 3.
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
