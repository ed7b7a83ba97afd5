package com.google.a.a.a.a.a;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Suppressed throwables per throwable, keyed by identity through weak references (WeakKey), so an
 * entry goes once its throwable is collected.
 */
final class ConcurrentWeakIdentityHashMap {
    private final ConcurrentHashMap<WeakKey, List<Throwable>> map =
        new ConcurrentHashMap<>(16, 0.75f, 10);
    private final ReferenceQueue<Throwable> referenceQueue = new ReferenceQueue<>();

    // Returns the list recorded for t; with createIfAbsent false it is null when none was recorded.
    public final List<Throwable> get(Throwable t, boolean createIfAbsent) {
        for (Reference<? extends Throwable> cleared = referenceQueue.poll(); cleared != null;
                cleared = referenceQueue.poll()) {
            map.remove(cleared);
        }
        List<Throwable> list = map.get(new WeakKey(t, null));
        if (list != null || !createIfAbsent) {
            return list;
        }
        List<Throwable> created = new Vector<>(2);
        list = map.putIfAbsent(new WeakKey(t, referenceQueue), created);
        return list == null ? created : list;
    }
}
