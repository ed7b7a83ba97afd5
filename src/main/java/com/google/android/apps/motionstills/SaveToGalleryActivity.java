/*
 * Receives one stream shared through a send intent. If the declared type is GIF or MP4 and the
 * stream is not a file inside this app's data directory, its bytes are copied into a new
 * timestamped file in the gallery folder. A complete copy is confirmed with a toast, and a failed
 * one deletes the new file. The activity shows no screen and finishes in every case.
 */
package com.google.android.apps.motionstills;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;


import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Activity that saves a shared GIF or MP4 in the MotionStills directory.
 */
public class SaveToGalleryActivity extends AppCompatActivity {

  private static final String TAG = SaveToGalleryActivity.class.getSimpleName();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    Boolean isGif = false;
    Boolean isMp4 = false;
    Uri uri = null;
    // Any other action leaves uri null, so nothing is copied and the activity just finishes.
    if (intent.getAction().equals(Intent.ACTION_SEND)) {
      Bundle bundle = intent.getExtras();
      Parcelable parcel = bundle.getParcelable(Intent.EXTRA_STREAM);
      isGif = intent.getType().equals("image/gif");
      isMp4 = intent.getType().equals("video/mp4");

      // A file uri resolving into this app's private data directory is refused, so the app's own
      // files are never copied out to the gallery.
      if (parcel instanceof Uri && !isAppPrivateFile((Uri) parcel)) {
        uri = (Uri) parcel;
      }
    }

    if (uri != null && (isGif || isMp4)) {
      Log.d(TAG, "Uri is: " + uri.toString());

      // The gallery folder may not exist yet when the app has never been opened.
      Utils.createStorageDirs();
      String outPath = Utils.getTimestampedPath("MS_", isGif ? ".gif" : ".mp4");
      File outFile = new File(outPath);

      if (!outFile.exists()) {
        try {
          outFile.createNewFile();
        } catch (IOException e) {
          com.google.a.a.a.a.a.ThrowableExtension.printStackTrace(e);
        }
      }

      // A stream left null after this block means opening failed, and the copy below is skipped.
      InputStream in = null;
      OutputStream out;
      try {
        in = getContentResolver().openInputStream(uri);
        out = new FileOutputStream(outFile);
      } catch (FileNotFoundException e) {
        com.google.a.a.a.a.a.ThrowableExtension.printStackTrace(e);
        out = null;
      }
      byte[] buf = new byte[10 * 1024];
      int len;
      boolean saved = false;
      // Only copy when both streams could be opened.
      if (in != null && out != null) {
        try {
          while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
          }
          // Set only once read returns -1, so an error midway through the copy leaves it false.
          saved = true;
        } catch (IOException e) {
          com.google.a.a.a.a.a.ThrowableExtension.printStackTrace(e);
        } finally {
          try {
            in.close();
            out.close();
          } catch (IOException e) {
            com.google.a.a.a.a.a.ThrowableExtension.printStackTrace(e);
          }
        }
      }
      // Only a whole copy is reported as saved; a failed one leaves no file in the gallery.
      if (saved) {
        Toast.makeText(getApplicationContext(), getString(StringResIds.saved_to_gallery),
            Toast.LENGTH_SHORT).show();
      } else {
        outFile.delete();
      }
    }

    finish();
  }

  /**
   * Returns true for file uris whose canonical path equals the data directory or lies under it;
   * canonicalizing resolves .. and links first. The trailing separator keeps a sibling such as
   * /data/app2 from matching /data/app. Other schemes return false, and an unresolvable path
   * returns true, so it is refused.
   */
  private boolean isAppPrivateFile(Uri uri) {
    if (!"file".equalsIgnoreCase(uri.getScheme()) || uri.getPath() == null) {
      return false;
    }
    try {
      String path = new File(uri.getPath()).getCanonicalPath();
      String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
      return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
    } catch (IOException e) {
      return true;
    }
  }
}
