/*
 * Answers read-only queries on three gallery uris with a one-column cursor of absolute file paths
 * found under Config.MOTIONSTILLS_DIR and all its subfolders. query first checks the calling
 * package with Utils.verifyCallerPackage. listGallery then matches the uri to a suffix filter:
 * .gif and .mp4 for gallery, and one suffix each for gallery/gif and gallery/video. insert, delete
 * and update change nothing and return null or 0.
 */
package com.google.android.apps.motionstills;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Provides a {@link ContentProvider} that lists the GIF and video files saved by the app.
 */
public class GalleryContentProvider extends ContentProvider {
  /**
   * Maps the three paths under the galleryprovider authority to their codes; any other uri matches
   * NO_MATCH.
   */
  private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

  private static final int GALLERY = 1000;
  private static final int GALLERY_GIF = 1001;
  private static final int GALLERY_VIDEO = 1002;

  /**
   * The three filters are shared by every query and hold only their fixed suffix arrays.
   */
  private static FilenameFilter mediaFilter =
      new SuffixFilenameFilter(new String[] {".gif", ".mp4"});
  private static FilenameFilter gifFilter = new SuffixFilenameFilter(new String[] {".gif"});
  private static FilenameFilter videoFilter =
      new SuffixFilenameFilter(new String[] {".mp4"});

  static {
    uriMatcher.addURI("com.google.android.apps.motionstills.galleryprovider", "gallery", GALLERY);
    uriMatcher.addURI("com.google.android.apps.motionstills.galleryprovider", "gallery/gif",
        GALLERY_GIF);
    uriMatcher.addURI("com.google.android.apps.motionstills.galleryprovider", "gallery/video",
        GALLERY_VIDEO);
  }

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    Utils.verifyCallerPackage(getContext(), getCallingPackage());
    return listGallery(uri);
  }

  /**
   * The listing the caller check guards: the gallery folder's files of the type the uri's path
   * names.
   */
  final Cursor listGallery(Uri uri) {
    // An unmatched uri leaves the cursor null, so query returns null rather than an empty cursor.
    MatrixCursor cursor = null;
    switch (uriMatcher.match(uri)) {
      case GALLERY:
        cursor = new MatrixCursor(new String[] {"filepath"});
        addFilesRecursively(cursor, new File(Config.MOTIONSTILLS_DIR), mediaFilter);
        break;
      case GALLERY_GIF:
        cursor = new MatrixCursor(new String[] {"filepath"});
        addFilesRecursively(cursor, new File(Config.MOTIONSTILLS_DIR), gifFilter);
        break;
      case GALLERY_VIDEO:
        cursor = new MatrixCursor(new String[] {"filepath"});
        addFilesRecursively(cursor, new File(Config.MOTIONSTILLS_DIR), videoFilter);
        break;
      default:
        break;
    }
    return cursor;
  }

  /**
   * Walks the tree depth first, descending into every subfolder and adding a row for each file
   * whose name passes the filter. Rows come in listFiles order with no sorting. A missing root, a
   * non-directory root or a folder whose listFiles returns null adds nothing.
   */
  private final void addFilesRecursively(MatrixCursor cursor, File rootDir, FilenameFilter filter) {
    if (rootDir != null && rootDir.exists() && rootDir.isDirectory()) {
      File[] files = rootDir.listFiles();
      if (files == null || files.length == 0) {
        return;
      }
      for (File file : files) {
        if (file.isDirectory()) {
          addFilesRecursively(cursor, file, filter);
        } else {
          if (!filter.accept(file.getParentFile(), file.getName())) {
            continue;
          }
          cursor.newRow().add("filepath", file.getAbsolutePath());
        }
      }
    }
  }

  @Override
  public String getType(Uri uri) {
    // Each matched code gets a directory MIME type; unmatched uris get null.
    switch (uriMatcher.match(uri)) {
      case GALLERY:
        return "vnd.android.cursor.dir/vnd.google.motionstills.provider.gallery";
      case GALLERY_GIF:
        return "vnd.android.cursor.dir/vnd.google.motionstills.provider.gallery.gif";
      case GALLERY_VIDEO:
        return "vnd.android.cursor.dir/vnd.google.motionstills.provider.gallery.video";
      default:
        break;
    }
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }

  /**
   * Matches names case-sensitively with endsWith, so clip.MP4 is not listed by the .mp4 filter. A
   * null suffix array accepts every name.
   */
  static final class SuffixFilenameFilter implements FilenameFilter {
    private String[] suffixes;

    SuffixFilenameFilter(String[] suffixes) {
      this.suffixes = suffixes;
    }

    @Override
    public final boolean accept(File dir, String filename) {
      if (suffixes == null) {
        return true;
      }

      for (String suffix : suffixes) {
        if (filename.endsWith(suffix)) {
          return true;
        }
      }
      return false;
    }
  }
}
