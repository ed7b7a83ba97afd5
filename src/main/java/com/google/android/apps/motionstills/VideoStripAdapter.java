/*
 * Binds the shared videos list to the strip. Each item holder gets a nested horizontal
 * RecyclerView, driven by a GestureAdapter and a CarouselLayoutManager that obeys the scroll gate.
 * The gesture callback, hide listener and scroll gate are read only when a holder is created, so
 * they must be set before items are created. Position 0 and any video whose URI string is "LAST"
 * become invisible spacers. Other items take their thumbnail from a bind payload or else from the
 * thumbnail cache, and the first real item (position 1) feeds the thumbnail listener.
 */
package com.google.android.apps.motionstills;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * Controls items that are shown in the video strip.
 */
public final class VideoStripAdapter extends RecyclerView.Adapter {

  /**
   * These package-private fields are read directly by ItemClickListener and ThumbnailCallback.
   */
  Activity activity;
  RecyclerView recyclerView;
  List<VideoData> videos;
  VideoStabilizerQueue processor;
  /**
   * This may stay null. bindItem checks for null before use, and ItemClickListener treats null as
   * not busy.
   */
  ThumbnailListener thumbnailListener;

  private GestureAdapter.GestureCallback gestureCallback;
  private GestureAdapter.HideListener hideListener;
  private ScrollGate scrollGate; // Passed to each item's layout manager to gate scrolling.
  private ThumbnailLruCache thumbnailCache = ThumbnailLruCache.getInstance();

  private FrameLayout.LayoutParams itemLayoutParams;
  /**
   * Height of the top spacer at position 0.
   */
  private int viewHeight;
  /**
   * Height of a "LAST" spacer, used only when it sits at position 2 or lower.
   */
  private int lastHeight;
  /**
   * One instance is shared by every item view and thumbnail view.
   */
  private final ItemClickListener clickListener;

  public VideoStripAdapter(Activity activity, RecyclerView recyclerView,
                           VideoStabilizerQueue processor,
                           List<VideoData> videos, FrameLayout.LayoutParams itemLayoutParams,
                           int height, int lastHeight) {
    // ItemClickListener reads this adapter's fields only when clicked, so creating it before they
    // are assigned works.
    this.clickListener = new ItemClickListener(this);
    this.activity = activity;
    this.recyclerView = recyclerView;
    this.videos = videos;
    this.itemLayoutParams = itemLayoutParams;
    this.viewHeight = height;
    this.lastHeight = lastHeight;
    this.processor = processor;
    // The cleanup listener gets the same list instance, so it clears frame caches for the same
    // entries this adapter binds.
    this.recyclerView.setRecyclerListener(new RecyclerCleanupListener(videos));
    GalleryState.getInstance().setVideos(videos);
  }

  /**
   * Sets the listener for thumbnail and busy-state events.
   */
  public final void setThumbnailListener(ThumbnailListener thumbnailListener) {
    this.thumbnailListener = thumbnailListener;
  }

  /**
   * Sets the callback passed to each item's gesture adapter.
   */
  public final void setGestureCallback(GestureAdapter.GestureCallback callback) {
    this.gestureCallback = callback;
  }

  /**
   * Sets the hide listener passed to each item's gesture adapter.
   */
  public final void setHideListener(GestureAdapter.HideListener listener) {
    this.hideListener = listener;
  }

  /**
   * Sets the gate for unlocking scrolling, passed to each item's layout manager.
   */
  public final void setScrollGate(ScrollGate gate) {
    this.scrollGate = gate;
  }

  @Override
  public final int getItemCount() {
    // The count includes the spacer at position 0 and any "LAST" entries.
    return videos.size();
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.motion_still_view, parent, false);
    // ItemClickListener walks up from the tapped view to this tag to find the item's adapter
    // position. Without the tag, clicks are logged and ignored.
    view.setTag("BaseLayout");
    view.setOnClickListener(clickListener);

    VideoViewHolder viewHolder = new VideoViewHolder(view, activity);
    viewHolder.getTapToProcessText().setTypeface(Utils.Font.ROBOTO_LIGHT.createTypeface(activity));

    RecyclerView innerRecycler = new RecyclerView(activity);
    innerRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
    FrameLayout.LayoutParams carouselParams =
        new FrameLayout.LayoutParams(this.itemLayoutParams);
    carouselParams.setMargins(0, 0, 0, 0);
    RelativeLayout wrapper = new RelativeLayout(activity);
    CarouselLayoutManager carouselLayoutManager = new CarouselLayoutManager(activity,
        CarouselLayoutManager.HORIZONTAL, false);
    carouselLayoutManager.setScrollGate(scrollGate);
    innerRecycler.setLayoutManager(carouselLayoutManager);
    GestureAdapter gestureAdapter =
        new GestureAdapter(activity, carouselParams, wrapper, viewHolder.getThumbnailView(),
            carouselLayoutManager);
    gestureAdapter.setCallback(this.gestureCallback);
    gestureAdapter.setHideListener(this.hideListener);
    innerRecycler.addOnScrollListener(gestureAdapter.getScrollListener());
    ((SimpleItemAnimator) innerRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
    innerRecycler.setAdapter(gestureAdapter);
    innerRecycler.scrollToPosition(1);
    // A higher Z draws the carousel above its lower siblings in the frame layout.
    innerRecycler.setZ(2.0f);
    viewHolder.getFrameLayout().addView(innerRecycler);
    viewHolder.getThumbnailView().setOnClickListener(clickListener);
    viewHolder.setInnerAdapter(gestureAdapter);
    viewHolder.setInnerRecycler(innerRecycler);
    Log.d("MotionStillsAdapter", "Creating viewholder");
    return viewHolder;
  }

  /**
   * Resets a possibly recycled holder, then lays it out either as a zero-alpha spacer or as a
   * visible item whose thumbnail is the given bitmap if it is non-empty, else one requested from
   * the cache.
   */
  private void bindItem(VideoViewHolder holder, int position, Bitmap thumbnail) {
    FrameLayout frameLayout = holder.getFrameLayout();
    frameLayout.setContentDescription(activity.getResources().getString(R.string.open_one_up_view));
    // Clearing the backgrounds stops a recycled holder from showing the previous video's
    // thumbnail.
    frameLayout.setBackground(null);
    ImageView thumbnailImage = holder.getThumbnailView();
    thumbnailImage.setBackground(null);
    int count = frameLayout.getChildCount();
    Log.i("MotionStillsAdapter", "OnBind for position: " + position + " # views: " + count);
    holder.getTapToProcessLayout().setVisibility(View.GONE);
    VideoData video = videos.get(position);
    GestureAdapter adapter = holder.getInnerAdapter();
    adapter.cancelHide();
    // The video is set before the spacer checks, so spacers also carry one, which
    // onViewDetachedFromWindow reads.
    adapter.setVideo(video);
    if (position == 0) {
      FrameLayout.LayoutParams spacerParams =
          new FrameLayout.LayoutParams(this.itemLayoutParams.width, this.viewHeight);
      spacerParams.setMargins(0, 0, 0, 0);
      frameLayout.setLayoutParams(spacerParams);
      frameLayout.setAlpha(0.0f);
      holder.getInnerRecycler().setVisibility(View.GONE);
      return;
    }

    // The URI string must be non-null. Position 0 is checked first, so it is always the top
    // spacer.
    if (video.getUriString().equals("LAST")) {

      int height = 0;
      // For example, with one real video, "LAST" sits at position 2 and gets lastHeight; at
      // position 5 it collapses to height 0.
      if (position <= 2) {
        height = this.lastHeight;
      }
      FrameLayout.LayoutParams spacerParams =
          new FrameLayout.LayoutParams(this.itemLayoutParams.width, height);
      spacerParams.setMargins(0, 0, 0, 0);
      frameLayout.setLayoutParams(spacerParams);
      frameLayout.setAlpha(0.0f);
      holder.getInnerRecycler().setVisibility(View.GONE);
      return;
    }
    holder.getInnerRecycler().setVisibility(View.VISIBLE);
    // This links the video to its holder for onThumbnailLoaded and ItemClickListener until
    // RecyclerCleanupListener clears it. Spacers never get this link.
    video.setFrameCache(holder);
    frameLayout.setLayoutParams(this.itemLayoutParams);
    frameLayout.setAlpha(1.0f);
    // The gray color shows until a thumbnail background replaces it.
    frameLayout.setBackgroundColor(Color.LTGRAY);
    video.setContainer(frameLayout);
    // A zero-sized bitmap is treated like a missing payload and falls through to a cache request.
    if (thumbnail != null && thumbnail.getWidth() > 0 && thumbnail.getHeight() > 0) {
      Log.d("MotionStillsAdapter", "Found thumbnail payload for position: " + position +
          "Setting thumbnail ...");
      frameLayout.setBackground(new BitmapDrawable(thumbnail));
      thumbnailImage.setBackground(new BitmapDrawable(thumbnail));
    } else {
      Log.d("MotionStillsAdapter", "Did not find payload for position: " + position);
      // The callback keeps the position so that ThumbnailSetter can discard the bitmap if this
      // holder is rebound first.
      thumbnailCache.requestThumbnail(video,
          new ThumbnailCallback(this, position, frameLayout, holder, thumbnailImage));
    }
    // Notify the listener once the first item is bound.
    if (thumbnailListener != null && position == 1) {
      thumbnailListener.onFirstItemBound();
    }
    Log.d("MotionStillsAdapter", "Done with onBind()");
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    VideoViewHolder viewHolder = (VideoViewHolder) holder;
    Log.d("MotionStillsAdapter", "onBindFirstValidMotionStill for " + position);
    // A full bind has no payload, so the thumbnail comes from the cache.
    bindItem(viewHolder, position, null);
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
    // A non-empty payload carries the item's thumbnail.
    VideoViewHolder viewHolder = (VideoViewHolder) holder;
    Bitmap payload = null;
    Log.d("MotionStillsAdapter", "onBindFirstValidMotionStill with payload for " + position);
    // Only the first payload is used, and it is cast to Bitmap, so any payload sent to this
    // adapter must be a Bitmap.
    if (!payloads.isEmpty()) {
      payload = (Bitmap) payloads.get(0);
    }
    bindItem(viewHolder, position, payload);
  }

  @Override
  public final void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
    VideoViewHolder holder = (VideoViewHolder) viewHolder;
    // The layout position is used only for logging.
    int position = holder.getLayoutPosition();
    Log.d("MotionStillsAdapter", "onViewAttachedToWindow: " + position);
  }

  @Override
  public final void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
    VideoViewHolder holder = (VideoViewHolder) viewHolder;
    int position = holder.getLayoutPosition();
    Log.d("MotionStillsAdapter", "onViewDetachedFromWindow: " + position);
    // Pauses the detached item's player so off-screen items stop playing. The holder's own video
    // is used, as its position may be gone or stale after a removal.
    VideoData video = holder.getInnerAdapter().video;
    if (video != null && video.getPlayer() != null) {
      video.getPlayer().setPaused(true);
    }
  }

  /**
   * Sets the thumbnail on the UI thread if the video still has a view holder
   * and the thumbnail is not empty.
   */
  public final void onThumbnailLoaded(VideoData video, Bitmap thumbnail) {
    // The frame cache is non-null only while the video's item is bound, so a thumbnail for an
    // unbound or spacer video is dropped, as is an empty one.
    VideoViewHolder cached = video.getFrameCache();
    if (cached != null && thumbnail != null && thumbnail.getWidth() > 0 && thumbnail.getHeight() > 0) {
      activity.runOnUiThread(
          new ThumbnailApplier(video, cached, thumbnail));
    }
  }
}
