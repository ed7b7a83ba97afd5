package com.google.android.libraries.motionstills.playback;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.media.filterfw.MffContext;

/**
 * Class to export a video to an animated GIF.
 *
 * To use the class, first create a GifExporter instance and configure it with the setters.
 * Then start the conversion with start() or startWhenReady().
 */
public final class GifExporter {
  private static final String TAG = GifExporter.class.getSimpleName();

  private final MffContext context;
  /**
   * Package-private so ExportCallback can clear it when playback ends; while true, every guarded
   * setter throws.
   */
  boolean exporting;
  private boolean startRequested;
  private int frameCount;
  private VideoPlayer player = null;

  // Arguments for gif conversion
  private PlaybackSettings video = null;
  /**
   * Stays null until setOutputPath is called, while reset() sets the default path instead of null.
   */
  private String outputPath = null;

  // Callback
  private GifEncodingFilter.EncodingListener listener = null;
  private Runnable startCallback = null;
  /**
   * Package-private so ExportCallback can run it on completion.
   */
  Runnable finishCallback = null;
  private Runnable errorCallback = null;

  // Other Arguments
  private Bitmap overlay = null;
  private int maxSize = 640;

  public GifExporter(MffContext context) {
    this.context = context;
    this.exporting = this.startRequested = false;
    this.frameCount = 0;
  }

  /**
   * Set the source video for animated GIF encoding.
   *
   * @param video PlaybackSettings object.
   * @return itself for chained call.
   */
  public final GifExporter setVideo(PlaybackSettings video) {
    checkNotStarted();
    this.video = video;
    return this;
  }

  /** Set the overlay image for the output animated GIF. */
  public final GifExporter setOverlay(Bitmap overlay) {
    // Not guarded by checkNotStarted; the value is read when doExport builds the player.
    this.overlay = overlay;
    return this;
  }

  /** Set the output path for animated GIF encoding. */
  public final GifExporter setOutputPath(String path) {
    checkNotStarted();
    // A null path is ignored and the previous value kept.
    if (path != null) {
      this.outputPath = path;
    }
    return this;
  }

  /** Set the maximum size of the encoded GIF. (default 640) */
  public final GifExporter setMaxSize(int maxSize) {
    checkNotStarted();
    this.maxSize = maxSize;
    return this;
  }

  /** Set the callback that is called right at the start of processing. */
  public final GifExporter setStartCallback(Runnable callback) {
    checkNotStarted();
    this.startCallback = callback;
    return this;
  }

  /** Set the Finish callback called upon finishing of the animated GIF encoding. */
  public final GifExporter setFinishCallback(Runnable callback) {
    checkNotStarted();
    this.finishCallback = callback;
    return this;
  }

  /** Set the listener for getting notified about the encoding progress. */
  public final GifExporter setListener(GifEncodingFilter.EncodingListener listener) {
    checkNotStarted();
    this.listener = listener;
    return this;
  }

  /** Reset the exporter as an empty exporter. */
  public final GifExporter reset() {
    // Because of this check, reset cannot be used to abort a running export.
    checkNotStarted();
    this.exporting = false;
    this.startRequested = false;

    // Reset all arguments
    this.video = null;
    this.player = null;
    this.outputPath = PlaybackConstants.DEFAULT_OUTPUT_PATH;
    this.maxSize = 640;

    // Reset all the callbacks
    this.listener = null;
    this.startCallback = null;
    this.finishCallback = null;
    this.errorCallback = null;
    this.frameCount = 0;

    return this;
  }

  /** Start exporting. */
  public final void start() {
    checkNotStarted();
    if (video == null) {
      // fail only logs and clears exporting; start returns without building a player.
      fail("Video for exporting not set.");
      return;
    }
    if (outputPath == null) {
      fail("Target for exporting not set.");
      return;
    }
    // startRequested is set only by startWhenReady; otherwise doExport runs on the calling thread.
    if (startRequested) {
      new ExportThread(this).start();
    } else {
      doExport();
    }
  }

  /** Start exporting on a separate thread, so the caller is not blocked. */
  public final void startWhenReady() {
    checkNotStarted();
    this.startRequested = true;
    this.start();
  }

  /** Get the number of frames we encoded. */
  public final int getFrameCount() {
    return frameCount;
  }

  /** Internal helpers. */
  final void fail(String msg) {
    Log.e(TAG, msg);
    exporting = false;
  }

  final void doExport() {
    // Run the graph.
    exporting = true;

    int width = video.getWidth();
    int height = video.getHeight();
    // The scale is at least 1, so videos are never upscaled; 1920x1080 with maxSize 640 gives
    // scale 3.0 and 640x360.
    float scale = Math.max(1.0f, (float) Math.max(width, height) / maxSize);
    width = (int) (width / scale);
    height = (int) (height / scale);
    player = new VideoPlayer.Builder(context)
        .setPlaybackSettings(video)
        .setPlaybackMode(VideoPlayer.PlaybackMode.EXPORT)
        .setOutputSize(width, height)
        .setOverlay(overlay)
        .setOutputPath(outputPath)
        .build();
    // Read from the player before it starts.
    frameCount = player.getFrameCount();
    player.setEncodingListener(listener);
    player.setPlaybackListener(new ExportCallback(this));
    player.start();
    // The start callback runs only after player.start() has returned.
    if (startCallback != null){
      startCallback.run();
    }
  }

  private void checkNotStarted() {
    if (exporting) {
      throw new AssertionError(
          "Export argument should not be changed after started.");
    }
  }
}
