package com.google.a.a.a.a.a;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Suppressed throwables per throwable, keyed by identity through weak references (d), so an entry
 * goes once its throwable is collected.
 */
final class c {
    private final ConcurrentHashMap<d, List<Throwable>> a = new ConcurrentHashMap<>(16, 0.75f, 10);
    private final ReferenceQueue<Throwable> b = new ReferenceQueue<>();

    // Returns the list recorded for t; with createIfAbsent false it is null when none was recorded.
    public final List<Throwable> a(Throwable t, boolean createIfAbsent) {
        for (Reference<? extends Throwable> cleared = b.poll(); cleared != null; cleared = b.poll()) {
            a.remove(cleared);
        }
        List<Throwable> list = a.get(new d(t, null));
        if (list != null || !createIfAbsent) {
            return list;
        }
        List<Throwable> created = new Vector<>(2);
        list = a.putIfAbsent(new d(t, b), created);
        return list == null ? created : list;
    }
}
