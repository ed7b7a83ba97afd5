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
    private static ConnectionTracker instance;
    private static Integer logLevel;
    private static final Object lock = new Object();
    private final List<String> ignoredServices;
    private final List<String> ignoredProcesses;
    private final List<String> ignoredServicePackages;
    private final List<String> ignoredWakeLocks;
    private TimedCache connectionCache;

    /**
     * Binding is attempted only if the intent has no component or the package check is false. An
     * intent without an explicit component always goes to bindService. connectionKey(connection)
     * runs only when the bind succeeds.
     */
    @SuppressLint({"UntrackedBindService"})
    public final boolean bindService(Context context, String callerName, Intent intent,
                           ServiceConnection connection, int flags) {
        boolean bound = false;
        ComponentName component = intent.getComponent();
        // Binding is skipped when the target package is in the stopped state.
        if (component == null ? false : g.a(context, component.getPackageName())) {
            Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
        } else {
            bound = context.bindService(intent, connection, flags);
            if (bound) {
                connectionKey(connection);
            }
        }

        return bound;
    }

    /**
     * The unbind call comes first. connectionKey(connection) runs only if it returns without
     * throwing.
     */
    @SuppressLint({"UntrackedBindService"})
    public final void unbindService(Context context, ServiceConnection connection) {
        context.unbindService(connection);
        connectionKey(connection);
    }

    /**
     * If getLogLevel() equals d.b, all four lists are empty and connectionCache stays null.
     * Otherwise each comma-separated value is split into a fixed-size list, so add and remove
     * throw. A null value gives an empty list, and trailing empty entries are dropped by split.
     */
    private ConnectionTracker() {
        if (getLogLevel() == d.b) {
            this.ignoredServices = Collections.EMPTY_LIST;
            this.ignoredProcesses = Collections.EMPTY_LIST;
            this.ignoredServicePackages = Collections.EMPTY_LIST;
            this.ignoredWakeLocks = Collections.EMPTY_LIST;
        } else {
            String ignoredServices = c.b.a();
            this.ignoredServices = ignoredServices == null
                    ? Collections.EMPTY_LIST : Arrays.asList(ignoredServices.split(","));
            String ignoredProcesses = c.c.a();
            this.ignoredProcesses = ignoredProcesses == null
                    ? Collections.EMPTY_LIST : Arrays.asList(ignoredProcesses.split(","));
            String ignoredServicePackages = c.d_2.a();
            this.ignoredServicePackages = ignoredServicePackages == null
                    ? Collections.EMPTY_LIST : Arrays.asList(ignoredServicePackages.split(","));
            String ignoredWakeLocks = c.e_2.a();
            this.ignoredWakeLocks = ignoredWakeLocks == null
                    ? Collections.EMPTY_LIST : Arrays.asList(ignoredWakeLocks.split(","));
            this.connectionCache = new TimedCache(1024, c.f.a().longValue());
            new TimedCache(1024, c.f.a().longValue());
        }

    }

    /**
     * Creation happens under lock, and instance is assigned nowhere else. Every call returns the
     * same instance.
     */
    public static ConnectionTracker getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new ConnectionTracker();
            }
        }

        return instance;
    }

    // Key made from the process id in the upper bits and the connection's identity hash.
    private static String connectionKey(ServiceConnection connection) {
        // For example, pid 5 and hash 7 give 5 << 32 | 7 = 21474836487.
        return String.valueOf((long) Process.myPid() << 32 | System.identityHashCode(connection));
    }

    /**
     * Computed once and cached in logLevel. Later calls skip the lookup.
     */
    private static int getLogLevel() {
        if (logLevel == null) {
            try {
                logLevel = d.b;
            } catch (SecurityException ignored) {
                logLevel = d.b;
            }
        }
        return logLevel;
    }

    /**
     * The caller name is the runtime class of the context.
     */
    public final boolean bindService(Context context, Intent intent, ServiceConnection connection,
                                     int flags) {
        return this.bindService(context, context.getClass().getName(), intent, connection, flags);
    }
}
