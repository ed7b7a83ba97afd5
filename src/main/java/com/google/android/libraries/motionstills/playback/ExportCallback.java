/*
 * Playback listener that finishes a GIF export: on completion it runs the exporter's
 * finishCallback if set and clears exporting, and on error it calls fail, which also clears
 * exporting.
 */
package com.google.android.libraries.motionstills.playback;

/** Callback to finish the export process. */
final class ExportCallback implements VideoPlayer.PlaybackListener {
  private final GifExporter exporter;

  ExportCallback(GifExporter exporter) {
    this.exporter = exporter;
  }

  @Override
  public final void onPlaybackCompleted() {
    if (exporter.finishCallback != null) {
      exporter.finishCallback.run();
    }
    exporter.exporting = false;
  }

  @Override
  public final void onPlaybackError() {
    exporter.fail("Error occurs while exporting video to gif.");
  }
}
