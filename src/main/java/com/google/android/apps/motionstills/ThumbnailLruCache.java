package com.google.android.apps.motionstills;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.util.Log;
import android.util.LruCache;

import com.google.android.libraries.motionstills.playback.BitmapCallback;
import com.google.android.libraries.motionstills.ui.MediaUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Keeps track of thumbnails extracted from videos. An LRU cache in memory and a disk cache are
 * used to minimize these I/O intensive operations.
 * <p>
 * When fetching a thumbnail for a {@link VideoData}, we first check if it is available in the
 * memory cache. If not, we schedule a request to a {@link ThumbnailFetcher}, which looks in the
 * disk cache and else extracts the thumbnail from the video.
 * <p>
 * Not all requested thumbnails need to trigger a callback.
 */
public class ThumbnailLruCache {

  private static final String TAG = ThumbnailLruCache.class.getSimpleName();

  // 3 core threads, max 6 threads in the thread pool.
  // Time for the non-core threads to time out is set to 500ms.
  private static final int CORE_THREADS = 3;
  private static final int MAX_THREADS = 6;
  private static final long THREAD_TIMEOUT_MS = 500L;

  // Most recently used thumbnails will be kept in the cache.
  private static final int CACHE_SIZE = 10;
  // Thumbnails larger than 540x540 will be scaled down.
  private static final int MAX_THUMBNAIL_DIM = 540;

  // Used to store recently used thumbnails, as Bitmaps.
  private LruCache<String, Bitmap> memoryCache;
  // Keeps track of uris whose thumbnails are queued or being fetched.
  private ConcurrentHashMap<String, Boolean> inFlight;

  // Callbacks for updating the gallery and tray views, using the String uri to identify them.
  private ConcurrentHashMap<String, BitmapCallback> pendingCallbacks;

  private ThreadPoolExecutor executor = null;
  private final Object lock = new Object();

  private DiskCache diskCache;

  private BlurHelper blurEngine;

  /**
   * Singleton helper.
   */
  private static final ThumbnailLruCache INSTANCE = new ThumbnailLruCache();

  private ThumbnailLruCache() {
  }

  /**
   * State is rebuilt whenever the executor is null or shut down. After shutdown(), the next call
   * gets fresh caches, a fresh queue and fresh maps.
   */
  public static ThumbnailLruCache getInstance() {
    if (INSTANCE.executor == null || INSTANCE.executor.isShutdown()) {
      INSTANCE.diskCache = DiskCache.getInstance();
      // LruCache's default size counts entries, so at most 10 bitmaps are kept.
      INSTANCE.memoryCache = new LruCache<>(CACHE_SIZE);
      // The deque is unbounded, so offer does not fail for lack of room. The pool therefore stays
      // at the 3 core threads, and tasks run newest first. Tasks handed directly to a newly
      // started core thread skip the deque and its duplicate check.
      INSTANCE.executor = new ThreadPoolExecutor(
          CORE_THREADS, MAX_THREADS, THREAD_TIMEOUT_MS, TimeUnit.MILLISECONDS,
          INSTANCE.new LIFOBlockingDeque<Runnable>(), new ThreadPoolExecutor.DiscardOldestPolicy());
      INSTANCE.inFlight = new ConcurrentHashMap<>();
      INSTANCE.pendingCallbacks = new ConcurrentHashMap<>();
    }
    return INSTANCE;
  }

  /**
   * Used to initialize the BlurEngine.
   *
   * @param context used to create the engine.
   */
  public final void initBlurEngine(Context context) {
    try {
      blurEngine = new BlurHelper(context);
    } catch (Exception e) {
      Log.d(TAG,
          "BlurEngine could not be created on this device, " +
              "probably RenderScript isn't supported.");
      com.google.a.a.a.a.a.ThrowableExtension.printStackTrace(e);
    }
  }

  /**
   * Requests the thumbnail for a video. If the thumbnail is already in the memory cache, the
   * callback is called immediately. Else, it is added to the pendingCallbacks, to be signaled as
   * soon as the thumbnail processing is finished.
   */
  public final void requestThumbnail(VideoData video, BitmapCallback callback) {
    // A cache hit calls the callback at once on the caller's thread. Only one callback is kept per
    // uri, so a later request replaces an earlier one's callback. A null callback still schedules
    // a fetch.
    Bitmap thumbnail = memoryCache.get(video.getUriString());
    if (thumbnail != null) {
      if (callback != null) {
        callback.onBitmapReady(thumbnail);
      }
    } else {
      if (callback != null) {
        pendingCallbacks.put(video.getUriString(), callback);
      }
      Log.i(TAG, "Executing ThumbnailFetcher for: " + video.getPosition()
          + " " + video.getUriString());
      try {
        // If this uri is already queued or in flight, the deque drops the task. The callback
        // registered above still fires when the earlier fetch finishes.
        executor.execute(new ThumbnailFetcher(video));
      } catch (RejectedExecutionException e) {
        Log.i(TAG, "Unable to submit task to the queue");
      }
    }
  }

  /**
   * Stores a thumbnail for a video in the memory cache and on disk. The video metadata is updated
   * when the disk cache accepts the thumbnail.
   */
  public final void storeThumbnail(VideoData video, Bitmap bitmap) {
    // Crops to a centred square of the shorter side, then scales down to MAX_THUMBNAIL_DIM.
    // Example: 1920x1080 becomes 1080x1080, then 540x540. OPTIONS_RECYCLE_INPUT may recycle the
    // caller's bitmap, so the caller must not reuse it.
    Log.d(TAG, "setThumbnail " + video.getPosition());
    // First make the thumbnail squared, centered on the bitmap
    int dimen = Math.min(bitmap.getWidth(), bitmap.getHeight());
    bitmap = ThumbnailUtils.extractThumbnail(bitmap, dimen, dimen,
        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    bitmap = MediaUtils.scaleBitmap(bitmap, MAX_THUMBNAIL_DIM);
    if (blurEngine != null) {
      bitmap = blurEngine.blur(bitmap, /* radius= */ 8.0f);
    }

    String uri = video.getUriString();

    synchronized (lock) {
      // This overwrites any cached entry, unlike a fetcher, which only fills an empty slot. Both
      // use the same lock.
      memoryCache.put(uri, bitmap);
    }

    if (diskCache.putThumbnail(uri, bitmap, false)) {
      // Update the info for the video.
      video.markMetadataReady(true);
    }
    Log.d(TAG, "setThumbnail done " + video.getPosition());
  }

  /**
   * shutdownNow interrupts running fetches and drops queued ones. inFlight is left as is, but
   * getInstance() replaces it.
   */
  public final void shutdown() {
    if (blurEngine != null) {
      blurEngine.release();
    }
    memoryCache.evictAll();
    executor.shutdownNow();
    pendingCallbacks.clear();
  }

  /**
   * Modified version of {@link LinkedBlockingDeque} that behaves similarly to a Last In First Out
   * stack. By doing so, more recent requests are processed first.
   * <p>
   * Moreover, the {@link ThumbnailFetcher} runnables (tasks) are first checked if the thumbnail is
   * already in cache or in the process of being loaded. If so, they are not added in the queue.
   */
  public class LIFOBlockingDeque<T extends Runnable> extends LinkedBlockingDeque<T> {
    /**
     * Every task must be a ThumbnailFetcher, because of the cast. The check and the put on
     * inFlight happen under one lock, so two offers for one uri cannot both be queued. offerFirst
     * plus taking from the head gives LIFO order.
     */
    private final boolean addIfAbsent(T task) {
      VideoData videoData = ((ThumbnailFetcher) task).getVideo();
      String uri = videoData.getUriString();
      synchronized (inFlight) {
        // If the thumbnail is already in the cache or it is being processed, don't add this to the
        // queue.
        if (memoryCache.get(uri) == null &&
            !inFlight.containsKey(videoData.getUriString())) {
          // Add to inFlight, to make sure no other runnables for that video are added to the queue
          inFlight.put(uri, true);

          boolean offered = super.offerFirst(task);
          // A failed insert releases the uri so a later request can try again.
          if (!offered) {
            inFlight.remove(uri);
          }
          return offered;
        }
        // A duplicate reports success although nothing was queued, so the executor neither rejects
        // nor starts a thread for it.
        return true;
      }
    }

    /**
     * ThreadPoolExecutor queues tasks through offer. Other insertion methods such as add or put
     * bypass the duplicate check.
     */
    @Override
    public boolean offer(T task) {
      return addIfAbsent(task);
    }
  }

  /**
   * Extracts the thumbnail for the given video, then saves it in the cache and triggers the
   * callback.
   */
  public final class ThumbnailFetcher implements Runnable {
    private VideoData video;

    public ThumbnailFetcher(VideoData video) {
      this.video = video;
    }

    public final VideoData getVideo() {
      return video;
    }

    /**
     * Looks in memory, then on disk, then extracts from the video. Every exit removes the uri from
     * inFlight so it can be requested again. On the failure exits, the pending callback is neither
     * called nor removed.
     */
    @Override
    public final void run() {
      String uri = video.getUriString();

      Log.i(TAG, "ThumbnailFetcher for: " + video.getPosition() + " " + uri);

      Bitmap bitmap = memoryCache.get(uri);
      boolean somethingChanged = false;
      // If the thumbnail is not already cached, retrieve it.
      if (bitmap == null) {
        Log.d(TAG, "Fetching for " + video.getPosition());

        // First check if the thumbnail is available in the disk. If not, extract it from the video.
        bitmap = diskCache.getThumbnail(uri);
        if (bitmap == null) {
          Log.d(TAG, "Thumbnail not found in cache. Extract from video: " + uri);

          try {
            bitmap = video.getThumbnail();
            if (blurEngine != null) {
              bitmap = blurEngine.blur(bitmap, /* radius= */ 8.0f);
            }
          } catch (RuntimeException e) {
            Log.d(TAG, "Could not retrieve thumbnail for " + uri, e);
            // Extraction failed. Remove this from the "in transit" list.
            inFlight.remove(uri);
            return;
          }

          if (bitmap == null) {
            Log.d(TAG, "No thumbnail found for " + uri);
            // Thumbnail not found. Remove this from the "in transit" list.
            inFlight.remove(uri);
            return;
          }

          // First make the thumbnail squared, centered on the bitmap
          int dimen = Math.min(video.getWidth(), video.getHeight());
          bitmap = ThumbnailUtils.extractThumbnail(bitmap, dimen, dimen,
              ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
          bitmap = MediaUtils.scaleBitmap(bitmap, MAX_THUMBNAIL_DIM);

          somethingChanged = true;
        } else {
          // A disk hit means the thumbnail is already persisted, so the metadata is marked ready
          // and somethingChanged stays false.
          video.markMetadataReady(true);
        }
      }

      // Store the thumbnail in the memory cache.
      if (bitmap != null) {
        if (!somethingChanged) {
          memoryCache.put(uri, bitmap);
        } else {
          // A newly extracted thumbnail only goes in if no other thread has put one for the same
          // uri in the meantime.
          synchronized(lock) {
            if (memoryCache.get(uri) == null) {
              memoryCache.put(uri, bitmap);
            }
          }
        }
      }

      // Notify the registered callback that the thumbnail has been fetched.
      BitmapCallback callback = pendingCallbacks.get(uri);
      if (callback != null) {
        // Removed before the call, so this fetch invokes a given callback only once.
        pendingCallbacks.remove(uri);
        callback.onBitmapReady(bitmap);
      }
      inFlight.remove(uri);
    }
  }
}
