package com.google.a.a.a.a.a;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
  * A weak reference to a Throwable that is compared by identity. Throwable's {@link java.lang.Object#equals(Object)}
  * and {@link java.lang.Object#hashCode()} may be overridden by concrete subclasses and have side effects,
  * so they are never used on the contained Throwable.
  * 
  */
@SuppressWarnings("synthetic-access")
final class WeakKey extends WeakReference<Throwable> {
    private final int hash;

    public WeakKey(final Throwable referent, final ReferenceQueue<Throwable> q){super(referent,q);
        if (referent == null) {
            throw new NullPointerException("The referent cannot be null");
        }
        // Cached here so the hash stays the same after the referent is collected and get() returns
        // null.
        hash = System.identityHashCode(referent);
    }

    @Override
    public final int hashCode() {
    	return hash;
    }

    @Override
    public final boolean equals(final Object obj) {
        // Exact class match is required, so a subclass instance never equals a WeakKey.
        if (obj == null || obj.getClass() != getClass()) {
        	return false;
        }
        
        if (obj == this) {
        	return true;
        }
        
        final WeakKey other = (WeakKey)obj;      
        // Referents are compared by identity. Once both are cleared, get() is null on each, so
        // only the cached hashes decide.
        return this.hash == other.hash && get() == other.get();
    }   
}
