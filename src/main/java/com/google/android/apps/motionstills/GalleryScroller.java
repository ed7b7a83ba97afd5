package com.google.android.apps.motionstills;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;

/**
 * A scroller that passes on the computeScrollVectorForPosition callback to the layout manager.
 */
final class GalleryScroller extends LinearSmoothScroller {

  private final GalleryActivity.SmoothLinearLayoutManager host;

  public GalleryScroller(GalleryActivity.SmoothLinearLayoutManager host, Context context) {
    super(context);
    this.host = host;
  }

  @Override
  public final PointF computeScrollVectorForPosition(int targetPosition) {
    return host.computeScrollVectorForPosition(targetPosition);
  }

  @Override
  protected final int getVerticalSnapPreference() {
    // The target item's top lines up with the list's top when the scroll ends.
    return SNAP_TO_START;
  }
}
