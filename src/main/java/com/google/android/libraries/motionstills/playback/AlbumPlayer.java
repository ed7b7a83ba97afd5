package com.google.android.libraries.motionstills.playback;

import android.app.Activity;
import android.util.Log;
import android.view.TextureView;

import androidx.media.filterfw.MffContext;

/** Plays an album inside a view. */
public class AlbumPlayer implements VideoPlayer.PlaybackListener {
  private static final String TAG = AlbumPlayer.class.getSimpleName();

  private final ClipList album;
  private final Activity activity;
  private MffContext context;
  private final TextureView view;
  private int index;
  private VideoPlayer player;
  private PlaybackListener listener;
  private boolean stopped;
  private boolean replayOnError = false;

  /**
   * Creates an {@code AlbumPlayer}.
   * @param album list of clips in the album.
   * @param context context for creating the player.
   * @param activity activity on whose UI thread the items are started.
   * @param view The view in which the album should play.
   **/
  public AlbumPlayer(ClipList album, MffContext context, Activity activity, TextureView view) {
    this.album = album;
    this.activity = activity;
    this.context = context;
    this.view = view;
  }

  /** Set this listener to be notified when each item plays. */
  public final void setListener(PlaybackListener listener) {
    this.listener = listener;
  }

  /**
   * Set to true to replay the item in case of an error. Default is false.
   */
  public final void setReplayOnError(boolean replay) {
    this.replayOnError = replay;
  }

  /** Restarts album player from the beginning. */
  public final void restart() {
    index = 0;
    stopped = false;
    playItem(index);
  }

  /** Stops the album player and releases the current player. */
  public final void stop() {
    // Set first so a completion callback arriving after stop does not start another item.
    stopped = true;
    if (player != null) {
      player.stop();
      player = null;
    }
    if (listener != null) {
      // -1 tells the listener playback has stopped.
      listener.onItemChanged(-1);
    }
  }

  @Override
  public final void onPlaybackCompleted() {
    Log.d(TAG, "onPlaybackCompleted");
    // Wraps to 0 after the last item, so the album loops until stop() is called.
    ++index;
    if (index >= album.count()) {
      index = 0;
    }
    // The index still advances while stopped; restart() resets it to 0.
    if (!stopped) {
      playItem(index);
    }
  }

  @Override
  public final void onPlaybackError() {
    Log.d(TAG, "onPlaybackError");
    // Without replay, playback halts on an error and no further item starts.
    if (replayOnError) {
      playItem(index);
    }
  }

  private void playItem(final int item) {
    // Players are built and started on the UI thread; "item" is fixed when this is posted.
    activity.runOnUiThread(
        () -> {
            // An item posted before stop() does not start.
            if (stopped) {
              return;
            }
            Log.d(TAG, "Playing album item: " + item);
            if (listener != null) {
            listener.onItemChanged(item);
          }
          ClipItem clip = album.get(item);
          player = new VideoPlayer.Builder(context)
              .setPlaybackSettings(clip.getClip())
              .setPlaybackMode(VideoPlayer.PlaybackMode.PLAYBACK)
              .setTextureView(view)
              .setSimpleAlbum(album.isSimple())
              .build();
          if (player == null) {
            Log.e(TAG, "Unable to create video player");
            return;
          }
          player.setPlaybackListener(this);
          player.start();
        });
  }

  /** A listener that is notified when each item is played. */
  public interface PlaybackListener {
    /**
     * Invoked when a new item starts playing.
     *
     * @param index The index of the item being played; -1 if the player has stopped.
     */
    void onItemChanged(int index);
  }
}
