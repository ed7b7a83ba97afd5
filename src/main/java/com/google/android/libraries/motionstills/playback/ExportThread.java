/*
 * Runs GifExporter.doExport on its own thread, which GifExporter.start uses after startWhenReady
 * so the caller is not blocked.
 */
package com.google.android.libraries.motionstills.playback;

/** Start exporting in a separate thread. */
final class ExportThread extends Thread {
  private final GifExporter exporter;

  ExportThread(GifExporter exporter) {
    super();
    this.exporter = exporter;
  }

  @Override
  public final void run() {
    exporter.doExport();
  }
}
