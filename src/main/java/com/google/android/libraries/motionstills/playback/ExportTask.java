/*
 * Builds and starts an export-mode player for one album item, run on the UI thread by
 * AlbumExporter. It reads the exporter's encoder, start time, output size, simple flag and
 * overlay, and stores the player back on the exporter so onEncodingDone can stop it.
 */
package com.google.android.libraries.motionstills.playback;

import android.util.Log;

final class ExportTask implements Runnable {
  private final AlbumExporter exporter;
  private final ClipItem item;
  private final VideoEncoder.Listener listener;

  ExportTask(AlbumExporter exporter, ClipItem item, VideoEncoder.Listener listener) {
    this.exporter = exporter;
    this.item = item;
    this.listener = listener;
  }

  @Override
  public void run() {
    // elapsedUs is the first clip's first timestamp plus the durations of earlier items, so this
    // item's frames follow the previous ones.
    VideoPlayer.Builder builder = new VideoPlayer.Builder(exporter.context)
        .setPlaybackSettings(item.getClip())
        .setPlaybackMode(VideoPlayer.PlaybackMode.EXPORT)
        .setEncoder(exporter.encoder)
        .setStartTimeUs(exporter.elapsedUs)
        .setSimpleExport(exporter.simple)
        .setOutputSize(exporter.width, exporter.height);
    if (exporter.hasOverlay) {
      builder.setOverlay(exporter.overlay);
    }
    exporter.player = builder.build();
    if (exporter.player == null) {
      Log.e(AlbumExporter.TAG, "Unable to create export player!");
      return;
    }
    // The listener's onEncodingDone stops this player and posts the next item.
    exporter.player.setEncodingListener(listener);
    exporter.player.start();
  }
}
