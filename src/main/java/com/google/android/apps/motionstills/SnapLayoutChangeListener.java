/*
 * Snaps a SnappingRecyclerView to its selected item after layout. On each layout with a non-zero
 * size it takes the adapter's selected index, or 0 when the adapter provides none, and clamps it
 * into range. If that item's view exists it posts a centering scroll and detaches itself;
 * otherwise it posts one scroll to the position and waits for a later layout to find the view.
 * Posting to mainHandler runs each scroll later, outside this layout callback.
 */
package com.google.android.apps.motionstills;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

final class SnapLayoutChangeListener implements View.OnLayoutChangeListener {

	final SnappingRecyclerView recyclerView;
	/**
	 * Set once a position scroll is posted and never cleared, so later layouts only retry the view
	 * lookup.
	 */
	private boolean pendingScroll;

	SnapLayoutChangeListener(SnappingRecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}
	
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        if (right - left > 0 && bottom - top > 0) {
            RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
            int position = 0;
            if (adapter instanceof SelectedPositionProvider) {
                position = ((SelectedPositionProvider)adapter).getSelectedPosition();
            }
            // Clamping example: with 5 items, a selected index of 7 becomes 4 and -1 becomes 0.
            if (position < 0) {
                position = 0;
            } else if (adapter.getItemCount() <= position) {
                position = adapter.getItemCount() - 1;
            }
                
            View view = this.recyclerView.getLayoutManager().findViewByPosition(position);
            if (view != null) {
                Log.d(SnappingRecyclerView.TAG, "Scrolling to view by VIEW at position: " + position);
                SnappingRecyclerView.mainHandler.post(new ScrollToViewRunnable(this, view));
                this.recyclerView.removeOnLayoutChangeListener(this);
            } else {
                Log.d(SnappingRecyclerView.TAG, "Scrolling to view by POSITION: " + position + ", scroll requested: " + this.pendingScroll);
                if (!this.pendingScroll) {
                    this.pendingScroll = true;
                    SnappingRecyclerView.mainHandler.post(new ScrollToPositionRunnable(this, position));
                }
            }
        }
    }
}
