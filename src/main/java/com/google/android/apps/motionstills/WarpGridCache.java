package com.google.android.apps.motionstills;

import android.util.LruCache;

import com.google.android.libraries.motionstills.stabilizer.CompactWarpGrid;

import java.util.TreeMap;

/**
 * In-memory cache of warp grids. Implemented as a LruCache, which transparently loads data from
 * persistent storage as needed.
 */
public final class WarpGridCache extends LruCache<String, TreeMap<Long, CompactWarpGrid>> {
    /**
     * Eagerly created single instance, so every caller shares one LRU cache.
     */
    private static final WarpGridCache instance = new WarpGridCache();
    private DiskCache diskCache;

    private WarpGridCache() {
        // With the default sizeOf, the limit counts entries: at most 10 keys' grid maps stay in
        // memory.
        super(10);
        this.diskCache = DiskCache.getInstance();
    }

    public static WarpGridCache getInstance() {
        return instance;
    }

    /**
     * Writes the given mapping of warp grids to storage and makes it available to be read through
     * this cache.
     */
    public final void cacheWarpGrids(String cacheKey, TreeMap<Long, CompactWarpGrid> warpGridMap) {
        if (warpGridMap != null) {
            // The memory copy goes in first, so the map can be read through this cache before the
            // disk write is done.
            put(cacheKey, warpGridMap);
            diskCache.putCompactWarpGrids(cacheKey, warpGridMap, true);
        }
    }

    @Override
    public final TreeMap<Long, CompactWarpGrid> create(String cacheKey) {
        return diskCache.getCompactWarpGrids(cacheKey);
    }
}
