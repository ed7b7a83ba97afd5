/*
 * RecyclerView adapter for the album tray, backed by a ClipList it owns. Changes come in through
 * addVideo, moveItem and removeItem, which update the playlist and tell the TrayListener through
 * onChanged. As an AlbumPlayer listener, onItemChanged tracks the row now playing and the one
 * before it and rebinds them, so onBindViewHolder can fade the playback overlay in on the current
 * row and out on the previous one. A tap on a row is reported through onItemSelected with its
 * clip.
 */
package com.google.android.apps.motionstills;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.libraries.motionstills.playback.AlbumPlayer;
import com.google.android.libraries.motionstills.playback.ClipItem;
import com.google.android.libraries.motionstills.playback.ClipList;
import com.google.android.libraries.motionstills.ui.DeviceInfoLogger;

public class TrayAdapter extends RecyclerView.Adapter implements AlbumPlayer.PlaybackListener {
    private static final String TAG = TrayAdapter.class.getSimpleName();

    /**
     * onChanged follows each add, move or remove; onItemSelected follows a tap on a row.
     */
    public interface TrayListener {
        void onChanged();

        void onItemSelected(ClipItem item);
    }

    public final class ItemClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            if (listener != null) {
                // The tapped row's view is mapped back to its adapter position to find the clip.
                int position = recyclerView.getChildAdapterPosition(view);
                listener.onItemSelected(playlist.get(position));
            }
        }
    }

    public static final class TrayViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout clipLayout;
        private FrameLayout playbackOverlay;

        public TrayViewHolder(View v) {
            super(v);
            clipLayout = (FrameLayout) v.findViewById(ViewIds.clip_layout);
            playbackOverlay = (FrameLayout) v.findViewById(ViewIds.playback_overlay);
        }

        public final FrameLayout getPlaybackOverlay() {
            return playbackOverlay;
        }
    }

    private Context context;
    private RecyclerView recyclerView;
    private TrayListener listener;
    private final FrameLayout.LayoutParams layoutParams;
    /**
     * Exposed through getPlaylist; FadeOutEndListener clears it directly and then calls
     * notifyDataSetChanged.
     */
    private final ClipList playlist = new ClipList();
    private final View.OnClickListener clickListener = new ItemClickListener();
    /**
     * Both indexes use -1 for no row.
     */
    private int previousIndex = -1;
    private int currentIndex = -1;

    public TrayAdapter(Context context, RecyclerView recyclerView, FrameLayout.LayoutParams layoutParams) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.layoutParams = layoutParams;
    }

    public final void setListener(TrayListener listener) {
        this.listener = listener;
    }

    /**
     * Wraps the video and its thumbnail in a ClipItem, sets this same video as the next clip of
     * the item's clip, appends it and tells the listener.
     */
    public final void addVideo(VideoData video, Bitmap thumbnail) {
        ClipItem item = new ClipItem(video, thumbnail);
        ((VideoData) item.getClip()).setNextClip(video);
        this.playlist.add(item);
        if (listener != null) {
            listener.onChanged();
        }
    }

    public final ClipList getPlaylist() {
        return playlist;
    }

    @Override
    public int getItemCount() {
        return this.playlist.count();
    }

    /**
     * Rejects a no-op or out-of-range move; with three items, move(0, 2) succeeds while move(1, 1)
     * and move(0, 3) return false.
     */
    public final boolean moveItem(int srcIndex, int destIndex) {
        if (srcIndex == destIndex || srcIndex < 0 || destIndex < 0 || srcIndex >= this.playlist.count() || destIndex >= this.playlist.count()) {
            return false;
        }
        // The playlist is changed before notifyItemMoved, so a rebind after the notice reads the
        // new order.
        this.playlist.move(srcIndex, destIndex);
        notifyItemMoved(srcIndex, destIndex);
        if (this.listener != null) {
            this.listener.onChanged();
        }
        return true;
    }

    /**
     * Returns false for an index outside 0 to count - 1; otherwise removes, notifies the view,
     * then the listener.
     */
    public final boolean removeItem(int index) {
        if (index < 0 || index >= this.playlist.count()) {
            return false;
        }
        this.playlist.remove(index);
        notifyItemRemoved(index);
        if (this.listener != null) {
            this.listener.onChanged();
        }
        return true;
    }

    @Override
    public final void onItemChanged(int newIndex) {
        DeviceInfoLogger.logIfLoggable(TAG, "onItemPlayed new index: %d, previous index: %d", Integer.valueOf(newIndex), Integer.valueOf(this.currentIndex));
        this.previousIndex = this.currentIndex;
        this.currentIndex = newIndex;
        // Rows out of range or whose item is selected are not rebound; a new index of -1 only
        // rebinds the old current row.
        if (this.previousIndex >= 0 && this.previousIndex < playlist.count() && !playlist.get(previousIndex).isSelected()) {
            notifyItemChanged(previousIndex);
        }
        if (this.currentIndex >= 0 && this.currentIndex < playlist.count() && !playlist.get(currentIndex).isSelected()) {
            notifyItemChanged(currentIndex);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int index) {
        TrayViewHolder holder = (TrayViewHolder) rawHolder;
        DeviceInfoLogger.logIfLoggable(TAG, "onBind for Tray %d, currentPlayingIndex: %d", Integer.valueOf(index), Integer.valueOf(currentIndex));
        FrameLayout layout = holder.clipLayout;
        layout.setLayoutParams(layoutParams);
        // A missing thumbnail falls back to a plain gray background.
        if (playlist.get(index).getThumbnail() != null) {
            layout.setBackground(new BitmapDrawable(playlist.get(index).getThumbnail()));
        } else {
            layout.setBackgroundColor(Color.GRAY);
        }
        // The current row fades in and the previous row fades out; other rows, such as a reused
        // holder's, show no overlay.
        if (index == currentIndex) {
            Utils.fadeIn(context, holder.getPlaybackOverlay());
        } else if (index == previousIndex) {
            Utils.fadeOut(context, holder.getPlaybackOverlay());
        } else {
            holder.getPlaybackOverlay().setVisibility(View.INVISIBLE);
        }
        // With no current row, the overlay is hidden on every row, including the previous one that
        // the branch above began to fade out.
        if (this.currentIndex < 0) {
            holder.getPlaybackOverlay().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.tray_clip, parent, false);
        // Each new row view shares the one click listener, which finds the row's position when
        // tapped.
        view.setOnClickListener(clickListener);
        return new TrayViewHolder(view);
    }
}
