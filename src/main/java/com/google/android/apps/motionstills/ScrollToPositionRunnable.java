/*
 * Posted by SnapLayoutChangeListener when the selected item has no view yet; it asks the layout
 * manager to bring that position into view so a later layout can find the view.
 */
package com.google.android.apps.motionstills;

final class ScrollToPositionRunnable implements Runnable {
	
	private final SnapLayoutChangeListener listener;
	private final int position;

	public final void run() {
		this.listener.recyclerView.getLayoutManager().scrollToPosition(this.position);
	}

	ScrollToPositionRunnable(SnapLayoutChangeListener layoutListener, int position) {
		this.listener = layoutListener;
		this.position = position;
	}
}
