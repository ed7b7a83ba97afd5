package com.google.android.libraries.motionstills.playback;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.media.filterfw.MffContext;

import com.google.android.libraries.media.muxer.AudioWriter;

import java.io.IOException;

/**
 * Exports an album to a video file.
 */
public class AlbumExporter implements VideoEncoder.Listener {
  public static final String TAG = AlbumExporter.class.getSimpleName();

  private final ClipList album;
  private final Activity activity;
  MffContext context;
  private int index = 0;
  VideoPlayer player;
  AudioWriter encoder;
  private ExportListener listener;
  long elapsedUs = 0;
  boolean simple = true;
  int width = 0;
  int height = 0;
  private int frameCount = 0;
  Bitmap overlay;
  boolean hasOverlay = false;
  private float scale = 1.0f;

  public AlbumExporter(ClipList album, Activity activity, MffContext context) {
    this.album = album;
    this.activity = activity;
    this.context = context;
  }

  /**
   * Sets a common overlay bitmap for the export, or none if null.
   */
  public final void setOverlay(Bitmap overlay) {
    this.overlay = overlay;
    this.hasOverlay = (overlay != null);
  }

  /**
   * Sets the factor by which the export dimensions are divided.
   */
  public final void setScale(float scale) {
    this.scale = scale;
  }

  /** Starts the album exporting. */
  public final void start() {
    try {
      this.encoder = new AudioWriter(album.getName());
    } catch (IOException e) {
      // Without an output file nothing is exported.
      com.google.a.a.a.a.a.ThrowableExtension.printStackTrace(e);
      return;
    }
    simple = album.isSimple();

    for (int i = 0; i < album.count(); ++i) {
      PlaybackSettings clip = album.get(i).getClip();
      // Starts from the first clip's size, then any landscape clip (width > height) overrides it,
      // so the last landscape clip wins.
      if (i == 0 || clip.width > clip.height) {
        width = clip.width;
        height = clip.height;
      }
    }
    // Divides by scale and truncates: 1920x1080 at scale 1.5 gives 1280x720.
    width = (int) (width / scale);
    height = (int) (height / scale);
    Log.d(TAG, "Export dims: " + width + ", " + height);

    // The album must not be empty; the export timeline starts at the first clip's first timestamp.
    this.elapsedUs = album.get(0).getClip().getFirstTimestampUs();

    exportItem(album.get(0));
  }

  @Override
  public final void onProgress(int frameNumber) {
    // Runs on every progress callback, so the listener hears once per call, not once per album
    // item; frameNumber is not used.
    ++frameCount;

    if (listener != null) {
      listener.onItemDone();
    }
  }

  @Override
  public final void onEncodingDone() {
    Log.d(TAG, "Done encoding item: " + index);
    // The finished item's player is stopped before the next one is built.
    if (player != null) {
      player.stop();
    }
    // Only after the last item is the encoder finished and the album reported done.
    if (index == album.count() - 1) {
      Log.d(TAG, "Done encoding album!");
      encoder.finish();
      player = null;
      if (listener != null) {
        listener.onAlbumDone();
      }
    } else {
      // Adds the duration of the item just finished before index moves on, so the next item starts
      // where this one ended.
      elapsedUs += album.get(index).getClip().getDurationUs();
      ++index;
      exportItem(album.get(index));
    }
  }

  @Override
  public final void onEncodingError() {
  }

  /** Sets the {@code ExportListener} interested in updates from album exporting. */
  public final void setListener(ExportListener listener) {
    this.listener = listener;
  }

  private void exportItem(ClipItem item) {
    // Runs later on the UI thread; ExportTask reads the exporter's fields then, so they must be
    // set before this call.
    activity.runOnUiThread(new ExportTask(this, item, this));
  }

  /**
   * Interface definition for a callback to be invoked when an album export is changed or completed.
   */
  public interface ExportListener {
    void onItemDone();

    void onAlbumDone();
  }
}
