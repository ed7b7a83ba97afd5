/*
 * Shares a video or GIF file through a chooser. It wraps the file in a FileProvider content URI
 * under the app's authority and sends it as the ACTION_SEND stream.
 */
package com.google.android.apps.motionstills;

import android.app.Fragment;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Helper class to manage share intents.
 */
public final class ShareHelper {

  private Fragment fragment;

  public ShareHelper(Fragment fragment) {
    this.fragment = fragment;
  }

  public final void shareVideo(String filePath) {
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("video/mp4");
    File file = new File(filePath);
    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(fragment.getActivity(),
        "com.google.android.apps.motionstills.fileprovider", file));
    // When no activity can handle the intent, nothing happens.
    if (hasHandler(shareIntent)) {
      fragment.startActivity(Intent.createChooser(shareIntent, fragment.getString(StringResIds.send_video)));
    }
  }

  public final void shareGif(String filePath) {
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("image/gif");
    File file = new File(filePath);
    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(fragment.getActivity(),
        "com.google.android.apps.motionstills.fileprovider", file));
    if (hasHandler(shareIntent)) {
      fragment.startActivity(Intent.createChooser(shareIntent, fragment.getString(StringResIds.send_gif)));
    }
  }

  private final boolean hasHandler(Intent shareIntent) {
    // The fragment must be attached, since getActivity supplies the package manager.
    return fragment.getActivity().getPackageManager().queryIntentActivities(shareIntent, 0).size() > 0;
  }
}
