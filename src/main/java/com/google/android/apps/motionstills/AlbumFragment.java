/*
 * Plays an album of clips in a TextureView and saves it as video, either as one combined file at
 * Config.ALBUM_PATH that is then shared (saveAlbum) or as one file per clip (exportAlbum).
 * setAlbum must be called before the view is created, because onViewCreated, startVideo and both
 * export paths read album. Each AlbumExporter reports back through onItemDone once per frame and
 * onAlbumDone once per finished file. onAlbumDone uses the shared fields exporting, clipIndex,
 * completedCount and progressDialog to either start the next clip or finish. Playback starts in
 * onResume unless setStarted(true) was called and stops in onPause, and the combined album file is
 * deleted in onCreate and onDestroy.
 */
package com.google.android.apps.motionstills;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.media.filterfw.MffContext;

import com.google.android.libraries.motionstills.playback.AlbumExporter;
import com.google.android.libraries.motionstills.playback.AlbumPlayer;
import com.google.android.libraries.motionstills.playback.ClipList;
import com.google.android.libraries.motionstills.playback.PlaybackSettings;
import com.google.android.libraries.motionstills.playback.VideoPlaybackFilter;
import com.google.android.libraries.motionstills.ui.DeviceInfoLogger;
import com.google.android.libraries.motionstills.ui.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for displaying a list of frames and play the corresponding stabilized video.
 */
public class AlbumFragment extends Fragment
    implements AlbumExporter.ExportListener {
  private static final String TAG = AlbumFragment.class.getSimpleName();

  /** Album to display and possibly to export to video. */
  private ClipList album;
  /**
   * When true, onResume does not call startVideo.
   */
  private boolean started = false;
  /**
   * Frames reported during the current save or export run. It is reset only when a run begins, so
   * in per-clip export it keeps counting across clips toward the summed maximum of the dialog.
   */
  private int completedCount = 0;
  /**
   * Chooses the branch of onAlbumDone: true chains the per-clip exports, false shares the combined
   * album.
   */
  private boolean exporting = false;
  /**
   * Index into clips of the clip now being exported, and also compared against album.count() to
   * decide when the run ends.
   */
  private int clipIndex = 0;
  /**
   * Per-clip export lists, cleared and rebuilt by each exportAlbum call.
   */
  private List<ClipList> clips = new ArrayList<>();
  private GalleryRefresher refresher;
  Refreshable galleryListener;
  private ProgressDialog progressDialog;
  private TextureView textureView;
  /**
   * Non-null while playback runs; stopVideo sets it to null so the next startVideo builds a new
   * player.
   */
  AlbumPlayer player;
  private AlbumPlayer.PlaybackListener playbackListener;
  private MffContext mffContext;

  @Override
  public final void onItemDone() {
    // Called once per encoded frame. progressDialog is created in saveAlbum and exportAlbum before
    // the exporter starts.
    completedCount++;
    progressDialog.setProgress(completedCount);
  }

  @Override
  public final void onAlbumDone() {
    // The exporter reports from its encoding thread; the dialog, toast and share belong to the UI
    // thread.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      getActivity().runOnUiThread(this::onAlbumDone);
      return;
    }
    // Per-clip branch: with 3 clips, finishing clip 0 moves clipIndex to 1 and exports it, and
    // finishing clip 2 makes clipIndex 3, which is not below 3, so the run ends with a toast.
    if (exporting) {
      clipIndex++;
      if (clipIndex < album.count()) {
        exportNextClip();
      } else {
        exporting = false;
        AnalyticsHelper.sendTimedEvent(
            AnalyticsHelper.CompletionAnalyticsEvent.EXPORT_COMPLETED, album.count());
        if (progressDialog != null) {
          progressDialog.dismiss();
        }
        Toast.makeText(getActivity(), getString(StringResIds.saved_to_gallery),
            Toast.LENGTH_SHORT).show();
      }
    } else {
      // Combined-album branch, reached from the exporter or directly from saveAlbum when the file
      // already exists.
      if (progressDialog != null) {
        progressDialog.dismiss();
      }
      // When shared clips are saved to the gallery, the album is also copied to a timestamped path
      // before sharing.
      if (Config.isSaveSharedClipsToGallery()) {
        String dest = Utils.getTimestampedPath("Album_", ".mp4");
        FileUtils.prepareDestination(dest);
        FileUtils.copy(new File(Config.ALBUM_PATH), new File(dest), false);
      }
      // Shares the file named by album, which the export branch of saveAlbum set to
      // Config.ALBUM_PATH.
      new ShareHelper(this).shareVideo(album.getName());
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(LayoutIds.fragment_album, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Log.d(TAG, "onViewCreated");
    // The context is built without a camera and is shared by the player and every exporter made
    // here.
    MffContext.Config config = new MffContext.Config();
    config.requireCamera = false;
    mffContext = new MffContext(getActivity(), config);
    DeviceInfoLogger.enterImmersiveMode(view);
    textureView = (TextureView) view.findViewById(ViewIds.album_texture_view);
    Display display = getActivity().getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getRealSize(size);
    int screenW = size.x;
    // The view is full screen width, with a 3:4 height in portrait or 4:3 in landscape. For
    // example, a width of 1080 gives about 1440 or about 810.
    boolean portrait = true;
    // One clip wider than tall is enough to make the whole layout landscape; an empty album stays
    // portrait.
    for (int i = 0; i < album.count(); ++i) {
      PlaybackSettings settings = album.get(i).getClip();
      if (settings.getWidth() > settings.getHeight()) {
        portrait = false;
        break;
      }
    }
    int screenH = (portrait ? (int) (screenW * 1.3333334f) : (int) (screenW / 1.3333334f));
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenW, screenH);
    // Portrait sits at the bottom above the album tray, using the tray height as its bottom
    // margin, and landscape is centered vertically.
    if (portrait) {
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      layoutParams.setMargins(
          0, 0, 0, (int) getResources().getDimension(ResourceIds.album_tray_height));
    } else {
      layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    }
    textureView.setLayoutParams(layoutParams);
  }

  /**
   * Marks playback as started so that {@link #onResume()} does not start it again.
   */
  public final void setStarted(boolean started) {
    this.started = started;
  }

  /**
   * Creates video and shows playback view.
   */
  public final void saveAlbum() {
    Log.d(TAG, "Saving album ...");
    // A null album makes the call do nothing.
    if (album != null) {
      AnalyticsHelper.sendTimedEvent(
          AnalyticsHelper.AlbumAnalyticsEvent.EXPORT_ALBUM, album.count());
      File dstFile = new File(Config.ALBUM_PATH);
      // An existing combined file is reused as it is and goes straight to onAlbumDone, which
      // shares it when no per-clip export is running.
      if (dstFile.exists()) {
        // If already exists no need to export. Trigger conclusion.
        onAlbumDone();
      } else {
        // The counter is reset before the dialog and the exporter start, so progress begins at
        // zero.
        completedCount = 0;
        album.setName(Config.ALBUM_PATH);
        AlbumExporter albumExporter = new AlbumExporter(album, getActivity(), mffContext);
        albumExporter.setListener(this);
        AnalyticsHelper.sendTimedEvent(
            AnalyticsHelper.CommencementAnalyticsEvent.EXPORT_STARTED, album.count());
        if (Config.isWatermarkEnabled()) {
          albumExporter.setOverlay(
              Utils.decodeBitmapUnscaled(getResources(), R.drawable.watermark));
        }
        // A scale of 2 is used when Config.isLowResExport() is true.
        albumExporter.setScale(Config.isLowResExport() ? 2.0f : 1.0f);
        // The maximum is the total number of playback timestamps, matching one onItemDone per
        // frame. The dialog exists before the first frame is reported.
        showProgressDialog(album.countPlaybackTimestamps());
        albumExporter.start();
      }
    }
  }

  /**
   * Exports album to separate files.
   */
  public final void exportAlbum() {
    // Each clip gets its own export list, named from the clip's date string. The frame counts are
    // summed to set the dialog maximum, then only the first clip starts and onAlbumDone chains the
    // rest.
    exporting = true;
    clipIndex = 0;
    completedCount = 0;
    clips.clear();
    int totalFrames = 0;
    for (int i = 0; i < album.getItems().size(); ++i) {
      VideoData video = (VideoData) album.get(i).getClip();
      clips.add(ClipList.createForExport(video, 3000000L));
      String destinationPath = Utils.getFilePath("", video.getDateString(), ".mp4");
      clips.get(i).setName(destinationPath);
      totalFrames += clips.get(i).countPlaybackTimestamps();
    }
    showProgressDialog(totalFrames);
    exportNextClip();
  }

  private final void exportNextClip() {
    // A new exporter is made per clip with this fragment as listener, so each finish returns to
    // onAlbumDone. No overlay or scale is set here, unlike in saveAlbum.
    Log.d(TAG, "Exporting clip: " + clipIndex + " " + clips.get(clipIndex).getName());
    AlbumExporter albumExporter = new AlbumExporter(clips.get(clipIndex), getActivity(), mffContext);
    albumExporter.setListener(this);
    albumExporter.start();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Log.d(TAG, "onDestroy");
    // Removes the combined album file, then lets the gallery refresh if a refresher was set.
    FileUtils.delete(Config.ALBUM_PATH);
    if (refresher != null) {
      refresher.refreshGallery();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Releases the player so the next onResume can build a fresh one.
    stopVideo();
  }


  @Override
  public void onResume() {
    super.onResume();
    Log.d(TAG, "onResume");
    DeviceInfoLogger.enterImmersiveMode(textureView);
    // startVideo does nothing when a player already exists.
    if (!started) {
      startVideo();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Clean the export directory on creation.
    FileUtils.delete(Config.ALBUM_PATH);
  }


  public final void setAlbum(ClipList album) {
    this.album = album;
  }

  public final void setRefresher(GalleryRefresher refresher) {
    this.refresher = refresher;
  }

  /**
   * Starts a video player for the album's clips.
   */
  public final void startVideo() {
    Log.d(TAG, "startVideo()");
    // The player is built only once. Each clip's warp-grid lookup is re-enabled so an earlier
    // cache miss does not stop it from consulting the cache, and each clip is set to FIT display.
    if (player == null) {
      Log.d(TAG, "About to start album playback with #items:" + album.count());
      player = new AlbumPlayer(album, mffContext, getActivity(), textureView);
      player.setReplayOnError(Config.isPlaySingleClip());
      for (int i = 0; i < album.getItems().size(); ++i) {
        VideoData video = (VideoData) album.get(i).getClip();
        // In Album view we just use the Warp Grids available.
        video.resetWarpGridLookup();
        video.setDisplayMode(VideoPlaybackFilter.DisplayMode.FIT);
      }
      // A listener set after this point is not attached to the running player.
      if (playbackListener != null) {
        player.setListener(playbackListener);
      }
      new Thread(new ActivityRefreshTask(this)).start();
    }
  }

  public final void stopVideo() {
    if (player != null) {
      // Setting player to null lets startVideo create a new player later.
      player.stop();
      player = null;
    }
  }

  public final void setPlaybackListener(AlbumPlayer.PlaybackListener listener) {
    this.playbackListener = listener;
  }

  private final void showProgressDialog(int frameCount) {
    // Each call replaces progressDialog with a new dialog; a touch outside does not cancel it, and
    // its maximum is the frame count to be reported.
    progressDialog = new ProgressDialog(getActivity());
    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    progressDialog.setMessage(getString(StringResIds.saving));
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.setMax(frameCount);
    progressDialog.show();
  }

  /**
   * Removes working files.
   */
  public static void cleanExportDir() {
    FileUtils.delete(Config.ALBUM_PATH);
  }

  /**
   * Notifies the gallery when the album fragment is destroyed.
   */
  public static class GalleryRefresher {
    /**
     * GalleryActivity that is refreshed when the fragment is destroyed.
     */
    final GalleryActivity activity;

    public void refreshGallery() {
      activity.refresh();
    }

    GalleryRefresher(GalleryActivity activity) {
      this.activity = activity;
    }
  }

  public final void setGalleryListener(Refreshable listener) {
    this.galleryListener = listener;
  }
}
