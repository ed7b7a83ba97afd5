package com.google.android.apps.motionstills;

import android.view.View;

import java.io.File;

/**
 * Click listener that hands its file to the MakeGifActivity.
 */
final class FileClickListener implements View.OnClickListener {

  private final MakeGifActivity activity;
  private final File file;

  FileClickListener(MakeGifActivity activity, File file) {
    this.activity = activity;
    this.file = file;
  }

  public final void onClick(View v) {
    // The file is fixed at construction, so each view reports the file it was built with.
    activity.broadcastGifReady(file);
  }
}
