/*
 * Builds a three-item horizontal carousel. Item 1 is the rest position and holds the action panel,
 * and items 0 and 2 are glowing white side frames. GestureScrollListener turns the scroll offset
 * into a progress value that fades the panel in, switches its style between add to movie and
 * delete, and reports to a GestureCallback. A delete swipe that settles past 0.7 shows an undo
 * panel on item 2 with a 3 second countdown. When the countdown ends, HideAnimationListener
 * reports the hide. cancelHide, UndoClickListener and UndoFadeListener end the countdown early and
 * return to item 1.
 */
package com.google.android.apps.motionstills;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Adapter for the swipe gesture items that hide a clip or add it to a movie.
 */
public class GestureAdapter extends RecyclerView.Adapter {

  /**
   * Receives events from the scroll listener. onScrolled sends onSwipeComplete and
   * onSwipeProgress, and onSwipeReady comes once a swipe toward item 0 settles past 0.7. The shown
   * code only ever passes false to onSwipeProgress.
   */
  public interface GestureCallback {

    void onSwipeComplete();

    void onSwipeProgress(boolean active);

    void onSwipeReady(int position, Bitmap bitmap, int x, int y, int width);
  }

  /**
   * Told when a clip is hidden. The shown calls always pass true: one from the countdown's natural
   * end and one from cancelHide.
   */
  public interface HideListener {

    void onHide(VideoData videoData, boolean hide);
  }

  /**
   * Watches one clip's undo countdown. A natural end reports the hide, while a cancel marks the
   * run so the end callback reports nothing.
   */
  static final class HideAnimationListener extends AnimatorListenerAdapter {

    private GestureAdapter adapter;
    private boolean cancelled;
    private VideoData video;

    public HideAnimationListener(GestureAdapter adapter, VideoData video) {
      this.adapter = adapter;
      this.video = video;
    }

    public final void onAnimationEnd(Animator animation) {
      super.onAnimationEnd(animation);
      // Cleared first, so a later undo or cancelHide sees no countdown running.
      this.adapter.hideAnimator = null;
      if (!this.cancelled) {
        Log.d(GestureAdapter.TAG, "Didnt undo. Hide " + this.video.getPosition());
        if (this.adapter.hideListener != null) {
          this.adapter.hideListener.onHide(this.video, true);
        }
      }
    }

    public final void onAnimationCancel(Animator animation) {
      this.adapter.hideAnimator = null;
      this.cancelled = true;
      // The cancelled flag already stops onAnimationEnd from hiding the clip if that callback
      // still arrives after this.
      animation.removeAllListeners();
    }
  }

  public static final class GestureViewHolder extends RecyclerView.ViewHolder {

    private final FrameLayout layout;

    public GestureViewHolder(View itemView) {
      super(itemView);
      layout = (FrameLayout) itemView.findViewById(ViewIds.gesture_layout);
    }
  }

  /**
   * Maps the carousel's horizontal offset to a progress value from 0 to 0.9. That value sets the
   * action panel's alpha, picks its style and drives the callbacks. Offsets toward item 0 mean add
   * to movie, and offsets toward item 2 mean delete.
   */
  public final class GestureScrollListener extends RecyclerView.OnScrollListener {

    private RelativeLayout overlay;
    private ImageView icon;
    private float progress = 0.0F;
    private int swipeWidth;
    /**
     * Set by resetSwipe so the scroll event caused by jumping back to item 1 is ignored.
     * onScrolled clears it after one use.
     */
    private boolean skipNext = false;
    private VideoData video;

    public GestureScrollListener(RelativeLayout actionLayout, ImageView actionIcon, int swipeWidth) {
      this.overlay = actionLayout;
      this.icon = actionIcon;
      this.swipeWidth = swipeWidth;
    }

    public final void resetSwipe() {
      // Acts only when the carousel is away from item 1. Resting on item 1 already yields zero
      // progress.
      if (layoutManager.findFirstCompletelyVisibleItemPosition() != 1) {
        skipNext = true;
        progress = 0.0F;
      }
    }

    public final void setVideo(VideoData video) {
      this.video = video;
    }

    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      // This acts only when a swipe comes to rest away from the resting item 1.
      if (layoutManager.findFirstCompletelyVisibleItemPosition() != 1
          && newState == RecyclerView.SCROLL_STATE_IDLE) {
        // Past 0.7, the swipe either takes the hide path or, if settled with item 0 in view and a
        // callback set, hands the movie icon to onSwipeReady. Without a callback, both directions
        // take the hide path.
        if (progress > 0.7F) {
          if (layoutManager.findFirstVisibleItemPosition() != 0 || callback == null) {
            // Returns before the snap back, so item 2 and its undo panel stay in view while
            // showUndoOverlay locks scrolling.
            recyclerView.scrollToPosition(2);
            showUndoOverlay();
            return;
          }
          int[] coords = new int[2];
          this.icon.getLocationInWindow(coords);
          // The icon's background must be a BitmapDrawable, or the cast fails. The coordinates are
          // relative to the window.
          callback.onSwipeReady(this.video.getPosition(), ((BitmapDrawable) this.icon.getBackground()).getBitmap(), coords[0], coords[1], this.icon.getWidth());
        } else if (callback != null) {
          callback.onSwipeProgress(false);
        }
        // Every other settled case snaps back to item 1 and makes the panel and icon fully
        // transparent.
        recyclerView.smoothScrollToPosition(1);
        this.progress = 0.0F;
        this.overlay.setAlpha(this.progress);
        this.icon.setAlpha(0.0F);
      }
    }

    /**
     * The offset is compared with swipeWidth, where progress is zero. With width 500, offset 400
     * is 100 toward item 0: add-to-movie style, progress 100 × 1.8 / 500 = 0.36. Offset 700 gives
     * delete style, and the sign flips -200 to give 0.72. Offset 200 gives 1.08, which is clamped
     * to 0.9.
     */
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      boolean  animateRight = true;
      float alpha = 1.0F;
      if (this.skipNext || layoutManager.findFirstCompletelyVisibleItemPosition() == 1) {
        this.progress = 0.0F;
        animateRight = false;
      } else {
        int scrollOffset = recyclerView.computeHorizontalScrollOffset();
        if (scrollOffset >= this.swipeWidth) {
          animateRight = false;
        }
        // Item 1 must be bound before this runs, since binding it creates actionText and
        // actionIcon.
        updateActionStyle(animateRight);
        this.progress = this.swipeWidth - scrollOffset;
        this.progress = (animateRight ? 1.0F : -1.0F) * this.progress;
        this.progress *= 1.8F / this.swipeWidth;
      }
      this.skipNext = false;
      this.progress = Math.max(0.0F, this.progress);
      this.progress = Math.min(0.9F, this.progress);
      this.overlay.setAlpha(this.progress);
      if (!(this.progress > 0.0F)) {
        alpha = 0.0F;
      }
      // The icon is fully opaque whenever any progress shows, so only the panel fades gradually.
      this.icon.setAlpha(alpha);
      if (callback == null) {
        return;
      }
      // This fires on every scroll event that stays past 0.3 on the item 0 side with item 0 in
      // view, not once per swipe.
      if (this.progress > 0.3F && animateRight && layoutManager.findFirstVisibleItemPosition() == 0) {
        callback.onSwipeComplete();
      } else {
        callback.onSwipeProgress(false);
      }
    }
  }

  static final String TAG = GestureAdapter.class.getSimpleName();
  private final Context context;
  private final FrameLayout.LayoutParams itemParams;
  private final RelativeLayout itemLayout;
  private final ImageView movieIcon;
  /**
   * Package-visible so the undo listeners can re-enable scrolling and jump back to item 1.
   */
  final CarouselLayoutManager layoutManager;
  /**
   * The item 2 frame, set when that item is bound. showUndoOverlay and the undo listeners use it,
   * so item 2 must be bound before a hide starts.
   */
  FrameLayout overlayLayout;
  GlowView glowView;
  /**
   * Non-null only while an undo countdown runs. It is cleared on end or cancel.
   */
  ObjectAnimator hideAnimator;
  VideoData video;
  private TextView actionText;
  private ImageView actionIcon;
  private GestureScrollListener scrollListener;
  private GestureCallback callback;
  private HideListener hideListener;

  public GestureAdapter(Context context, FrameLayout.LayoutParams params, RelativeLayout itemLayout, ImageView movieIcon, CarouselLayoutManager layoutManager) {
    this.context = context;
    this.itemParams = params;
    this.itemLayout = itemLayout;
    this.movieIcon = movieIcon;
    this.layoutManager = layoutManager;
    // Passing the item width as swipeWidth means a drag of half an item width reaches the 0.9 cap.
    this.scrollListener = new GestureScrollListener(this.itemLayout, this.movieIcon, params.width);
  }

  public final void setVideo(VideoData video) {
    this.video = video;
    this.scrollListener.setVideo(video);
  }

  public final void setCallback(GestureCallback callback) {
    this.callback = callback;
  }

  public final void setHideListener(HideListener hideListener) {
    this.hideListener = hideListener;
  }

  public int getItemCount() {
    // Always three items: item 0 on one side, item 1 for the action panel and item 2 for the undo
    // area.
    return 3;
  }

  public final GestureScrollListener getScrollListener() {
    return this.scrollListener;
  }

  /**
   * True selects the add-to-movie look: green background, gray text and the movie icon. False
   * selects the delete look: gray background, white text and the delete icon.
   */
  protected final void updateActionStyle(boolean addToMovie) {
    if (addToMovie) {
      this.itemLayout.setBackgroundColor(ResourcesCompat.getColor(this.context.getResources(), ColorResources.ms_green, null));
      this.actionText.setText(this.context.getResources().getString(StringResIds.add_to_movie));
      this.actionText.setTextColor(ResourcesCompat.getColor(this.context.getResources(), ColorResources.ms_gray, null));
      this.actionIcon.setImageResource(R.drawable.quantum_ic_movie_creation_grey600_48);
      return;
    }
    this.itemLayout.setBackgroundColor(ResourcesCompat.getColor(this.context.getResources(), ColorResources.ms_gray, null));
    this.actionText.setText(this.context.getResources().getString(StringResIds.delete_clip));
    this.actionText.setTextColor(Color.WHITE);
    this.actionIcon.setImageResource(R.drawable.quantum_ic_delete_white_48);
  }

  /**
   * Replaces item 2's glow with a square undo panel. The panel holds a delete icon at the top, the
   * undo text at the bottom and a bar that fills from 0 to 300 linearly over 3000 ms, 100 units a
   * second. Clicking the panel goes to UndoClickListener.
   */
  private final void showUndoOverlay() {
    // Locks the carousel so the panel can't be swiped away during the countdown.
    this.layoutManager.setScrollEnabled(false);
    this.overlayLayout.removeView(this.glowView);
    int size = (int) this.context.getResources().getDimension(ResourceIds.hide_undo_dims);
    RelativeLayout undoLayout = new RelativeLayout(this.context);
    FrameLayout.LayoutParams undoParams = new FrameLayout.LayoutParams(size, size);
    undoParams.gravity = Gravity.CENTER;
    undoLayout.setLayoutParams(undoParams);
    this.overlayLayout.addView(undoLayout);
    int padding = (int) this.context.getResources().getDimension(ResourceIds.hide_undo_inner_margin);
    ImageView deleteIcon = new ImageView(this.context);
    RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(this.context.getResources().getDimensionPixelSize(ResourceIds.hide_icon_width), this.context.getResources().getDimensionPixelSize(ResourceIds.hide_icon_height));
    deleteIcon.setImageResource(R.drawable.quantum_ic_delete_grey600_48);
    deleteParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    deleteParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    deleteParams.setMargins(0, padding, 0, 0);
    deleteIcon.setLayoutParams(deleteParams);
    undoLayout.addView(deleteIcon);
    TextView undoText = new TextView(this.context);
    RelativeLayout.LayoutParams undoTextParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    undoTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    // Placed under the icon, at the other edge.
    undoTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    undoTextParams.setMargins(0, 0, 0, padding);
    undoText.setText(this.context.getResources().getString(StringResIds.undo));
    undoText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        this.context.getResources().getDimension(ResourceIds.hide_undo_text_size));
    undoText.setTextColor(ResourcesCompat.getColor(this.context.getResources(), ColorResources.ms_gray, null));
    undoText.setLayoutParams(undoTextParams);
    undoLayout.addView(undoText);
    ProgressBar loader = new ProgressBar(this.context, null, android.R.attr.progressBarStyleHorizontal);
    loader.setLayoutParams(new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    loader.setMax(300);
    loader.setProgress(0);
    loader.setProgressDrawable(this.context.getResources().getDrawable(R.drawable.progress_circular));
    undoLayout.addView(loader);
    this.hideAnimator = ObjectAnimator.ofInt(loader, "progress", 0, 300);
    this.hideAnimator.setDuration(3000);
    this.hideAnimator.setInterpolator(new LinearInterpolator());
    this.hideAnimator.addListener(new HideAnimationListener(this, this.video));
    this.hideAnimator.start();
    undoLayout.setOnClickListener(new UndoClickListener(this));
  }

  /**
   * Ends any pending hide at once. The swipe is reset so the jump to item 1 doesn't restyle the
   * panel, and the hide is reported before the animator is cancelled. The cancel path then stops
   * the end callback from reporting it again. The item 2 frame is emptied, glow included, and
   * scrolling is turned back on.
   */
  public final void cancelHide() {
    this.scrollListener.resetSwipe();
    this.layoutManager.scrollToPositionWithOffset(1, 0);
    if (!(this.hideAnimator == null || this.hideListener == null)) {
      this.hideListener.onHide(this.video, true);
      this.hideAnimator.cancel();
    }
    if (!(this.overlayLayout == null)) {
      this.overlayLayout.removeAllViews();
    }
    this.layoutManager.setScrollEnabled(true);
  }

  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    GestureViewHolder viewHolder = (GestureViewHolder) holder;
    Log.d(TAG, "onBind for GV " + position);
    FrameLayout layout = viewHolder.layout;
    layout.setLayoutParams(this.itemParams);
    int borderWidth = context.getResources().getDimensionPixelSize(ResourceIds.swipe_shadow_width);
    int borderColor = ResourcesCompat.getColor(context.getResources(), ColorResources.shadow_gray, null);
    GlowView gradientView;
    if (position == 0) {
      layout.setBackgroundColor(Color.WHITE);
      layout.setAlpha(0.5F);
      // Glow on the right edge only, with left, top and bottom widths of 0, so it faces item 1.
      gradientView = new GlowView(this.context, this.itemParams.width, this.itemParams.height, 0, borderWidth, 0, 0);
      gradientView.setColor(borderColor);
      layout.addView(gradientView);
    } else if (position == 1) {
      RelativeLayout containerLayout = new RelativeLayout(context);
      containerLayout.setBackgroundColor(Color.TRANSPARENT);
      containerLayout.setLayoutParams(itemParams);
      movieIcon.setLayoutParams(new LinearLayoutCompat.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      layout.addView(movieIcon);
      // The scroll listener's icon is this movieIcon. It starts transparent, and onScrolled makes
      // it opaque once progress shows.
      movieIcon.setAlpha(0.0f);
      itemLayout.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), ColorResources.ms_green, null));
      itemLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      actionIcon = new ImageView(context);
      RelativeLayout.LayoutParams actionIconParams = new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelSize(ResourceIds.movie_icon_width),
          context.getResources().getDimensionPixelSize(ResourceIds.movie_icon_height));
      actionIcon.setImageResource(R.drawable.quantum_ic_movie_creation_grey600_48);
      actionIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
      actionIconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      actionIcon.setLayoutParams(actionIconParams);
      itemLayout.addView(actionIcon);
      actionText = new TextView(context);
      RelativeLayout.LayoutParams actionTextParams = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      actionTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      // This places the text just below the vertically centered icon. With item height 400, icon
      // height 96 and a text margin of 16, the top margin is (400 + 96) / 2 + 16 = 264.
      actionTextParams.setMargins(0,
          ((itemParams.height + context.getResources().getDimensionPixelSize(ResourceIds.movie_icon_height)) / 2) + context.getResources().getDimensionPixelSize(ResourceIds.movie_icon_text_margin),
          0, 0);
      actionText.setText(context.getResources().getString(StringResIds.add_to_movie));
      // In pixels, because getDimension already returns pixels.
      actionText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
          context.getResources().getDimension(ResourceIds.swipe_overlay_text_size));
      actionText.setGravity(Gravity.CENTER);
      actionText.setTypeface(Utils.Font.ROBOTO_LIGHT.createTypeface(context));
      actionText.setTextColor(ResourcesCompat.getColor(context.getResources(), ColorResources.ms_gray, null));
      actionText.setLayoutParams(actionTextParams);
      itemLayout.addView(actionText);
      containerLayout.addView(itemLayout);
      // Starts invisible. Its alpha later follows the scroll progress.
      itemLayout.setAlpha(0.0f);
      layout.addView(containerLayout);
    } else if (position == 2) {
      overlayLayout = layout;
      layout.setBackgroundColor(Color.WHITE);
      // Glow on the left edge only, mirroring item 0.
      glowView = new GlowView(context, itemParams.width, itemParams.height, borderWidth, 0, 0, 0);
      glowView.setColor(borderColor);
      layout.addView(glowView);
    }
  }

  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.motion_still_gesture, parent, false);
    Log.d(TAG, "Creating GVholder");
    return new GestureViewHolder(view);
  }
}
