/*
 * Holds a volatile flag, false from the start, which isEnabled reports to callers on any thread.
 */
package com.google.android.libraries.material.progress;

final class ProgressFlags {
    private static volatile boolean initialized = false;
    private static volatile boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }
}
