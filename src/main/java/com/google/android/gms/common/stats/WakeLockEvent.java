package com.google.android.gms.common.stats;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.libraries.social.licenses.g;

import java.util.List;

/**
 * Parcelable record of one wake lock event. Field ids must match WakeLockEventCreator.
 */
public final class WakeLockEvent extends StatsEvent {
    public static final Parcelable.Creator<WakeLockEvent> CREATOR = new WakeLockEventCreator();
    final int versionCode;
    private final long timeMillis;
    private int eventType;
    private final String wakeLockName;
    private final String hostPackage;
    private final String extras;
    private final int wakeLockType;
    private long durationMillis;
    private final List<String> workSourceNames;
    private final String eventDetail;
    private final long timeoutMillis;
    private int threadId;
    private final String hostName;
    private final float usagePercentage;
    private final long wakeLockTimeMillis;

    /**
     * Ids follow a fixed numbering, not field order: hostPackage goes under 10 and extras under 17.
     * Ids 3, 7 and 9 are unused. durationMillis is not written, so a read-back event always reports
     * -1 from c().
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = g.c(parcel);
        g.a(parcel, 1, this.versionCode);
        g.a(parcel, 2, this.timeMillis);
        g.a(parcel, 4, this.wakeLockName, false);
        g.a(parcel, 5, this.wakeLockType);
        g.a(parcel, 6, this.workSourceNames, false);
        g.a(parcel, 8, this.timeoutMillis);
        g.a(parcel, 10, this.hostPackage, false);
        g.a(parcel, 11, this.eventType);
        g.a(parcel, 12, this.eventDetail, false);
        g.a(parcel, 13, this.hostName, false);
        g.a(parcel, 14, this.threadId);
        g.a(parcel, 15, this.usagePercentage);
        g.a(parcel, 16, this.wakeLockTimeMillis);
        g.a(parcel, 17, this.extras, false);
        g.z(parcel, start);
    }

    /**
     * Tab-separated summary of name, type, work sources, thread id, host package, host name, usage
     * and extras. eventDetail, timeoutMillis, wakeLockTimeMillis and the event type are left out. A
     * null name prints "null", while a null list, host package, host name or extras print as
     * nothing. The list is comma-joined, so ["a","b"] gives "a,b".
     */
    @Override
    public final String d() {
        String workSourceNames =
                this.workSourceNames == null ? "" : TextUtils.join(",", this.workSourceNames);
        String hostPackage = this.hostPackage == null ? "" : this.hostPackage;
        String hostName = this.hostName == null ? "" : this.hostName;
        String extras = this.extras == null ? "" : this.extras;
        return "\t" + this.wakeLockName + "\t" + this.wakeLockType + "\t" + workSourceNames + "\t"
                + this.threadId + "\t" + hostPackage + "\t" + hostName + "\t" + this.usagePercentage
                + "\t" + extras;
    }

    /**
     * The parameter order differs from both the field order and the id order. Callers must pass
     * values positionally in exactly this sequence. durationMillis always starts at -1.
     */
    WakeLockEvent(int versionCode, long timeMillis, int eventType, String wakeLockName, int wakeLockType,
                  List<String> workSourceNames, String eventDetail, long timeoutMillis, int threadId,
                  String hostPackage, String hostName, float usagePercentage, long wakeLockTimeMillis,
                  String extras) {
        this.versionCode = versionCode;
        this.timeMillis = timeMillis;
        this.eventType = eventType;
        this.wakeLockName = wakeLockName;
        this.hostPackage = hostPackage;
        this.extras = extras;
        this.wakeLockType = wakeLockType;
        this.durationMillis = -1L;
        this.workSourceNames = workSourceNames;
        this.eventDetail = eventDetail;
        this.timeoutMillis = timeoutMillis;
        this.threadId = threadId;
        this.hostName = hostName;
        this.usagePercentage = usagePercentage;
        this.wakeLockTimeMillis = wakeLockTimeMillis;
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
