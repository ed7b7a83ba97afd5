package com.google.android.apps.motionstills;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Controls scrolling of the video strip.
 */
public final class CarouselLayoutManager extends LinearLayoutManager {

  private boolean scrollEnabled = true;
  private ScrollGate scrollGate; // When defined, scrolling is blocked while it is locked.

  public CarouselLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, HORIZONTAL, false);
  }

  @Override
  public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                     int position) {
    Context context = recyclerView.getContext();
    // Only programmatic smooth scrolls use the slower scroller; touch flings are unaffected.
    SlowSmoothScroller scroller = new SlowSmoothScroller(context);
    scroller.setTargetPosition(position);
    startSmoothScroll(scroller);
  }

  public final void setScrollEnabled(boolean scrollEnabled) {
    this.scrollEnabled = scrollEnabled;
  }

  /**
   * Sets a gate that needs to be unlocked, in addition to scrollEnabled, for scrolling to happen.
   */
  public final void setScrollGate(ScrollGate gate) {
    this.scrollGate = gate;
  }

  @Override
  public final boolean canScrollHorizontally() {
    // Both must allow scrolling: scrollEnabled must be true and, if a gate is set, it must be
    // unlocked. The gate is asked on every call, so its changes apply at once.
    boolean allow = scrollEnabled;
    if (scrollGate != null && !scrollGate.isUnlocked()) {
      allow = false;
    }
    return allow;
  }
}
