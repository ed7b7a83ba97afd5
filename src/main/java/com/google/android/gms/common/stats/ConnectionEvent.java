package com.google.android.gms.common.stats;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.libraries.social.licenses.g;

/**
 * Parcelable record of one service connection event. Each field is written under a fixed numeric
 * id that ConnectionEventCreator reads back, so the two id lists must change together.
 */
public final class ConnectionEvent extends StatsEvent {
    public static final Parcelable.Creator<ConnectionEvent> CREATOR = new ConnectionEventCreator();
    final int versionCode;
    private final long timeMillis;
    private int eventType;
    private final String packageName;
    private final String className;
    private final String processName;
    private final String action;
    private long durationMillis;
    private final String extras;
    private final String detail;
    private final long startTimeMillis;
    private final long endTimeMillis;

    /**
     * Ids 3 and 9 are never written. eventType goes under 12 and detail under 13, after the timing
     * fields. durationMillis is not written, so a read-back event always reports -1 from c().
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = g.c(parcel);
        g.a(parcel, 1, this.versionCode);
        g.a(parcel, 2, this.timeMillis);
        g.a(parcel, 4, this.packageName, false);
        g.a(parcel, 5, this.className, false);
        g.a(parcel, 6, this.processName, false);
        g.a(parcel, 7, this.action, false);
        g.a(parcel, 8, this.extras, false);
        g.a(parcel, 10, this.startTimeMillis);
        g.a(parcel, 11, this.endTimeMillis);
        g.a(parcel, 12, this.eventType);
        g.a(parcel, 13, this.detail, false);
        g.z(parcel, start);
    }

    /**
     * Tab-separated summary: package/class, process/action, extras, end time. Null package, class,
     * process or action print as "null", while null extras print as nothing.
     */
    @Override
    public final String d() {
        String extras = this.extras == null ? "" : this.extras;
        return "\t" + this.packageName + "/" + this.className + "\t" + this.processName + "/"
                + this.action + "\t" + extras + "\t" + this.endTimeMillis;
    }

    /**
     * durationMillis is not a parameter and always starts at -1.
     */
    ConnectionEvent(int versionCode, long timeMillis, int eventType, String packageName, String className, String
            processName, String action, String extras, String detail, long startTimeMillis, long endTimeMillis) {
        this.versionCode = versionCode;
        this.timeMillis = timeMillis;
        this.eventType = eventType;
        this.packageName = packageName;
        this.className = className;
        this.processName = processName;
        this.action = action;
        this.durationMillis = -1L;
        this.extras = extras;
        this.detail = detail;
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
    }

    @Override
    public final long a() {
        return this.timeMillis;
    }

    @Override
    public final int b() {
        return this.eventType;
    }

    @Override
    public final long c() {
        return this.durationMillis;
    }
}
