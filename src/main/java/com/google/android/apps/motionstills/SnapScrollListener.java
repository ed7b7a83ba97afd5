package com.google.android.apps.motionstills;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Reports the view chosen by the snap helper to the owning view's snap listener, but only once a
 * scroll comes to rest.
 */
final class SnapScrollListener extends RecyclerView.OnScrollListener {
    private final SnappingRecyclerView recyclerView;

    SnapScrollListener(SnappingRecyclerView snappingRecyclerView) {
        this.recyclerView = snappingRecyclerView;
    }

    @Override // android.support.v7.widget.RecyclerView.OnScrollListener
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so dragging and settling are ignored, as is
        // an owner without a listener.
        if (i != 0 || this.recyclerView.snapListener == null) {
            return;
        }
        View findSnapView = this.recyclerView.snapHelper.findSnapView(this.recyclerView.getLayoutManager());
        // The snap helper finds no view when the layout has no children.
        if (findSnapView != null) {
            this.recyclerView.snapListener.onSnap(this.recyclerView, findSnapView);
        }
    }
}
