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
    final int a;
    private final long b;
    private int c;
    private final String d;
    private final String e;
    private final String f;
    private final String g_2;
    private long l;
    private final String h;
    private final String i;
    private final long j;
    private final long k;

    /**
     * Ids 3 and 9 are never written. c goes under 12 and i under 13, after the timing fields. l is
     * not written, so a read-back event always reports -1 from c().
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = g.c(parcel);
        g.a(parcel, 1, this.a);
        g.a(parcel, 2, this.b);
        g.a(parcel, 4, this.d, false);
        g.a(parcel, 5, this.e, false);
        g.a(parcel, 6, this.f, false);
        g.a(parcel, 7, this.g_2, false);
        g.a(parcel, 8, this.h, false);
        g.a(parcel, 10, this.j);
        g.a(parcel, 11, this.k);
        g.a(parcel, 12, this.c);
        g.a(parcel, 13, this.i, false);
        g.z(parcel, start);
    }

    /**
     * Tab-separated summary: package/class, process/action, extras, end time. Null package, class,
     * process or action print as "null", while null extras print as nothing. The extra 22 of
     * capacity covers the two slashes plus a long of up to 20 chars, such as -9223372036854775808.
     */
    @Override
    public final String d() {
        String tab1 = String.valueOf("\t");
        String packageName = String.valueOf(this.d);
        String className = String.valueOf(this.e);
        String tab2 = String.valueOf("\t");
        String processName = String.valueOf(this.f);
        String action = String.valueOf(this.g_2);
        String tab3 = String.valueOf("\t");
        String extras = this.h == null ? "" : this.h;
        String tab4 = String.valueOf("\t");
        long endTimeMillis = this.k;
        return (new StringBuilder(tab1.length() + 22 + packageName.length() + className.length() + tab2.length()
                + processName.length() + action.length() + tab3.length() + extras.length() + tab4.length()))
                .append(tab1).append(packageName).append("/").append(className).append(tab2).append(processName)
                .append("/").append(action).append(tab3).append(extras).append(tab4).append(endTimeMillis).toString();
    }

    /**
     * l is not a parameter and always starts at -1.
     */
    ConnectionEvent(int versionCode, long timeMillis, int eventType, String packageName, String className, String
            processName, String action, String extras, String detail, long startTimeMillis, long endTimeMillis) {
        this.a = versionCode;
        this.b = timeMillis;
        this.c = eventType;
        this.d = packageName;
        this.e = className;
        this.f = processName;
        this.g_2 = action;
        this.l = -1L;
        this.h = extras;
        this.i = detail;
        this.j = startTimeMillis;
        this.k = endTimeMillis;
    }

    @Override
    public final long a() {
        return this.b;
    }

    @Override
    public final int b() {
        return this.c;
    }

    @Override
    public final long c() {
        return this.l;
    }
}
