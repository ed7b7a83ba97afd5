/*
 * Holds the views of one strip item. The frame layout, tap-to-process overlay and its text are
 * looked up from the inflated item view, while the thumbnail ImageView is created here instead.
 * VideoStripAdapter.onCreateViewHolder builds the inner RecyclerView and its GestureAdapter and
 * stores them through the setters, so their getters return null before that.
 */
package com.google.android.apps.motionstills;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View holder for strip items.
 */
public final class VideoViewHolder extends RecyclerView.ViewHolder {
    /**
     * This field is package-private, unlike the other views, but callers in this package use
     * getFrameLayout.
     */
    FrameLayout frameLayout;
    private RelativeLayout tapToProcessLayout;
    private TextView tapToProcessText;
    private ImageView thumbnailView;
    private GestureAdapter innerAdapter;
    private RecyclerView innerRecycler;

    public VideoViewHolder(View itemView, Context context) {
        super(itemView);
        // Each lookup returns null if the inflated layout lacks that id.
        this.frameLayout = (FrameLayout)itemView.findViewById(ViewIds.frame_layout);
        this.tapToProcessLayout = (RelativeLayout)itemView.findViewById(ViewIds.tap_to_process_layout);
        this.tapToProcessText = (TextView)itemView.findViewById(ViewIds.tap_to_process_text);
        // This view is not part of the inflated layout, so it has no parent until code elsewhere
        // adds it.
        this.thumbnailView = new ImageView(context);
    }

    public final ImageView getThumbnailView() {
        return this.thumbnailView;
    }

    public final FrameLayout getFrameLayout() {
        return this.frameLayout;
    }

    public final RelativeLayout getTapToProcessLayout() {
        return this.tapToProcessLayout;
    }

    public final TextView getTapToProcessText() {
        return this.tapToProcessText;
    }

    /**
     * The adapter is read back in bindItem to set the item's video and in onViewDetachedFromWindow
     * to pause that video's player.
     */
    public final void setInnerAdapter(GestureAdapter adapter) {
        this.innerAdapter = adapter;
    }

    public final GestureAdapter getInnerAdapter() {
        return this.innerAdapter;
    }

    public final void setInnerRecycler(RecyclerView recycler) {
        this.innerRecycler = recycler;
    }

    public final RecyclerView getInnerRecycler() {
        return this.innerRecycler;
    }
}
