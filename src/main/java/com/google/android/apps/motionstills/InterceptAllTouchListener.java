/*
 * Blocks touch input on a RecyclerView: intercepting every event routes each gesture to this
 * onTouchEvent, which drops it, so neither the list nor its rows react.
 */
package com.google.android.apps.motionstills;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

public final class InterceptAllTouchListener implements RecyclerView.OnItemTouchListener {
	
	public final boolean onInterceptTouchEvent(RecyclerView recycler, MotionEvent event) {
		return true;
	}
	
	public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }
	
	public final void onTouchEvent(RecyclerView recycler, MotionEvent event) { }
}
