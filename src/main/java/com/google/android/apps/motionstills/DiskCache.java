/*
 * Stores per-video data in a disk LRU cache under Config.WARP_GRID_CACHE_DIR, as up to three
 * entries per video: serialized warp grids, a JPEG thumbnail and a serialized persistent-state
 * object. Each key comes from buildCacheKey, which joins a cleaned last path segment of the uri
 * with a one-letter Type suffix, so a put and a get for the same uri and type reach the same
 * entry. Writers open an editor, write stream 0, commit and flush. Readers go through
 * openEntryStream and then deserialize or decode that stream. getInstance reopens the cache if
 * close() shut it, so callers may close it on teardown and fetch the instance again later.
 */
package com.google.android.apps.motionstills;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.google.android.libraries.motionstills.stabilizer.CompactWarpGrid;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A singleton class that manages disk cache for input video uri.
 */
public class DiskCache {
  final private static String logTag = DiskCache.class.getSimpleName();
  /**
   * Created once when the class is initialized; the private constructor makes the first attempt to
   * open the cache.
   */
  private static final DiskCache instance = new DiskCache();

  /**
   * Null until an open succeeds. While it is null, the put methods and removeEntries return false,
   * lookups find nothing and close does nothing.
   */
  private com.jakewharton.disklrucache.DiskLruCache cache;

  static {
    System.loadLibrary("native");
  }


  private DiskCache() {
    openCache();
  }

  private final void openCache() {
    // The cache is rebuilt when the field is still null or when cache.isClosed() returns true. If opening
    // throws IOException, the field keeps its old value, which is null on the very first attempt; a
    // null cache then stores nothing and finds nothing.
    if (cache == null || cache.isClosed()) {
      try {
        // The arguments are app version 1, one value per entry (hence stream index 0 everywhere)
        // and a maximum size of 1024*1024*1024 bytes, which is 1 GiB.
        cache = com.jakewharton.disklrucache.DiskLruCache.open(new File(Config.WARP_GRID_CACHE_DIR), 1, 1, 1024*1024*1024);
      } catch (IOException e) {
        Log.d(logTag, "Exception in opening the disk cache.", e);
      }
    }
  }

  /**
   * Calls openCache first, so if an earlier close() shut the cache, a later caller still gets an
   * open one, or a null field if reopening fails.
   */
  public static DiskCache getInstance() {
    instance.openCache();
    return instance;
  }

  /**
   * Leaves the field pointing at the closed cache; the next getInstance call sees isClosed() and
   * opens a fresh one.
   */
  public final void close() {
    Log.d(logTag, "close cache.");
    if (cache == null) {
      return;
    }
    try {
      cache.close();
    } catch (IOException e) {
      Log.d(logTag, "Exception in closing the disk cache.", e);
    }
  }

  private static String buildCacheKey(String uri, Type type) {
    List<String> pathSegments = Uri.parse(uri).getPathSegments();
    String name = pathSegments.get(pathSegments.size() - 1).toLowerCase();
    name = name.replaceAll("[^a-z0-9_-]", "-");
    return name + type;
  }

  /**
   * Tries all three entry types and returns true if at least one was removed; |= keeps going after
   * a miss, so later types are still tried. An IOException stops at that step and returns false,
   * even if earlier removals succeeded.
   */
  public final boolean removeEntries(VideoData videoData) {
    boolean removed = false;
    String uri = videoData.getUriString();
    if (cache == null) {
      return false;
    }
    try {
      removed = false;
      removed |= cache.remove(buildCacheKey(uri, Type.COMPACTWARPGRID));
      removed |= cache.remove(buildCacheKey(uri, Type.THUMBNAIL));
      removed |= cache.remove(buildCacheKey(uri, Type.VIDEODATA));
    } catch (IOException e) {
      Log.d(logTag, "Exception in removing entry for " + uri, e);
      removed = false;
    }

    return removed;
  }

  /**
   * Serializes the whole map as one object into the c entry, replacing any stored value. Returns
   * false when the cache is null, when edit returns null or when a write throws.
   * getCompactWarpGrids casts what it reads to TreeMap, so another Map type stored here reads back
   * as null through its ClassCastException handler.
   */
  public final boolean putCompactWarpGrids(String uri,
                                           Map<Long, CompactWarpGrid> compactWarpGrids,
                                           boolean overwrite) {
    boolean success = false;
    if (cache == null) {
      return false;
    }
    try {
      String compactWarpGridCacheKey = buildCacheKey(uri, Type.COMPACTWARPGRID);
      com.jakewharton.disklrucache.DiskLruCache.Editor editor = cache.edit(compactWarpGridCacheKey);
      // DiskLruCache.edit returns null while another editor holds the same key, so a concurrent
      // write to this entry is skipped rather than waited on.
      if (editor == null) {
        Log.w(logTag, "Editor null for " + uri + ". Can't write to cache.");
      } else {
        // Every writer uses stream 0, and openEntryStream reads stream 0. All three writers follow
        // the same order: close the stream, then editor.commit(), then cache.flush().
        ObjectOutputStream objOut = new ObjectOutputStream(editor.newOutputStream(0));
        objOut.writeObject(compactWarpGrids);
        objOut.flush();
        objOut.close();
        editor.commit();
        cache.flush();
        success = true;
        Log.d(logTag, "Done putting " + uri + " cwg in cache.");
      }
    } catch (IOException | IllegalStateException e) {
      Log.d(logTag, "Exception in putting compact warp grids for " + uri, e);
    }
    return success;
  }

  /**
   * Unlike the other two writers, this keeps an existing entry and still reports true. Only a
   * missing entry is written: a JPEG at quality 50 through an 8192-byte buffer.
   */
  public final boolean putThumbnail(String uri, Bitmap thumbnail, boolean overwrite) {
    boolean success = false;
    if (cache == null) {
      return false;
    }
    try {
      String cacheKey = buildCacheKey(uri, Type.THUMBNAIL);
      if (cache.get(cacheKey) != null) {
        Log.d(logTag, "Not overwriting as thumbnail entry already exists in cache.");
        success = true;
      } else {
        com.jakewharton.disklrucache.DiskLruCache.Editor editor = cache.edit(cacheKey);
        if (editor == null) {
          Log.w(logTag, "Editor null for " + uri + ". Can't write to cache.");
        } else {
          BufferedOutputStream writer = new BufferedOutputStream(
              editor.newOutputStream(0), 8192);
          thumbnail.compress(Bitmap.CompressFormat.JPEG, 50, writer);
          writer.flush();
          writer.close();
          editor.commit();
          cache.flush();
          success = true;
          Log.d(logTag, "Done putting " + uri + " thumbnail in cache.");
        }
      }
    } catch (IOException | IllegalStateException e) {
      Log.d(logTag, "Exception in putting thumbnail for " + uri, e);
    }
    return success;
  }

  /**
   * Only the object from getPersistentState is stored; getVideoData reads it back and hands it to
   * setPersistentState.
   */
  public final boolean putVideoData(VideoData videoData) {
    String uri = videoData.getUriString();
    boolean success = false;
    if (cache == null) {
      return false;
    }
    try {
      String videoDataCacheKey = buildCacheKey(uri, Type.VIDEODATA);
      com.jakewharton.disklrucache.DiskLruCache.Editor editor = cache.edit(videoDataCacheKey);
      if (editor == null) {
        Log.w(logTag, "Editor null for " + uri + ". Can't write to cache.");
      } else {
        ObjectOutputStream objOut = new ObjectOutputStream(editor.newOutputStream(0));
        objOut.writeObject(videoData.getPersistentState());
        objOut.flush();
        objOut.close();
        editor.commit();
        cache.flush();
        success = true;
        Log.d(logTag, "Done putting " + uri + " videodata in cache.");
      }
    } catch (IOException | IllegalStateException e) {
      Log.d(logTag, "Exception in putting videodata for " + uri, e);
    }
    return success;
  }

  /**
   * Returns stream 0 of the entry's snapshot, or null when the cache is null, the key is missing
   * or get throws IOException. The caller owns the returned stream and must close it.
   */
  private final InputStream openEntryStream(String uri, Type type) {
    InputStream in = null;
    String cacheKey = buildCacheKey(uri, type);
    Log.d(logTag, "Get from cache: " + cacheKey);
    if (cache == null) {
      return null;
    }
    try {
      com.jakewharton.disklrucache.DiskLruCache.Snapshot entry = cache.get(cacheKey);
      if (entry == null) {
        Log.d(logTag, cacheKey + " not found in cache.");
      } else {
        in = entry.getInputStream(0);
      }
    } catch (IOException e) {
      Log.d(logTag, "Exception in getting input stream for " + uri, e);
    }
    return in;
  }

  /**
   * Returns null on a miss and on any of the caught failures, including a stored object that is
   * not a TreeMap. On success, try-with-resources closes the wrapping stream after the single
   * readObject.
   */
  public final TreeMap<Long, CompactWarpGrid> getCompactWarpGrids(String uri) {
    try {
      InputStream in = openEntryStream(uri, Type.COMPACTWARPGRID);
      if (in != null) {
        try (CompactWarpGridInputStream objIn = new CompactWarpGridInputStream(in)) {
          TreeMap<Long, CompactWarpGrid> compactWarpGrids = (TreeMap<Long, CompactWarpGrid>) objIn.readObject();
          Log.d(logTag, "Return cached compactWarpGrids " + compactWarpGrids.size());
          return compactWarpGrids;
        }
      }
  } catch (IOException | ClassNotFoundException 
      | IllegalStateException | ClassCastException e) {
    com.google.a.a.a.a.a.ThrowableExtension.printStackTrace(e);
    Log.d(logTag, "Exception in getting compact warp grids for " + uri);
  }

  return null;
}

  /**
   * Fills videoData in place and marks its stats read. On a miss or any caught exception, its
   * settings are left unchanged.
   */
  public final void getVideoData(VideoData videoData) {
    String uri = videoData.getUriString();
    // Read once: the gallery asks again only for clips not yet marked.
    videoData.markStatsReady(true);
    try {
        InputStream in = openEntryStream(uri, Type.VIDEODATA);
        if (in != null) {
          // Deserializes with the same CompactWarpGridInputStream that the warp-grid reader uses;
          // a wrong class in the entry ends in the ClassCastException handler.
          try (ObjectInputStream objIn = new CompactWarpGridInputStream(in)) {
            VideoData.PersistentState videoPersistentState = (VideoData.PersistentState) objIn.readObject();
            videoData.setPersistentState(videoPersistentState);
            Log.d(logTag, "Return cached videodata");
          }
        }
    } catch (IOException | ClassNotFoundException 
        | IllegalStateException | ClassCastException e) {
      Log.d(logTag, "Exception in getting videodata for " + uri);
    }
  }

  /**
   * Decodes the t entry with BitmapFactory. The result is null on a miss, on data that does not
   * decode or on any exception, because the catch takes every Exception.
   */
  public final Bitmap getThumbnail(String uri) {
    Bitmap thumbnail = null;
    try {
      InputStream in = openEntryStream(uri, Type.THUMBNAIL);
      if (in != null) {
        thumbnail = BitmapFactory.decodeStream(in);
        Log.d(logTag, "Return cached thumbnail.");
        in.close();
      }
    } catch (Exception e) {
      Log.d(logTag, "Exception in getting thumbnail for " + uri, e);
    }
    return thumbnail;
  }
  /**
   * Each constant's toString is the key suffix v, t or c. Changing a letter makes entries already
   * on disk unreachable under their old keys.
   */
  enum Type {
    VIDEODATA() {
      @Override
      public final String toString(){
        return "v";
      }
    },
    THUMBNAIL () {
      @Override
      public final String toString(){
        return "t";
      }
    },
    COMPACTWARPGRID () {
      @Override
      public final String toString(){
        return "c";
      }
    };
  }
}
