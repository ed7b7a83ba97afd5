/*
 * Smooth scroller for SnappingRecyclerView that takes the direction toward a target position from
 * the view's layoutManager field, so the scroll heads wherever that layout manager says the target
 * lies.
 */
package com.google.android.apps.motionstills;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;

final class SnapScroller extends LinearSmoothScroller {

	private final SnappingRecyclerView recyclerView;

	@Override
	public final PointF computeScrollVectorForPosition(int targetPosition) {
		return this.recyclerView.layoutManager.computeScrollVectorForPosition(targetPosition);
	}
	
	SnapScroller(SnappingRecyclerView recyclerView, Context context) {
		super(context);
		this.recyclerView = recyclerView;
	}
	
    /**
     * Horizontally, the target's end edge lines up with the list's end edge.
     */
    protected final int getHorizontalSnapPreference() {
    	return SNAP_TO_END;
    }
}
