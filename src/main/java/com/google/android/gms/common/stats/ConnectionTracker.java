package com.google.android.gms.common.stats;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Process;
import android.util.Log;

import com.google.android.libraries.social.licenses.g;
import com.google.research.app.pursuit.cache.TimedCache;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Process-wide singleton that wraps bindService and unbindService.
 */
public final class ConnectionTracker {
    private static ConnectionTracker b;
    private static Integer h;
    private static final Object a = new Object();
    private final List<String> c_3;
    private final List<String> d_2;
    private final List<String> e;
    private final List<String> f;
    private TimedCache g_2;

    /**
     * Binding is attempted only if the intent has no component or the package check is false. An
     * intent without an explicit component always goes to bindService. a(connection) runs only
     * when the bind succeeds.
     */
    @SuppressLint({"UntrackedBindService"})
    public final boolean a(Context context, String callerName, Intent intent, ServiceConnection connection,
                           int flags) {
        boolean bound = false;
        ComponentName component = intent.getComponent();
        // Binding is skipped when the target package is in the stopped state.
        if (component == null ? false : g.a(context, component.getPackageName())) {
            Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
        } else {
            bound = context.bindService(intent, connection, flags);
            if (bound) {
                a(connection);
            }
        }

        return bound;
    }

    /**
     * The unbind call comes first. a(connection) runs only if it returns without throwing.
     */
    @SuppressLint({"UntrackedBindService"})
    public final void a(Context context, ServiceConnection connection) {
        context.unbindService(connection);
        a(connection);
    }

    /**
     * If b() equals d.b, all four lists are empty and g_2 stays null. Otherwise each
     * comma-separated value is split into a fixed-size list, so add and remove throw. A null value
     * gives an empty list, and trailing empty entries are dropped by split.
     */
    private ConnectionTracker() {
        if (b() == d.b) {
            this.c_3 = Collections.EMPTY_LIST;
            this.d_2 = Collections.EMPTY_LIST;
            this.e = Collections.EMPTY_LIST;
            this.f = Collections.EMPTY_LIST;
        } else {
            String ignoredServices = c.b.a();
            this.c_3 = ignoredServices == null ? Collections.EMPTY_LIST : Arrays.asList(ignoredServices.split(","));
            String ignoredProcesses = c.c.a();
            this.d_2 = ignoredProcesses == null ? Collections.EMPTY_LIST : Arrays.asList(ignoredProcesses.split(","));
            String ignoredServicePackages = c.d_2.a();
            this.e = ignoredServicePackages == null ? Collections.EMPTY_LIST : Arrays.asList(ignoredServicePackages.split(","));
            String ignoredWakeLocks = c.e_2.a();
            this.f = ignoredWakeLocks == null ? Collections.EMPTY_LIST : Arrays.asList(ignoredWakeLocks.split(","));
            this.g_2 = new TimedCache(1024, c.f.a().longValue());
            new TimedCache(1024, c.f.a().longValue());
        }

    }

    /**
     * Creation happens under lock a, and b is assigned nowhere else. Every call returns the same
     * instance.
     */
    public static ConnectionTracker a() {
        synchronized (a) {
            if (b == null) {
                b = new ConnectionTracker();
            }
        }

        return b;
    }

    // Key made from the process id in the upper bits and the connection's identity hash.
    private static String a(ServiceConnection connection) {
        // For example, pid 5 and hash 7 give 5 << 32 | 7 = 21474836487.
        return String.valueOf((long) Process.myPid() << 32 | System.identityHashCode(connection));
    }

    /**
     * Computed once and cached in h. Later calls skip the lookup.
     */
    private static int b() {
        if (h == null) {
            try {
                h = d.b;
            } catch (SecurityException ignored) {
                h = d.b;
            }
        }
        return h;
    }

    /**
     * The caller name is the runtime class of the context.
     */
    public final boolean a(Context context, Intent intent, ServiceConnection connection, int flags) {
        return this.a(context, context.getClass().getName(), intent, connection, flags);
    }
}
