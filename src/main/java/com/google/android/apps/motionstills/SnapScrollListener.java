/*
 * Reports which child the owning SnappingRecyclerView settled on. When scrolling goes idle, it
 * asks that view's snap helper for the snapped child and passes the child to the snap listener.
 */
package com.google.android.apps.motionstills;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class SnapScrollListener extends RecyclerView.OnScrollListener {
    private final SnappingRecyclerView recyclerView;

    SnapScrollListener(SnappingRecyclerView snappingRecyclerView) {
        this.recyclerView = snappingRecyclerView;
    }

    @Override // android.support.v7.widget.RecyclerView.OnScrollListener
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Dragging and settling are ignored, as is an owner without a listener.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || this.recyclerView.snapListener == null) {
            return;
        }
        View snapView = this.recyclerView.snapHelper.findSnapView(this.recyclerView.getLayoutManager());
        // findSnapView can return null, for example when there are no children, and then no snap
        // is reported.
        if (snapView != null) {
            this.recyclerView.snapListener.onSnap(this.recyclerView, snapView);
        }
    }
}
