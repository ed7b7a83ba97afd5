package com.google.android.apps.motionstills;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewTreeObserver;

/**
 * One-shot draw listener. It runs on the first draw of the RecyclerView after a clip was
 * added, logs it, removes itself (once the draw is over) and then refreshes the gallery activity.
 */
final class AddLayoutDrawListener implements ViewTreeObserver.OnDrawListener {

  private final int count;
  private final RecyclerView recyclerView;
  private final GalleryActivity.SmoothLinearLayoutManager host;

  AddLayoutDrawListener(GalleryActivity.SmoothLinearLayoutManager host, int count,
      RecyclerView recyclerView) {
    this.host = host;
    this.count = count;
    this.recyclerView = recyclerView;
  }

  public final void onDraw() {
    Log.d(GalleryActivity.TAG, "RecyclerView layout updated after adding " + count);
    // Unregistering means each add refreshes the gallery once, not on every following frame. No
    // listener may be removed during draw dispatch, so the removal is posted.
    recyclerView.post(() -> recyclerView.getViewTreeObserver().removeOnDrawListener(this));
    // Unlike the hide listener, this only refreshes the visible items.
    host.activity.updateVisibleItems();
  }
}
