/*
 * Runs the main screen: a vertical strip of stabilized clips whose first cell holds the camera
 * preview and whose last cell is a trailing placeholder, a horizontal tray for building an album
 * movie, and the album player. A background thread lists stored clips and posts them into the
 * shared videos list in batches of 100. It pauses while the activity is paused or while enough
 * clips are loaded ahead of the visible ones; new recordings are inserted at position 1. Scroll
 * callbacks switch between camera and gallery state, damp the overscroll area and call
 * updateVisibleItems. That method starts and releases one muted, looping player per visible clip
 * and records them in playingPositions. Every change to videos must keep each clip's stored
 * position equal to its list index, and releaseItem and playVideo refuse to run off the UI thread.
 */
package com.google.android.apps.motionstills;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.media.filterfw.MffContext;

import com.google.android.libraries.motionstills.playback.BitmapCallback;
import com.google.android.libraries.motionstills.playback.ClipItem;
import com.google.android.libraries.motionstills.playback.VideoPlayer;
import com.google.android.libraries.motionstills.ui.DeviceInfoLogger;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Manages the primary screen with the list of videos in various states of
 * processing.
 */
public class GalleryActivity
    extends Activity
    implements KeyEvent.Callback, View.OnClickListener, CameraFragment.ResumeCondition,
    CameraFragment.CameraCallbacks, CameraFragment.AttachListener,
    TrayAdapter.TrayListener, GestureAdapter.GestureCallback, GestureAdapter.HideListener,
    ScrollGate, ThumbnailListener, Refreshable,
    VideoStabilizerQueue.StabilizationListener {
  static final String TAG = GalleryActivity.class.getSimpleName();
  static final int SHARE_ICON = R.drawable.quantum_ic_share_black_48;
  static final int CLOSE_ICON = R.drawable.quantum_ic_close_black_48;
  static final int PLAY_ICON = R.drawable.quantum_ic_play_arrow_black_48;
  Context appContext;
  /**
   * Height in pixels of the overscroll area between camera and gallery states; onCreate replaces
   * the 400 default from resources before the adapter receives it.
   */
  int overscrollHeight = 400;
  /**
   * Set when a clip is deleted; while it is true, updateVisibleItems returns without starting or
   * releasing any player. Nothing in this class clears it.
   */
  boolean layoutUpdatePending = false;
  /**
   * Index 0 is a placeholder for the camera cell and the last index is a "LAST" placeholder, so
   * real clips occupy 1 to size-2 and a size of 2 or less means there are none.
   */
  List<VideoData> videos;
  private VideoStabilizerQueue stabilizerQueue;
  private RelativeLayout mainLayout;
  RelativeLayout cameraContainer;
  FloatingActionButton playAlbumFab;
  private LinearLayout albumFabPlusMenuLayout;
  LinearLayout menuLayout;
  private LinearLayout shareVideoLayout;
  FrameLayout shareTint;
  RecyclerView recyclerView;
  RecyclerView trayRecyclerView;
  private RelativeLayout clearTrayLayout;
  RelativeLayout clearTrayUndoLayout;
  LinearLayoutManager layoutManager;
  ImageButton cameraButton;
  private ViewPropertyAnimator cameraButtonAnimator;
  ImageView swipeUpArrow;
  private RelativeLayout firstMotionstillBubble;
  private final GalleryState galleryState = GalleryState.getInstance();
  RelativeLayout albumContainer;
  AlbumFragment albumFragment;
  RelativeLayout albumTrayLayout;
  private RelativeLayout albumFullLayout;
  RelativeLayout albumOverlay;
  RelativeLayout trashLayout;
  ImageView trashLid;
  TextView removeClipText;
  // Guards playbackStopped.
  private final Object playbackLock = new Object();
  // Set when a player is released in single-clip mode; blocks starting the
  // next player until it is cleared.
  boolean playbackPending = false;
  // Whether playback has stopped. Guarded by playbackLock.
  private boolean playbackStopped = false;
  /**
   * Positions of clips whose player was started by playVideo. deleteVideo replaces the set as a
   * whole, and callers that loop while releaseItem removes entries iterate over a clone.
   */
  HashSet<Integer> playingPositions;
  ThumbnailLruCache thumbnailCache;
  private DiskCache diskCache;
  private MffContext mffContext;
  /**
   * Number of removals notified by deleteVideo and not yet seen by
   * SmoothLinearLayoutManager.onItemsRemoved.
   */
  private int itemsOffset;
  private final Object motionStillsLock = new Object();
  /**
   * Set by loadVideo just before notifyItemInserted, so only that insertion makes onItemsAdded
   * install its draw listener; the loader's insertions leave it false.
   */
  private boolean itemsAdding = false;
  // Guarded by motionStillsLock.
  private boolean resumed;
  /**
   * Runs the delayed tray clear; it is null when no undo is pending after the undo button was
   * used.
   */
  private Timer undoTimer;
  /**
   * Height of one gallery cell, the screen width minus cellMargin; updateVisibleItems uses it to
   * turn scroll offsets into pixels of each cell on screen.
   */
  private int cellSize;
  private int cellMargin;
  /**
   * The loader thread waits on this lock until layoutReady is true.
   */
  final Object layoutLock = new Object();
  boolean layoutReady;
  /**
   * Next list position for a loaded clip. The loader sets it to 1, and each insertion, whether
   * from the loader or from loadVideo, increments it on the UI thread. It is compared with the
   * last visible position to pace lazy loading.
   */
  private AtomicInteger loadedCount;
  /**
   * The loader waits on this lock between batches, and onScrolled notifies it when the user nears
   * the end of the loaded clips.
   */
  private final Object lazyLoadLock = new Object();
  static final class ActivityState {
    public static final int CAMERA = 1;
    public static final int GALLERY = 2;
    private static final int[] STATES = { CAMERA, GALLERY };
  }

  /**
   * Starts in camera state; transitionToGallery and transitionToCamera are the only methods shown
   * that change it.
   */
  private int activityState = ActivityState.CAMERA;
  private boolean albumTrayOpen = false;
  /**
   * While true, taps on the share tint and the play fab are ignored; it is set while a tray clear
   * is pending.
   */
  boolean albumMenuBusy = false;
  /**
   * True from the clear-tray tap until undo is tapped or onSwipeReady finishes the clear.
   */
  boolean clearingTray;
  // Whether the layout is locked from user input. This variable should be
  // toggled via setTouchLockedInternal for proper view setup.
  private boolean touchLocked = false;
  /**
   * True once the play fab has launched the album player, until closeAlbumPlayer.
   */
  private boolean albumPlaying;
  TrayAdapter trayAdapter;
  VideoStripAdapter galleryAdapter;
  private CameraFragment cameraFragment;

  /**
   * Keeps the fragment that the framework reattached (onCreate creates one only without a saved
   * state) and registers this activity for its callbacks and resume check.
   */
  @Override
  public final void onAttached(CameraFragment frag) {
    Log.d(TAG, "CameraFragment attached.");
    cameraFragment = frag;
    cameraFragment.setCallbacks(this);
    cameraFragment.setResumeCondition(this);
  }

  @Override
  public final void openGallery() {
    transitionToGallery();
  }

  /**
   * The camera may resume only in camera state; isUnlocked reports the opposite state.
   */
  @Override
  public final boolean isResumable() {
    return activityState == ActivityState.CAMERA;
  }

  @Override
  public final boolean isUnlocked() {
    return activityState == ActivityState.GALLERY;
  }

  /**
   * Removes a clip from the list, the adapters, the album tray and storage. It runs under
   * motionStillsLock, the lock the loader thread holds while it reads each file.
   */
  public final void deleteVideo(VideoData video) {
    AnalyticsHelper.sendEvent(AnalyticsHelper.GalleryAnalyticsEvent.DELETE_CLIP);
    synchronized (motionStillsLock) {
      int position = video.getPosition();
      Log.d(TAG, "Runnable for onHide at " + position);
      videos.remove(position);
      MotionStillsPagerAdapter pagerAdapter = galleryState.getPagerAdapter();
      if (pagerAdapter != null) {
        pagerAdapter.notifyDataSetChanged();
      }
      // The next loader insert position moves up by one together with the list.
      loadedCount.decrementAndGet();
      // Renumbers every clip after the removed one. When position was 1, index 1 now holds the
      // next newest clip, so the camera's gallery thumbnail is requested for it.
      for (int i = position; i < videos.size(); ++i) {
        if (i == 1) {
          // The newest clip changed, so refresh the camera's gallery thumbnail.
          thumbnailCache.requestThumbnail(videos.get(i),
              bitmap -> cameraFragment.showGalleryThumbnail(bitmap));
        }
        videos.get(i).setPosition(i);
      }
      // Shift the playing positions after the removed one.
      HashSet<Integer> shiftedPositions = new HashSet<>(playingPositions.size());
      // Positions above the removed one drop by one: removing position 3 from the playing set {2,
      // 5} gives {2, 4}.
      for (Integer playingPosition : playingPositions) {
        if (playingPosition > position) {
          shiftedPositions.add(playingPosition - 1);
          continue;
        }
        shiftedPositions.add(playingPosition);
      }
      playingPositions = shiftedPositions;
      if (galleryAdapter != null) {
        // Paired with the decrement in SmoothLinearLayoutManager.onItemsRemoved, which installs
        // its draw listener only once every pending removal has been seen.
        itemsOffset++;
        layoutUpdatePending = true;
        galleryAdapter.notifyItemRemoved(position);
        // With fewer than 4 entries, at most one clip is left, so the trailing cell is refreshed.
        // loadVideo and the loader refresh it again when the count reaches 4.
        if (videos.size() < 4) {
          galleryAdapter.notifyItemChanged(videos.size() - 1);
        }
        // No clips remain, so the camera thumbnail is cleared and the screen returns to the
        // camera.
        if (videos.size() <= 2) {
          cameraFragment.showGalleryThumbnail(null);
          transitionToCamera();
        }
        // Removes every tray item that plays this file. The index is stepped back after each
        // removal so that the item shifted into slot i is checked too.
        List<ClipItem> items = trayAdapter.getPlaylist().getItems();
        if (items != null) {
          for (int i = 0; i < items.size(); ++i) {
            if (items.get(i).getClip().getUriString().equals(video.getUriString())) {
              removeFromAlbum(i--);
            }
          }
        }
      }
      // The file and its disk cache entries are deleted last, after the list and the adapters have
      // dropped the clip.
      String uri = video.getUriString();
      File file = new File(URI.create(uri).getPath());
      Log.d(TAG, "deleting file " + file.getName());
      file.delete();
      diskCache.removeEntries(video);
      Log.d(TAG, "onHide done runnable at " + position);
    }
  }

  /**
   * Marks the clip hidden. Without animation it is deleted at once. With animation the player is
   * released first: if the clip has a player, deletion is left to a PlaybackCompletionListener set
   * on it; otherwise deleteVideo is posted to run later on the UI thread.
   */
  @Override
  public final void onHide(VideoData video, boolean animate) {
    if (video != null) {
      video.setHidden(true);
      Log.d(TAG, "onHide for " + video.getPosition());
      if (!animate) {
        deleteVideo(video);
      } else {
        VideoPlayer player = video.getPlayer();
        if (player != null) {
          player.setPlaybackListener(new PlaybackCompletionListener(this, video));
        } else {
          recyclerView.post(() -> deleteVideo(video));
        }
        releaseItem(video.getPosition());
      }
    }
  }

  @Override
  public final void onRecordingStopped() {}

  /**
   * Called with the path of a new recording. Returns null for an invalid video; otherwise it marks
   * the clip as stabilizing at position 1 and posts the insertion, so the caller gets the
   * VideoData before it is in the list.
   */
  @Override
  public final VideoData loadVideo(String path) {
    Log.d(TAG, "File created: " + path);
    final VideoData video = new VideoData(path);
    if (!Utils.isValidVideo(video)) {
      return null;
    }
    video.setPosition(1);
    video.setStabilizing(true);
    recyclerView.post(() -> {
      loadedCount.getAndIncrement();
      // Stop everything that is playing before the positions shift.
      for (int position : (HashSet<Integer>) playingPositions.clone()) {
        releaseItem(position);
      }
      // Before the insertion, a size of 2 or less means this is the first clip, so the
      // first-motionstill bubble fades out and, in camera state, the swipe-up hint appears.
      if (videos.size() <= 2) {
        Utils.fadeOut(this, firstMotionstillBubble);
        if (activityState == ActivityState.CAMERA) {
          swipeUpArrow.setVisibility(View.VISIBLE);
        }
      }
      // The newest clip always goes right after the camera cell; the loop then renumbers the whole
      // list.
      videos.add(1, video);
      for (int i = 0; i < videos.size(); ++i) {
        videos.get(i).setPosition(i);
      }
      if (galleryAdapter != null) {
        itemsAdding = true;
        Log.d(TAG, "Notify item inserted " + path);
        galleryAdapter.notifyItemInserted(1);
        // With a second clip the trailing cell loses its height, as in the loader.
        if (videos.size() == 4) {
          galleryAdapter.notifyItemChanged(videos.size() - 1);
        }
      }
    });
    return video;
  }

  /**
   * Called when the camera finished stabilizing a clip. Clears the stabilizing flag and the cached
   * warp-grid lookup, and queues a LoadVideoTask on the UI thread only in gallery state.
   */
  @Override
  public final void addVideo(VideoData video) {
    Log.d(TAG, "Stabilization completed by camera for " + video.getUriString());
    video.setStabilizing(false);
    video.resetWarpGridLookup();
    if (activityState == ActivityState.GALLERY) {
      runOnUiThread(new LoadVideoTask(this, video));
    }
  }

  /**
   * Builds the views and adapters, then starts the loader thread. The order matters because the
   * thread reads layoutManager, videos, galleryAdapter and loadedCount, which are all set before
   * it starts.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set before the loader starts, so it does not wait for onResume on its first file.
    resumed = true;
    appContext = this;
    Log.d(TAG, "onCreate");
    AnalyticsHelper.setScreenName(this, TAG);
    AnalyticsHelper.sendDefaultEvent();
    galleryState.setActionListener(this);
    galleryState.setHideListener(this);
    Utils.createStorageDirs();
    Utils.loadDeviceConfig(this);
    PreferenceManager.setDefaultValues(this, ConfigResIds.preferences, false);
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
    // Device config can force these three preferences; each forced value is committed before every
    // stored preference is applied through SettingsFragment.applyPreference.
    if (Config.isLowResExport()) {
      sharedPreferences.edit().putString("pref_key_gif_quality", "low").commit();
    }
    if (Config.isPlaySingleClip()) {
      sharedPreferences
          .edit()
          .putBoolean("pref_key_play_single_clip", Config.isPlaySingleClip())
          .commit();
    }
    if (Config.isSaveSharedClipsToGallery()) {
      sharedPreferences
          .edit()
          .putBoolean("pref_key_save_shared_clips_to_gallery", Config.isSaveSharedClipsToGallery())
          .commit();
    }
    for (String prefKey : sharedPreferences.getAll().keySet()) {
      SettingsFragment.applyPreference(sharedPreferences, prefKey);
    }

    MffContext.Config mffConfig = new MffContext.Config();
    mffConfig.requireCamera = false;
    mffContext = new MffContext(this, mffConfig);

    // Check which of the optional features are available in the MotionStills
    // app.
    TypedArray optionalFeatureClasses = getResources().obtainTypedArray(IntegerResources.features);
    Log.d(TAG, "# optional features: " + optionalFeatureClasses.length());
    for (int i = 0; i < optionalFeatureClasses.length(); ++i) {
      String className = optionalFeatureClasses.getString(i);
      try {
        // A listed class missing from the build is only logged. A class that is not Registrable is
        // logged as an error and skipped; the rest are registered by name.
        Class<?> featureClass = Class.forName(className);
        if (!Registrable.class.isAssignableFrom(featureClass)) {
          Log.e(TAG, "Class: " + className + " does not implement MotionStillsFeature!");
          continue;
        }
        ClassRegistry.register(className, featureClass.asSubclass(Registrable.class));
      } catch (ClassNotFoundException e) {
        Log.d(TAG, "Class corresponding to feature: " + className + " not found");
      }
    }
    // Returns the TypedArray to the resources once every name has been read.
    optionalFeatureClasses.recycle();

    setContentView(LayoutIds.main);
    com.google.research.drishti.framework.AndroidAssetUtil.initializeNativeAssetManager(this);

    diskCache = DiskCache.getInstance();
    thumbnailCache = ThumbnailLruCache.getInstance();
    thumbnailCache.initBlurEngine(this);

    cameraContainer = (RelativeLayout) findViewById(ViewIds.camera_container);

    MotionStillsApplication application = (MotionStillsApplication) getApplication();
    Log.d(TAG, "build type " + application.getBuildType());

    // On a restore the framework re-creates the fragment and onAttached wires it up, so a new
    // fragment is created only on a fresh start.
    if (savedInstanceState == null) {
      cameraFragment = new CameraFragment();
      getFragmentManager()
          .beginTransaction()
          .replace(ViewIds.camera_container, cameraFragment)
          .commit();
      cameraFragment.setCallbacks(this);
      cameraFragment.setResumeCondition(this);
    }
    // Z order used in this class: recycler 1 (3 in gallery), camera 2, arrow, camera button and
    // album container 4, album tray layers 5 to 8, share tint 9, fab menu 10.
    cameraContainer.setZ(2.0f);

    BubbleDrawable firstMotionstillBubbleBackground = new BubbleDrawable(
            this, BubbleDrawable.PointerAlignment.TOP_CENTER,
            getResources().getColor(ColorResources.ms_blue));
    firstMotionstillBubbleBackground.setPadding(
            getResources().getDimensionPixelSize(ResourceIds.bubble_padding),
            getResources().getDimensionPixelSize(ResourceIds.bubble_padding),
            getResources().getDimensionPixelSize(ResourceIds.bubble_padding),
            getResources().getDimensionPixelSize(ResourceIds.bubble_padding));
    firstMotionstillBubble = (RelativeLayout) findViewById(ViewIds.first_motionstill_bubble);
    firstMotionstillBubble.setBackground(firstMotionstillBubbleBackground);

    // The camera is always at index 0.
    videos = new ArrayList<VideoData>();
    videos.add(new VideoData(""));
    videos.add(new VideoData("LAST"));
    playingPositions = new HashSet<>();
    Display display = getWindowManager().getDefaultDisplay();
    final Point realSize = new Point();
    display.getRealSize(realSize);
    // The full screen width serves as the cell width and as the basis for the cell height.
    int smallestDimension = realSize.x;
    stabilizerQueue = new VideoStabilizerQueue(this);
    stabilizerQueue.setListener(this);
    // Cells are as wide as the screen and as high as the width minus the
    // cell margin.
    cellMargin = (int) getResources().getDimension(ResourceIds.gallery_cell_margin);
    FrameLayout.LayoutParams cameraCellParams = new FrameLayout.LayoutParams(
        smallestDimension, smallestDimension - cellMargin);
    // For example, a width of 1080 and a margin of 16 give camera cells of 1080 by 1064 with a 16
    // pixel bottom margin.
    cellSize = smallestDimension - cellMargin;
    cameraCellParams.setMargins(0, 0, 0, cellMargin);

    recyclerView = (RecyclerView) findViewById(ViewIds.recycler_view);
    swipeUpArrow = (ImageView) findViewById(ViewIds.swipe_up_arrow);
    swipeUpArrow.setZ(4.0f);

    overscrollHeight = getResources().getDimensionPixelSize(
            ResourceIds.gallery_overscroll_height);
    // Screen height minus one cell height plus one pixel; with a 1920 pixel height and the sizes
    // above this is 1920 - 1080 + 16 + 1 = 857.
    int topMargin = realSize.y - smallestDimension + cellMargin + 1;
    galleryAdapter = new VideoStripAdapter(
            this, recyclerView, stabilizerQueue, videos, cameraCellParams, overscrollHeight,
            topMargin);
    galleryAdapter.setScrollGate(this);
    galleryAdapter.setThumbnailListener(this);
    galleryAdapter.setGestureCallback(this);
    galleryAdapter.setHideListener(this);
    // Custom manager: removals and insertions hook draw listeners, and smooth scrolls use
    // GalleryScroller.
    layoutManager = new SmoothLinearLayoutManager(getApplicationContext());
    recyclerView.setLayoutManager(layoutManager);
    ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
    recyclerView.setAdapter(galleryAdapter);
    recyclerView.addOnScrollListener(new ScrollListener());

    cameraButton = (ImageButton) findViewById(ViewIds.camera_button);
    cameraButton.setZ(4.0f);
    cameraButton.setOnClickListener(this);
    cameraButton.setAlpha(0.0f);
    cameraButton.setVisibility(View.GONE);

    albumContainer = (RelativeLayout) findViewById(ViewIds.album_container);
    albumContainer.setOnClickListener(this);
    albumContainer.setZ(4.0f);
    playAlbumFab = (FloatingActionButton) findViewById(ViewIds.play_album_fab);
    playAlbumFab.setOnClickListener(this);
    albumFabPlusMenuLayout = (LinearLayout)findViewById(ViewIds.album_fab_plus_menu_layout);
    albumFabPlusMenuLayout.setZ(10.0f);
    menuLayout = (LinearLayout)findViewById(ViewIds.menu_layout);
    shareVideoLayout = (LinearLayout)findViewById(ViewIds.share_video_layout);
    shareTint = (FrameLayout)findViewById(ViewIds.share_tint);
    shareTint.setZ(9.0f);

    findViewById(ViewIds.bulk_export_layout).setOnClickListener(this);
    shareVideoLayout.setOnClickListener(this);
    shareTint.setOnClickListener(this);

    clearTrayLayout = (RelativeLayout)findViewById(ViewIds.clear_tray_layout);
    clearTrayUndoLayout = (RelativeLayout)findViewById(ViewIds.clear_tray_undo_layout);
    clearTrayLayout.setOnClickListener(this);
    clearTrayUndoLayout.setOnClickListener(this);
    clearTrayUndoLayout.setZ(8.0f);
    ((TextView)findViewById(ViewIds.movie_cleared_text))
        .setTypeface(Utils.Font.ROBOTO_LIGHT.createTypeface(appContext));
    ((TextView)findViewById(ViewIds.movie_cleared_undo_text))
        .setTypeface(Utils.Font.ROBOTO_LIGHT.createTypeface(appContext));

    albumTrayLayout = (RelativeLayout)findViewById(ViewIds.album_tray_layout);
    trayRecyclerView = (RecyclerView)findViewById(ViewIds.tray_recycler_view);
    albumTrayLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ShadowLayoutListener(this));
    FrameLayout.LayoutParams tinyCellParams = new FrameLayout.LayoutParams(
        (int)getResources().getDimension(ResourceIds.album_tray_height),
        (int)getResources().getDimension(ResourceIds.album_tray_height));
    // Tray cells are squares with the album tray height as their side.
    trayAdapter = new TrayAdapter(appContext, trayRecyclerView, tinyCellParams);
    trayAdapter.setListener(this);
    LinearLayoutManager trayLayoutManager = new LinearLayoutManager(this,
        LinearLayoutManager.HORIZONTAL, false);
    trayRecyclerView.setLayoutManager(trayLayoutManager);
    trayRecyclerView.setAdapter(trayAdapter);
    TrayItemTouchHelperCallback callback = new TrayItemTouchHelperCallback(
        trayAdapter, -80);
    callback.setDragListener(new TrayDragCallback(this));
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
    itemTouchHelper.attachToRecyclerView(trayRecyclerView);

    albumFullLayout = (RelativeLayout)findViewById(ViewIds.album_full_layout);
    albumOverlay = (RelativeLayout)findViewById(ViewIds.album_overlay);
    trashLayout = (RelativeLayout)findViewById(ViewIds.trash_layout);
    trashLid = (ImageView)findViewById(ViewIds.trash_lid);
    removeClipText = (TextView)findViewById(ViewIds.remove_clip_text);
    removeClipText.setTypeface(Utils.Font.ROBOTO_LIGHT.createTypeface(this));
    mainLayout = (RelativeLayout)findViewById(ViewIds.main_layout);
    DeviceInfoLogger.enterImmersiveMode(mainLayout);

    recyclerView.setZ(1.0f);
    // The loader thread below waits until the first global layout is done.
    synchronized (layoutLock) {
      layoutReady = false;
    }
    recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ToolbarLayoutListener(this));
    loadedCount = new AtomicInteger();
    // Start lazy loading saved videos once we notice that the layout is
    // complete.
    new Thread(() -> {
      // The loop guards against wakeups that come before layoutReady is true; an interrupt is
      // logged and the wait repeats.
      synchronized (layoutLock) {
        while (!layoutReady) {
          try {
            layoutLock.wait();
          } catch (InterruptedException e) {
            Log.e(TAG, "Error while waiting for global layout to complete.\n"
                       + Log.getStackTraceString(e));
          }
        }
      }
      boolean noVideosLoaded = true;
      // listMedia may return null, in which case nothing is loaded and the first-motionstill
      // bubble is shown.
      File[] videoFiles = MediaFiles.listMedia();
      // Position 1 is the first slot after the camera placeholder.
      loadedCount.set(1);
      if (videoFiles != null) {
        // The first batch ends at 101. The loader sleeps once it reaches the batch end while more
        // than 50 positions past the last visible item. With 101 loaded and item 10 last visible,
        // 91 > 50, so it waits until onScrolled notifies lazyLoadLock, then moves the end to 201.
        // loadedCount grows only as posted insertions run, so the loader may read a lagging value.
        int totalLoaded = loadedCount.get() + 100;
        for (File file : videoFiles) {
          try {
            synchronized (lazyLoadLock) {
              int loaded = loadedCount.get();
              if ((loaded >= totalLoaded) && (loaded - layoutManager.findLastVisibleItemPosition() > 50)) {
                Log.d(TAG, "Lazy loading done. Going to sleep. " + loadedCount.get() + ", " + totalLoaded);
                lazyLoadLock.wait();
                totalLoaded += 100;
                Log.d(TAG, "Lazy load woken up. New batch end: " + totalLoaded);
              }
            }
          } catch (InterruptedException e) {
            Log.e(TAG, "Error while waiting for lazy loading.\n"
                       + Log.getStackTraceString(e));
          }
          synchronized (motionStillsLock) {
            try {
              // The loader pauses here while the activity is paused. onResume notifies
              // motionStillsLock to let it continue; onDestroy notifies it to end.
              if (!resumed && !isDestroyed()) {
                // Wait until the current GalleryActivity is resumed.
                motionStillsLock.wait();
              }
              if (isDestroyed()) {
                return;
              }
            } catch (InterruptedException e) {
              Log.e(TAG, "Eror while waiting on motionStillsLock.\n"
                         + Log.getStackTraceString(e));
            }
            // Files for which getMicroVideoParts returns null are skipped and take no position.
            Pair<Long, Long> range = MediaFiles.getMicroVideoParts(file);
            if (range != null) {
              long relativeStartTime = range.first;
              long relativeEndTime = range.second;
              VideoData video = new VideoData("file://" + file.getAbsolutePath(),
                      relativeStartTime, relativeEndTime);
              if (!Utils.isValidVideo(video)) {
                Log.e(TAG, String.format("video %s is not accepted", video.getUriString()));
                continue;
              }
              // The position is read from loadedCount only when the runnable runs on the UI
              // thread. This keeps loader clips just before the trailing cell even after loadVideo
              // has inserted at 1 and raised the count.
              recyclerView.post(() -> {
                int position = loadedCount.getAndIncrement();
                video.setPosition(position);
                videos.add(position, video);
                if (galleryAdapter != null) {
                  // Update the adapter to add the initialized cells.
                  galleryAdapter.notifyItemInserted(position);
                  MotionStillsPagerAdapter pagerAdapter
                      = GalleryState.getInstance().getPagerAdapter();
                  if (pagerAdapter != null) {
                    pagerAdapter.notifyDataSetChanged();
                  }
                  // Refresh the trailing cell once a second motionstill is
                  // added.
                  if (videos.size() == 4) {
                    galleryAdapter.notifyItemChanged(videos.size() - 1);
                  }
                }
              });
              noVideosLoaded = false;
            }
          }
        }
      }
      Log.d(TAG, "Num motionstills: " + videos.size());
      // Also true when every file was skipped or rejected, not only when the folder is empty.
      if (noVideosLoaded) {
        runOnUiThread(
                      () -> {
                        // Hide the swipe up arrow if there are no motionstills.
                        swipeUpArrow.setVisibility(View.GONE);
                        Utils.fadeIn(this, firstMotionstillBubble);
                      });
      }
    }).start();
    // One animator is kept for the camera button and reused with a new alpha and listener on each
    // show or hide.
    cameraButtonAnimator = cameraButton.animate().setDuration(200);
  }

  /**
   * Removes a tray item. When the tray becomes empty the album player closes, and
   * onSwipeProgress(false) closes the tray because no items remain.
   */
  public final void removeFromAlbum(int rvHolderPosition) {
    if (trayAdapter.removeItem(rvHolderPosition)) {
      if (trayAdapter.getItemCount() == 0) {
        closeAlbumPlayer();
        onSwipeProgress(false);
      }
      AnalyticsHelper.sendEvent(AnalyticsHelper.AlbumAnalyticsEvent.REMOVE_FROM_ALBUM);
    }
  }

  /**
   * While the gallery is still behind the camera, the newest clip's container is labelled for
   * accessibility as the way to open the gallery.
   */
  @Override
  public final void onFirstItemBound() {
    if (videos.size() > 2 && activityState == ActivityState.CAMERA) {
      videos.get(1).getContainer().setContentDescription(getString(
          StringResIds.open_gallery));
    }
    updateVisibleItems();
  }

  /**
   * In camera state with at least one clip, opens the gallery and reports true; otherwise reports
   * false and does nothing.
   */
  @Override
  public final boolean isBusy() {
    if (activityState == ActivityState.CAMERA && videos.size() > 2) {
      transitionToGallery();
      return true;
    }
    return false;
  }

  @Override
  public final void onThumbnail(Bitmap thumb) {
    if (cameraFragment != null) {
      cameraFragment.showGalleryThumbnail(thumb);
    }
  }

  /**
   * Called by the stabilizer queue. The reload goes through runOnUiThread because player work must
   * run on the UI thread.
   */
  @Override
  public final void onStabilized(VideoData videoData) {
    Log.d(TAG, "onStabilizationCompleted");
    videoData.setStabilizing(false);
    videoData.resetWarpGridLookup();
    runOnUiThread(new ReloadVideoTask(this, videoData));
  }

  private final boolean isTouchLocked() {
    return touchLocked;
  }

  /**
   * Replaces the recycler's touch listener with a ConstantTouchListener built from the flag, so
   * the field and the listener stay in step.
   */
  final void setTouchLockedInternal(boolean touchLocked) {
    this.touchLocked = touchLocked;
    recyclerView.setOnTouchListener(new ConstantTouchListener(touchLocked));
  }

  /**
   * Synchronized on the activity, as transitionToCamera is. Does nothing while touch is locked or
   * when there are no clips. Otherwise it locks touch, raises the recycler above the camera, jumps
   * to the first clip, pauses the camera and slides it up by its own height over 100 ms. The lock
   * is not released here.
   */
  private final synchronized void transitionToGallery() {
    Log.d(TAG, "transitionToGallery");
    if (touchLocked || videos.size() <= 2) {
      return;
    }
    setTouchLockedInternal(true);
    swipeUpArrow.setVisibility(View.GONE);
    activityState = ActivityState.GALLERY;
    recyclerView.setZ(3.0f);
    layoutManager.scrollToPositionWithOffset(1, 0);
    if (cameraFragment != null) {
      cameraFragment.pauseCamera();
    }
    ViewPropertyAnimator cameraAnimation = cameraContainer.animate();
    cameraAnimation.translationY(-cameraContainer.getHeight()).setDuration(100);
    cameraAnimation.setListener(new OneUpTransitionListener(this));
    ViewPropertyAnimator recyclerAnimation = recyclerView.animate();
    recyclerAnimation.translationY(0.0f).setDuration(100);
    recyclerAnimation.start();
    cameraAnimation.start();
    AnalyticsHelper.sendEvent(AnalyticsHelper.TransitionAnalyticsEvent.ENTER_GALLERY);
  }

  /**
   * Fades the camera button in over 200 ms; ShowCameraButtonOnStartListener receives the animation
   * events.
   */
  final void showCameraButton() {
    cameraButtonAnimator.alpha(1.0f);
    cameraButtonAnimator.setListener(new ShowCameraButtonOnStartListener(this));
    cameraButtonAnimator.start();
  }

  /**
   * Does nothing while touch is locked. Otherwise it locks touch, closes the album tray, resumes
   * the camera and slides it back to 0. The recycler moves down so that its top sits
   * overscrollHeight above the camera's bottom edge.
   */
  private final synchronized void transitionToCamera() {
    Log.d(TAG, "transitionToCamera");
    if (touchLocked) {
      return;
    }
    setTouchLockedInternal(true);
    onSwipeProgress(true);
    activityState = ActivityState.CAMERA;
    cameraButton.setAlpha(0.0f);
    cameraButton.setVisibility(View.GONE);
    if (cameraFragment != null) {
      cameraFragment.resumeCamera();
    }
    cameraContainer.setAlpha(1.0f);
    ViewPropertyAnimator cameraAnimation = cameraContainer.animate();
    cameraAnimation.translationY(0.0f).setDuration(100);
    cameraAnimation.setListener(new GalleryResetListener(this));
    cameraAnimation.start();
    layoutManager.scrollToPositionWithOffset(0, 0);
    recyclerView.animate()
        .translationY(cameraContainer.getHeight() - overscrollHeight)
        .setDuration(100)
        .start();
    AnalyticsHelper.sendEvent(AnalyticsHelper.TransitionAnalyticsEvent.ENTER_CAMERA);
  }

  /**
   * Stops the album fragment, disables the fab while it rotates back, and fades the share menu and
   * tint out over 100 ms.
   */
  private final void hideAlbumMenu() {
    albumFragment.setStarted(false);
    playAlbumFab.setEnabled(false);
    playAlbumFab.animate().rotation(0).setDuration(100).setListener(
        new OpenShareIconListener(this)).start();
    shareVideoLayout.animate().alpha(0f).setDuration(100).setListener(
        new HideAndEnableListener(this)).start();
    shareTint.animate().alpha(0f).setDuration(100).setListener(
        new HideMenuOnEndListener(this)).start();
  }

  /**
   * The slide-down animation runs only if an album fragment was ever created.
   */
  final void closeAlbumPlayer() {
    albumPlaying = false;
    if (albumFragment != null) {
      hideAlbumMenu();
      Animation slideDownAnimation = AnimationUtils.loadAnimation(
          getApplicationContext(), R.anim.slide_down);
      slideDownAnimation.setAnimationListener(new PlayMovieAnimationListener(this));
      albumContainer.startAnimation(slideDownAnimation);
    }
  }

  /**
   * Dispatches by view id. Taps on the share tint and the play fab are ignored while albumMenuBusy
   * is set.
   */
  @Override
  public void onClick(View view) {
    if (view.getId() == cameraButton.getId()) {
      transitionToCamera();
    } else if (view.getId() == ViewIds.share_video_layout) {
      if (albumFragment != null) {
        albumFragment.saveAlbum();
      }
    } else if (view.getId() == ViewIds.bulk_export_layout) {
      if (albumFragment != null) {
        albumFragment.exportAlbum();
      }
    } else if (view.getId() == ViewIds.share_tint) {
      if (!albumMenuBusy) {
        hideAlbumMenu();
      }
    } else if (view.getId() == ViewIds.play_album_fab) {
      if (!albumMenuBusy) {
        // The fab has three states: menu open (resume playback and hide the menu), album playing
        // (pause and open the share menu), or no album player (create one).
        if (albumPlaying) {
          if (menuLayout.getVisibility() == View.VISIBLE) {
            albumFragment.startVideo();
            hideAlbumMenu();
          } else {
            albumFragment.stopVideo();
            albumFragment.setStarted(true);
            playAlbumFab.setEnabled(false);
            playAlbumFab.animate().rotation(90).setDuration(100).setListener(
                new ShareCloseIconListener(this)).start();
            menuLayout.setVisibility(View.VISIBLE);
            shareVideoLayout.animate().alpha(1f).setDuration(100).setListener(
                new EnableOnEndListener(this)).start();
            shareTint.animate().alpha(0.6f).setDuration(100).setListener(
                new ShowMenuOnStartListener(this)).start();
          }
        } else {
          Log.d(TAG, "Launching album player");
          // Gallery players are released before the album player starts.
          stopGalleryProcesses();
          albumPlaying = true;
          playAlbumFab.setImageResource(SHARE_ICON);
          playAlbumFab.setContentDescription(getString(StringResIds.open_share_movie_menu));
          // The album fragment is built only when the tray has a playlist.
          if (trayAdapter.getPlaylist() != null) {
            albumFragment = new AlbumFragment();
            albumFragment.setGalleryListener(this);
            albumFragment.setAlbum(trayAdapter.getPlaylist());
            albumFragment.setPlaybackListener(trayAdapter);
            albumFragment.setRefresher(new AlbumFragment.GalleryRefresher(this));
            getFragmentManager().beginTransaction().replace(
                ViewIds.album_container, albumFragment).commit();
            Utils.slideUp(appContext, albumContainer);
          }
        }
      }
    } else if (view.getId() == ViewIds.clear_tray_layout) {
      // The clear is delayed. The undo banner shows and DelayedUiTask runs after 3000 ms unless
      // undo cancels the timer first; a new swipe into the tray also finishes the clear at once in
      // onSwipeReady.
      if (!clearingTray) {
        albumMenuBusy = true;
        clearingTray = true;
        undoTimer = new Timer();
        if (albumPlaying) {
          closeAlbumPlayer();
        }
        onSwipeProgress(true);
        Utils.fadeIn(appContext, clearTrayUndoLayout);
        undoTimer.schedule(new DelayedUiTask(this), 3000);
      }
    } else if (view.getId() == ViewIds.clear_tray_undo_layout) {
      clearingTray = false;
      albumMenuBusy = false;
      if (undoTimer != null) {
        undoTimer.cancel();
        undoTimer = null;
        Utils.fadeOut(appContext, clearTrayUndoLayout);
        onSwipeComplete();
      }
    }
  }

  /**
   * Back closes the album player or returns to the camera in gallery state, and finishes the
   * activity in camera state. In camera state the volume keys start a motionstill recording; if it
   * fails to start, the key is reported as unhandled so default handling can take it.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    Log.d(TAG, "onKeyDown " + keyCode);
    boolean handled = true;
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (activityState == ActivityState.GALLERY) {
        if (albumPlaying) {
          closeAlbumPlayer();
        } else {
          transitionToCamera();
        }
      } else {
        finish();
      }
    } else if (activityState == ActivityState.CAMERA && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
          || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
      if (cameraFragment != null
          && !cameraFragment.beginRecording(CameraFragment.RecordingState.RECORDING_MOTIONSTILL)) {
        Log.d(TAG, "Unable to start recording!");
        handled = false;
      }
    } else {
      handled = false;
    }
    return handled;
  }

  @Override
  public boolean onKeyLongPress(int keyCode, KeyEvent event) {
    return false;
  }

  @Override
  public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
    return false;
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    return false;
  }

  /**
   * Opens the album tray unless it is already open. Its layers are stacked at Z 5 to 8, the camera
   * button fades out, and the fab menu slides up only if the tray has items.
   */
  @Override
  public final void onSwipeComplete() {
    Log.d(TAG, "openAlbumTray");
    if (!albumTrayOpen) {
      albumTrayOpen = true;
      albumFullLayout.setZ(5.0f);
      albumOverlay.setZ(6.0f);
      trashLayout.setZ(7.0f);
      albumTrayLayout.setZ(8.0f);
      albumOverlay.setBackgroundColor(Color.TRANSPARENT);
      albumOverlay.setVisibility(View.VISIBLE);
      cameraButtonAnimator.alpha(0.0f);
      cameraButtonAnimator.setListener(new HideCameraButtonOnEndListener(this));
      cameraButtonAnimator.start();
      AnimatorSet trayAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(
          this, AnimResources.slide_up);
      trayAnimator.setTarget(albumTrayLayout);
      trayAnimator.start();
      if (trayAdapter.getItemCount() > 0) {
        Utils.slideUp(appContext, albumFabPlusMenuLayout);
      }
    }
  }

  /**
   * Closes the open tray when complete is true or the tray is empty; a false value with items in
   * the tray leaves it open.
   */
  @Override
  public final void onSwipeProgress(boolean complete) {
    Log.d(TAG, "closeAlbumTray");
    if (albumTrayOpen) {
      if (complete || trayAdapter.getItemCount() <= 0) {
        albumTrayOpen = false;
        AnimatorSet trayAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(
            this, AnimResources.slide_down);
        trayAnimator.setTarget(albumTrayLayout);
        trayAnimator.start();
        Utils.slideDown(appContext, albumFabPlusMenuLayout);
        showCameraButton();
      }
    }
  }

  /**
   * Adds the clip at position to the end of the tray and scrolls there. A pending clear is
   * finished first, so the new clip starts a fresh album.
   */
  @Override
  public final void onSwipeReady(int position, Bitmap thumb, int x, int y, int width) {
    Log.d(TAG, "addToMovie for " + position + " , (" + x + ", " + y + "), " + width);
    if (clearingTray) {
      if (undoTimer != null) {
        undoTimer.cancel();
      }
      trayAdapter.getPlaylist().clear();
      trayAdapter.notifyDataSetChanged();
      Utils.fadeOut(appContext, clearTrayUndoLayout);
      clearingTray = false;
      albumMenuBusy = false;
    }
    trayAdapter.addVideo(videos.get(position), thumb);
    trayAdapter.notifyItemInserted(trayAdapter.getItemCount() - 1);
    trayRecyclerView.smoothScrollToPosition(trayAdapter.getItemCount() - 1);
    // The fab menu appears with the first tray item; later items leave it as is.
    if (trayAdapter.getItemCount() == 1) {
      Utils.slideUp(appContext, albumFabPlusMenuLayout);
    }
    AnalyticsHelper.sendEvent(AnalyticsHelper.AlbumAnalyticsEvent.ADD_TO_ALBUM);
  }

  /**
   * Scrolls the gallery to the position of the clip returned by getNextClip of the selected tray
   * item; ignored while the album plays.
   */
  @Override
  public final void onItemSelected(ClipItem playbackItem) {
    if (albumPlaying) {
      return;
    }
    final VideoData video = (VideoData) playbackItem.getClip();
    layoutManager.scrollToPosition(video.getNextClip().getPosition());
  }

  /**
   * Tray contents changed, so an existing album fragment's export directory is cleaned.
   */
  @Override
  public final void onChanged() {
    if (albumFragment != null) {
      AlbumFragment.cleanExportDir();
    }
  }

  /**
   * Determine which visible positions should be playing videos and which
   * should not be.
   */
  final void updateVisibleItems() {
    if (layoutUpdatePending) {
      Log.d(TAG, "Layout update pending! Return.");
      return;
    }
    // Nothing plays in camera state, during a transition (touch locked), or before the layout
    // manager exists.
    if (activityState == ActivityState.CAMERA || touchLocked || layoutManager == null) {
      return;
    }
    // Clamps the visible range to real clips, from 1 to size-2, which excludes the camera and
    // trailing cells.
    int minPosition = Math.max(1, layoutManager.findFirstVisibleItemPosition());
    int maxPosition = Math.min(
        Math.max(1, layoutManager.findLastVisibleItemPosition()), videos.size() - 2);
    int currentYScroll = recyclerView.computeVerticalScrollOffset();
    int curPlayPosition = -1;
    int maxVisibility = 0;
    boolean containsTimelapse = false;
    // Find the most visible cell; only the first and last visible cells can be
    // partly hidden.
    for (int position = minPosition; position <= maxPosition; ++position) {
      if (position == minPosition || position == maxPosition) {
        // Cell p is taken to span p*cellSize to (p+1)*cellSize in scroll coordinates. With
        // cellSize 1000, a scroll of 1750 and a height of 1800, first cell 1 shows 2000-1750=250
        // pixels and last cell 3 shows 1800+1750-3000=550.
        int cellVisibility = position == minPosition
          ? (position + 1) * cellSize - currentYScroll
          : recyclerView.getHeight() + currentYScroll - cellSize * position;
        if (cellVisibility > maxVisibility) {
          maxVisibility = cellVisibility;
          curPlayPosition = position;
        }
        // An edge cell showing less than 30 percent of its height loses its player (250 < 300
        // above); any other edge cell counts toward the timelapse check.
        if (cellVisibility < 0.3f * cellSize && playingPositions.contains(position)) {
          releaseItem(position);
        } else {
          containsTimelapse = containsTimelapse || videos.get(position).isTimelapse();
        }
      } else if (maxVisibility != cellSize) {
        maxVisibility = cellSize;
        curPlayPosition = position;
        containsTimelapse = containsTimelapse || videos.get(position).isTimelapse();
      }
    }
    // Whether only the most visible cell should play.
    final boolean skipSetup = Config.isPlaySingleClip() || containsTimelapse;
    // Otherwise start every visible cell up to the most visible one.
    int newPosition = minPosition;
    // Without skipSetup, cells from minPosition through curPlayPosition are started; cells after
    // curPlayPosition are not started here.
    for (; newPosition <= curPlayPosition; ++newPosition) {
      if (!skipSetup && !playingPositions.contains(newPosition)) {
        startItem(newPosition);
      }
    }
    if (skipSetup) {
      for (newPosition = minPosition; newPosition <= maxPosition; ++newPosition) {
        if (newPosition != curPlayPosition && playingPositions.contains(newPosition)) {
          releaseItem(newPosition);
        }
      }
      // If no cell was visible, curPlayPosition is still -1, and startItem rejects it as out
      // of bounds.
      if (!playbackPending && !playingPositions.contains(curPlayPosition)) {
        startItem(curPlayPosition);
      }
    }
  }

  /**
   * The bounds check excludes the camera and trailing cells. A clip without AR and without compact
   * warp grids shows the tap-to-process overlay, labelled for timelapse or motion still, unless it
   * is stabilizing. Any other clip goes to playVideo.
   */
  private final void startItem(int position) {
    if (position > 0 && position < videos.size() - 1) {
      VideoData video = videos.get(position);
      if (!video.isArEnabled() && video.getCompactWarpGrids() == null) {
        // Avoid re-setting the tap-to-process layout of videos in the
        // process of processing.
        if (!video.isStabilizing()) {
          VideoViewHolder holder = video.getFrameCache();
          if (holder != null) {
            if (holder.getTapToProcessLayout().getVisibility() != View.VISIBLE) {
              holder.getTapToProcessLayout().setVisibility(View.VISIBLE);
              holder.getTapToProcessText().setText(StringResIds.tap_to_process);
              int contentDescription = video.isTimelapse()
                ? StringResIds.stabilize_fast_forward
                : StringResIds.stabilize_motion_still;
              holder.getFrameLayout().setContentDescription(getString(contentDescription));
            }
          }
        }
      } else {
        playVideo(video);
      }
    } else {
      Log.d(TAG, "Index out of bounds: " + position);
    }
  }

  /**
   * Releases the player at the given position.
   */
  final void releaseItem(int position) {
    // Out-of-range positions, including the -1 used when no cell is visible, are ignored before
    // the thread check.
    if (position <= 0 || position >= videos.size() - 1) {
      return;
    }
    if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
      throw new AssertionError("This method must be run on the UI thread.");
    }
    playingPositions.remove(position);
    releasePlayer(videos.get(position));
  }

  /**
   * In single-clip mode every release sets playbackPending, which stops playVideo and the
   * single-clip start in updateVisibleItems until the flag is cleared.
   */
  private final void releasePlayer(VideoData video) {
    VideoPlayer player = video.getPlayer();
    if (player != null) {
      if (Config.isPlaySingleClip()) {
        playbackPending = true;
      }
      Log.d(TAG, "Cleaning up video: " + video.getPosition() + ", " + video.getUriString());
      player.release();
      video.setPlayer(null);
    }
  }

  /**
   * Builds a muted, looping preview player on a new TextureView in the clip's container. Returns
   * early when paused, when a single-clip release is pending, when the clip lacks stabilization
   * data (no AR and no warp grids, or still stabilizing), or when its position is off screen. It
   * also returns when the clip already plays or has no frame cache.
   */
  final void playVideo(final VideoData video) {
    if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
      throw new AssertionError("This method must be run on the UI thread.");
    }
    if (!resumed || (Config.isPlaySingleClip() && playbackPending)) {
      return;
    }
    if (!video.isArEnabled() && (!video.hasWarpGrids() || video.isStabilizing())) {
      return;
    }
    int position = video.getPosition();
    if (position < layoutManager.findFirstVisibleItemPosition()
        || position > layoutManager.findLastVisibleItemPosition()) {
      // View reassigned before this notification could be handled.
      return;
    }
    // The position is recorded before the player is built, so a second call for the same clip
    // returns here.
    if (!playingPositions.contains(position) && video.getFrameCache() != null) {
      FrameLayout container = video.getContainer();
      if (container == null) {
        // View reassigned before this notification could be handled.
        return;
      }
      Log.d(TAG, "playVideo at index " + video.getPosition() + " : " + video.getUriString());
      playingPositions.add(video.getPosition());
      video.getFrameCache().getTapToProcessLayout().setVisibility(View.GONE);
      container.setContentDescription(getString(StringResIds.open_one_up_view));
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
          container.getWidth(), container.getHeight());
      TextureView textureView = new TextureView(getApplicationContext());
      textureView.setLayoutParams(params);
      // Starts fully transparent, with the clip's bitmap view beneath it.
      textureView.setAlpha(0.0f);
      // Ensure the texture is above the bitmap imageView.
      textureView.setZ(1.0f);
      container.addView(textureView);
      // Asks the disk cache for stored data when the clip's stats are not ready, before the
      // builder reads playback settings from the clip.
      if (!video.isStatsReady()) {
        diskCache.getVideoData(video);
      }
      VideoPlayer player = new VideoPlayer.Builder(mffContext)
          .setPlaybackSettings(video)
          .setPlaybackMode(VideoPlayer.PlaybackMode.PREVIEW)
          .setTextureView(textureView)
          .setMuted(true)
          .setLooping(true)
          .build();
      video.setPlayer(player);
      player.setPlaybackListener(new PlayerCallback(this, video, textureView));
      // A thumbnail listener is attached only while the clip's metadata is not ready.
      if (!video.isMetadataReady()) {
        player.setThumbnailListener(new ThumbnailCallback(video));
      }
      player.setSurfaceListener(new TextureViewListener(this, textureView, container));
      player.start();
    }
  }

  /**
   * Static, so callbacks can call it with only the clip; it does nothing when the clip no longer
   * has a container.
   */
  static void removeTextureView(VideoData video, TextureView textureView) {
    if (video.getContainer() == null) {
      return;
    }
    Log.d(TAG, "Removing texture view for: " + video.getUriString());
    video.getContainer().removeView(textureView);
    video.getContainer().invalidate();
    // Hide here instead of removing, so that the bitmap will be shown.
    textureView.setVisibility(View.GONE);
  }

  /**
   * Receives a player's thumbnail for a clip whose metadata is not ready. markMetadataReady makes
   * later callbacks for the same clip do nothing, and the bitmap goes to a BitmapUpdateThread.
   */
  final class ThumbnailCallback implements BitmapCallback {
    final GalleryActivity activity = GalleryActivity.this;
    VideoData videoData;

    public ThumbnailCallback(VideoData videoData) {
      this.videoData = videoData;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
      Log.d(TAG, "onThumbnailReceived!");
      if (!videoData.isMetadataReady()) {
        videoData.markMetadataReady(true);
        new BitmapUpdateThread(this, bitmap).start();
      }
    }
  }

  /**
   * Refreshes the players when resumed and no album plays, then sets playbackStopped and wakes
   * every thread blocked in refresh.
   */
  final void onPlaybackStopped() {
    if (resumed && !albumPlaying) {
      updateVisibleItems();
    }
    synchronized (playbackLock) {
      playbackStopped = true;
      playbackLock.notifyAll();
    }
  }

  /**
   * Iterates playingPositions directly, because releasePlayer, unlike releaseItem, does not remove
   * entries; the set is cleared at the end.
   */
  private final void stopGalleryProcesses() {
    Log.d(TAG, "stopGalleryProcesses()");
    for (int playingPosition : playingPositions) {
      Log.d(TAG, "Stopping item: " + playingPosition);
      if (Config.isPlaySingleClip() && videos.get(playingPosition).getPlayer() != null) {
        // Clearing the flag makes refresh() block until the next onPlaybackStopped, which the
        // released player reports. This only happens in single-clip mode.
        synchronized (playbackLock) {
          playbackStopped = false;
        }
      }
      releasePlayer(videos.get(playingPosition));
    }
    playingPositions.clear();
  }

  /**
   * Forgets the recorded positions so that updateVisibleItems treats every visible clip as not
   * playing; skipped while the album plays.
   */
  final void refreshVideos() {
    if (albumPlaying) {
      return;
    }
    playingPositions.clear();
    updateVisibleItems();
  }

  /**
   * Stops all gallery playback on pause.
   */
  @Override
  protected void onPause() {
    super.onPause();
    Log.d(TAG, "onPause");
    // Under motionStillsLock, so the loader sees resumed as false before its next file and waits.
    synchronized (motionStillsLock) {
      resumed = false;
      stopGalleryProcesses();
    }
  }

  /**
   * Resumes the gallery, scrolls back to the clip last shown in the one-up
   * view and restarts playback of the visible items.
   */
  @Override
  protected void onResume() {
    super.onResume();
    // Marks playback as stopped so that refresh does not block after a resume.
    playbackStopped = true;
    DeviceInfoLogger.enterImmersiveMode(mainLayout);
    Log.d(TAG, "onResume");
    synchronized (motionStillsLock) {
      resumed = true;
      // Add 1 to account for the camera view.
      int oneUpIndexAtExit = galleryState.getSelectedIndex();
      Log.d(TAG, "oneUpIndexAtExit: " + oneUpIndexAtExit);
      // For example, index 4 in the one-up view scrolls to position 5. Setting it to -1 keeps a
      // later resume from scrolling again.
      if (oneUpIndexAtExit >= 0 && oneUpIndexAtExit < videos.size()) {
        galleryState.setSelectedIndex(-1);
        layoutManager.scrollToPosition(oneUpIndexAtExit + 1);
      }
      refreshVideos();
      // Wakes a loader that was waiting for the resume.
      motionStillsLock.notifyAll();
    }
  }

  /**
   * Ends the loader and tears down the shared state under motionStillsLock. Afterwards the
   * stabilizer queue, thumbnail cache and adapter fields are null.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    synchronized (motionStillsLock) {
      Log.d(TAG, "onDestroy.");
      resumed = false;
      // Wakes a loader waiting for a resume that will not come, so that it ends.
      motionStillsLock.notifyAll();
      // The listener is cleared before the queue is dropped, and scroll listeners are removed
      // before players are released.
      stabilizerQueue.stop();
      stabilizerQueue.setListener(null);
      stabilizerQueue = null;
      recyclerView.clearOnScrollListeners();
      stopGalleryProcesses();
      videos.clear();
      thumbnailCache.shutdown();
      thumbnailCache = null;
      diskCache.close();
      galleryAdapter = null;
    }
  }

  /**
   * Blocks the caller until playbackStopped is true. It becomes false only in stopGalleryProcesses
   * in single-clip mode, and onPlaybackStopped or onResume set it again.
   */
  @Override
  public final void refresh() {
    // Block until playback has stopped.
    synchronized (playbackLock) {
      while (!playbackStopped) {
        try {
          playbackLock.wait();
        } catch (InterruptedException e) {
          Log.e(TAG, "Error while waiting for playback to stop.\n"
                     + Log.getStackTraceString(e));
        }
      }
    }
  }

  /**
   * Vertical, non-reversed manager that hooks item removals and insertions and replaces smooth
   * scrolling with GalleryScroller.
   */
  final class SmoothLinearLayoutManager extends LinearLayoutManager {
    final GalleryActivity activity = GalleryActivity.this;

    public SmoothLinearLayoutManager(Context context) {
      super(context, LinearLayoutManager.VERTICAL,
          /* reverseLayout= */ false);
    }

    /**
     * Waits until every removal counted by deleteVideo has arrived. With two quick deletes
     * itemsOffset is 2, the first callback leaves 1 and returns, and the second reaches 0 and
     * installs the HideLayoutDrawListener.
     */
    @Override
    public final void onItemsRemoved(RecyclerView recyclerView, int startPosition, int itemCount) {
      super.onItemsRemoved(recyclerView, startPosition, itemCount);
      itemsOffset -= itemCount;
      if (itemsOffset > 0) {
        return;
      }
      recyclerView.getViewTreeObserver()
          .addOnDrawListener(new HideLayoutDrawListener(this, startPosition, recyclerView));
      recyclerView.requestLayout();
    }

    /**
     * Reacts only to the insertion flagged by loadVideo and clears the flag, so each recording
     * triggers one AddLayoutDrawListener.
     */
    @Override
    public final void onItemsAdded(RecyclerView recyclerView, int startPosition, int itemCount) {
      super.onItemsAdded(recyclerView, startPosition, itemCount);
      if (!itemsAdding) {
        return;
      }
      itemsAdding = false;
      recyclerView.getViewTreeObserver()
          .addOnDrawListener(new AddLayoutDrawListener(this, startPosition, recyclerView));
      recyclerView.requestLayout();
    }

    /**
     * The target position is handed to a GalleryScroller built from this manager.
     */
    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
        final int position) {
      RecyclerView.SmoothScroller smoothScroller =
          new GalleryScroller(this, recyclerView.getContext());
      smoothScroller.setTargetPosition(position);
      startSmoothScroll(smoothScroller);
    }
  }

  /**
   * Tracks fling state across callbacks. settling is true from SCROLL_STATE_SETTLING until the
   * next onScrolled handles it. wasIdle is false after a fling starts a transition, until the
   * scroll state changes to anything other than settling.
   */
  final class ScrollListener extends RecyclerView.OnScrollListener {
    private boolean scrollingDown = false;
    private boolean settling = false;
    private boolean wasIdle = true;
    /**
     * First and last visible positions from the last slow scroll, used to choose which thumbnails
     * to prefetch.
     */
    private int firstVisibleSnapshot = 0;
    private int lastVisibleSnapshot = 0;

    public ScrollListener() {}

    /**
     * Release the players for videos that are not visible.
     */
    private final void releaseOffscreenItems() {
      // Iterates a clone because releaseItem removes entries from playingPositions.
      int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
      int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
      for (int position : (HashSet<Integer>) playingPositions.clone()) {
        if (position < firstVisiblePosition || position > lastVisiblePosition) {
          releaseItem(position);
        }
      }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView view, int newState) {
      // While dragging, the strip is raised above the camera container.
      if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
        view.setZ(3.0f);
      }
      if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
        scrollingDown = true;
        settling = true;
      } else {
        scrollingDown = false;
        settling = false;
        wasIdle = true;
      }
      // At rest in camera state the strip drops below the camera again unless a transition holds
      // the touch lock. The list then snaps to the camera cell or to the first clip, and players
      // are updated.
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        if (activityState == ActivityState.CAMERA && !isTouchLocked()) {
          view.setZ(1.0f);
        }
        if (activityState == ActivityState.CAMERA
            && layoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
          // Snap back to the camera cell.
          view.smoothScrollToPosition(0);
        } else if (activityState == ActivityState.GALLERY
                   && layoutManager.findFirstVisibleItemPosition() == 0) {
          // Snap to the first gallery item.
          view.smoothScrollToPosition(1);
        }
        releaseOffscreenItems();
        updateVisibleItems();
      }
    }

    @Override
    public final void onScrolled(RecyclerView view, int dx, int dy) {
      int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
      int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
      boolean locked = false;
      // After a fling has started a transition, or while touch is locked, each scroll is undone by
      // pinning the list to the camera cell or to the first clip.
      if (!wasIdle || isTouchLocked()) {
        if (activityState == ActivityState.CAMERA) {
          layoutManager.scrollToPositionWithOffset(0, 0);
        } else {
          layoutManager.scrollToPositionWithOffset(1, 0);
        }
        locked = true;
      }
      if (!locked) {
        // Start lazy loading more videos when there are only 50 items left to be shown.
        synchronized (lazyLoadLock) {
          // Wakes the loader when fewer than 50 loaded positions lie past the last visible one,
          // for example 101 loaded with item 60 last visible.
          if (loadedCount.get() - lastVisiblePosition < 50) {
            lazyLoadLock.notifyAll();
          }
        }
        // The first scroll of a fling decides a switch. In camera state a downward dy above 5
        // opens the gallery and anything smaller snaps back; in gallery state at the top, a dy
        // below -5 returns to the camera.
        if (settling) {
          settling = false;
          if (activityState == ActivityState.CAMERA) {
            if (dy > 5) {
              wasIdle = false;
              transitionToGallery();
            } else {
              recyclerView.smoothScrollToPosition(0);
            }
          } else {
            if (firstVisiblePosition == 0) {
              if (dy < -5) {
                wasIdle = false;
                transitionToCamera();
              } else {
                recyclerView.smoothScrollToPosition(1);
              }
            }
          }
        }
        // Once the trailing cell is visible and there are at least two clips, the scroll is
        // reversed so the list stops at its end.
        if (lastVisiblePosition >= videos.size() - 1 && videos.size() > 3) {
          // When we are at the bottom, do not bounce.
          view.scrollBy(0, -dy);
        }
        int currentYScroll = view.computeVerticalScrollOffset();
        // While a fling settles in gallery state with the camera cell still visible and less than
        // 80 percent of the overscroll height scrolled, the list snaps to the first clip and the
        // rest is skipped.
        if ((activityState == ActivityState.GALLERY) && scrollingDown
            && (firstVisiblePosition == 0)
            && (currentYScroll) / (float) overscrollHeight < 0.8f) {
          view.smoothScrollToPosition(1);
          return;
        }
        boolean override = false;
        // remainder is the distance left in the overscroll area, and the step shrinks with its
        // fourth root. With overscrollHeight 400, camera state, a scroll of 100 and dy 20, the
        // scale is 0.25 and 0.25^0.25 is about 0.71, so scrollBy(0, -14) takes back about 14 of
        // the 20 pixels.
        if ((dy > 0) && (activityState == ActivityState.CAMERA)
            || (dy < 0) && (activityState == ActivityState.GALLERY) && (firstVisiblePosition == 0)) {
          // Damp the scroll while moving through the overscroll area.
          override = true;
          int remainder = 0;
          if (activityState != ActivityState.CAMERA) {
            remainder = overscrollHeight - currentYScroll;
          } else {
            remainder = currentYScroll;
          }
          double overrideScale = (float) remainder / (float) overscrollHeight;
          double amount = Math.pow(overrideScale, .25) * -dy;
          recyclerView.scrollBy(0, (int) amount);
          settling = false;
        }
        if (!override) {
          settling = false;
          releaseOffscreenItems();
          // If we are moving slowly, do update the videos.
          if (Math.abs(dy) <= 30) {
            updateVisibleItems();
          }
          // Thumbnails are prefetched only on slow scrolls, four cells beyond the previous edges,
          // skipping the camera and trailing cells.
          if (Math.abs(dy) < 50) {
            if (lastVisibleSnapshot != lastVisiblePosition) {
              // Prefetch the thumbnails above the previous first visible item.
              for (int i = firstVisibleSnapshot - 1;
                   i >= firstVisibleSnapshot - 4 && i > 0 && i < videos.size() - 1; --i) {
                thumbnailCache.requestThumbnail(videos.get(i), null);
              }
            }
            if (firstVisibleSnapshot != firstVisiblePosition) {
              // Prefetch the thumbnails below the previous last visible item.
              for (int i = lastVisibleSnapshot + 1;
                   i <= lastVisibleSnapshot + 4 && i < videos.size() - 1; ++i) {
                if (i > 0) {
                  thumbnailCache.requestThumbnail(videos.get(i), null);
                }
              }
            }
            // Snapshots change only on slow scrolls, so a fast fling is compared against the last
            // slow position.
            firstVisibleSnapshot = firstVisiblePosition;
            lastVisibleSnapshot = lastVisiblePosition;
          }
        }
      }
    }
  }
}
