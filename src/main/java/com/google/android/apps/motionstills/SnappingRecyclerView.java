/*
 * A horizontal RecyclerView that keeps items centered. A LinearSnapHelper snaps the nearest item
 * to the middle, and CenteringLayoutManager pads both ends by half the view's width so the first
 * and last items can reach the center too. Explicit scrolls move by the gap between a child's
 * center and this view's center, or use a SnapScroller when the child is not laid out.
 */
package com.google.android.apps.motionstills;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;

/** RecyclerView with scroll and snap to center behaviours. */
public class SnappingRecyclerView extends RecyclerView {

  public interface OnSnapListener {
    void onSnap(SnappingRecyclerView recyclerView, View view);
  }

  static final Handler mainHandler = new Handler();

  static final String TAG = SnappingRecyclerView.class.getSimpleName();

  /**
   * Package-visible and only stored by this class; its own methods never call it.
   */
  OnSnapListener snapListener;

  LinearSnapHelper snapHelper;
  CenteringLayoutManager layoutManager;

  private RecyclerView.OnScrollListener scrollListener;

  public SnappingRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Must be assigned before setup(), which registers it as a scroll listener.
    scrollListener = new SnapScrollListener(this);
    setup();
  }

  public SnappingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    scrollListener = new SnapScrollListener(this);
    setup();
  }

  private final void setup() {
    snapHelper = new LinearSnapHelper();
    snapHelper.attachToRecyclerView(this);
    layoutManager = new CenteringLayoutManager(this, true);
    setLayoutManager(layoutManager);
    addOnScrollListener(scrollListener);
    addLayoutListener();
  }

  public void setOnSnapListener(OnSnapListener listener) {
    snapListener = listener;
  }

  public final void smoothScrollToCenter(View view) {
    smoothScrollBy(computeCenterOffset(view), 0);
  }

  public final void scrollToCenter(View view) {
    scrollBy(computeCenterOffset(view), 0);
  }

  @Override
  public void smoothScrollToPosition(int position) {
    // findViewByPosition returns null for a child not currently laid out, and that case falls back
    // to the scroller.
    View dest = getLayoutManager().findViewByPosition(position);
    if (dest != null) {
      smoothScrollToCenter(dest);
    } else {
      LinearSmoothScroller smoothScroller = new SnapScroller(this, getContext());
      smoothScroller.setTargetPosition(position);
      layoutManager.startSmoothScroll(smoothScroller);
    }
  }

  @Override
  public void scrollToPosition(int position) {
    addLayoutListener();
    super.scrollToPosition(position);
  }

  private final void addLayoutListener() {
    addOnLayoutChangeListener(new SnapLayoutChangeListener(this));
  }

  /**
   * Example: left 300 and width 200 in a 1000-wide view give 300 + 100 - 500 = -100, a 100-pixel
   * scroll back toward the start that puts the child's center in the middle.
   */
  private final int computeCenterOffset(View view) {
    return view.getLeft() + (view.getWidth() / 2) - (getWidth() / 2);
  }

  static final class CenteringLayoutManager extends LinearLayoutManager {

    private boolean paddingEnabled = true;

    /**
     * Weak so the manager does not keep the RecyclerView alive; once it is collected the padding
     * falls back to 0.
     */
    private WeakReference<RecyclerView> recyclerRef;

    CenteringLayoutManager(RecyclerView recyclerView, boolean paddingEnabled) {
      super(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
      recyclerRef = new WeakReference<>(recyclerView);
    }

    @Override
    public final void onLayoutCompleted(RecyclerView.State state) {
      super.onLayoutCompleted(state);
    }

    @Override
    public final int getPaddingLeft() {
      if (paddingEnabled) {
        return computeCenterPadding();
      }
      return super.getPaddingLeft();
    }

    @Override
    public final int getPaddingRight() {
      if (paddingEnabled) {
        return computeCenterPadding();
      }
      return super.getPaddingRight();
    }

    /**
     * Half the RecyclerView width, e.g. 540 on each side of a 1080-wide view, so an edge item's
     * center can line up with the middle.
     */
    private final int computeCenterPadding() {
      RecyclerView resolvedRecycler = recyclerRef.get();
      if (resolvedRecycler != null) {
        return resolvedRecycler.getWidth() / 2;
      }
      return 0;
    }
  }
}
