package com.google.android.apps.motionstills;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewTreeObserver;

/**
 * One-shot draw listener. It runs on the first draw of the RecyclerView after a clip was
 * hidden, logs it, removes itself (once the draw is over) and then refreshes the gallery activity.
 */
final class HideLayoutDrawListener implements ViewTreeObserver.OnDrawListener {

  private final int count;
  private final RecyclerView recyclerView;
  private final GalleryActivity.SmoothLinearLayoutManager host;

  HideLayoutDrawListener(GalleryActivity.SmoothLinearLayoutManager host, int count, RecyclerView recyclerView) {
    this.host = host;
    this.count = count;
    this.recyclerView = recyclerView;
  }

  public final void onDraw() {
    Log.d(GalleryActivity.TAG, "RecyclerView layout updated after hiding " + count);
    // Removing itself keeps this listener one-shot; left registered, it would log and refresh the
    // gallery on every later frame. No listener may be removed during draw dispatch, so the
    // removal is posted.
    recyclerView.post(() -> recyclerView.getViewTreeObserver().removeOnDrawListener(this));
    // Passes false to the activity before refreshing the visible items, a step the add listener
    // does not take.
    host.activity.layoutUpdatePending = false;
    host.activity.updateVisibleItems();
  }
}
