/*
 * Posted by SnapLayoutChangeListener once the selected item's view exists; it centers that view
 * with SnappingRecyclerView.scrollToCenter.
 */
package com.google.android.apps.motionstills;

import android.view.View;

final class ScrollToViewRunnable implements Runnable {
	
	private final SnapLayoutChangeListener listener;
	private final View view;

	public final void run() {
		this.listener.recyclerView.scrollToCenter(this.view);
	}

	ScrollToViewRunnable(SnapLayoutChangeListener layoutListener, View view) {
		this.listener = layoutListener;
		this.view = view;
	}
}
