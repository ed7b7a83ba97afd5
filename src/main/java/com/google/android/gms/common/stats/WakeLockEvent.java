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
    final int a;
    private final long b;
    private int c;
    private final String d;
    private final String e;
    private final String f;
    private final int g_2;
    private long o;
    private final List<String> h;
    private final String i;
    private final long j;
    private int k;
    private final String l;
    private final float m;
    private final long n;

    /**
     * Ids follow a fixed numbering, not field order: e goes under 10 and f under 17. Ids 3, 7 and
     * 9 are unused. o is not written, so a read-back event always reports -1 from c().
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = g.c(parcel);
        g.a(parcel, 1, this.a);
        g.a(parcel, 2, this.b);
        g.a(parcel, 4, this.d, false);
        g.a(parcel, 5, this.g_2);
        g.a(parcel, 6, this.h, false);
        g.a(parcel, 8, this.j);
        g.a(parcel, 10, this.e, false);
        g.a(parcel, 11, this.c);
        g.a(parcel, 12, this.i, false);
        g.a(parcel, 13, this.l, false);
        g.a(parcel, 14, this.k);
        g.a(parcel, 15, this.m);
        g.a(parcel, 16, this.n);
        g.a(parcel, 17, this.f, false);
        g.z(parcel, start);
    }

    /**
     * Tab-separated summary of name, type, work sources, thread id, host package, host name, usage
     * and extras. i, j, n and the event type are left out. A null name prints "null", while a null
     * list, host package, host name or extras print as nothing. The list is comma-joined, so
     * ["a","b"] gives "a,b". The 37 of capacity allows 11 chars for each int (for example
     * -2147483648) and 15 for the float.
     */
    @Override
    public final String d() {
        String tab1 = String.valueOf("\t");
        String wakeLockName = String.valueOf(this.d);
        String tab2 = String.valueOf("\t");
        int wakeLockType = this.g_2;
        String tab3 = String.valueOf("\t");
        String workSourceNames = this.h == null ? "" : TextUtils.join(",", this.h);
        String tab4 = String.valueOf("\t");
        int threadId = this.k;
        String tab5 = String.valueOf("\t");
        String hostPackage = this.e == null ? "" : this.e;
        String tab6 = String.valueOf("\t");
        String hostName = this.l == null ? "" : this.l;
        String tab7 = String.valueOf("\t");
        float usagePercentage = this.m;
        String tab8 = String.valueOf("\t");
        String extras = this.f == null ? "" : this.f;
        return (new StringBuilder(tab1.length() + 37 + wakeLockName.length() + tab2.length() + tab3.length()
                + workSourceNames.length() + tab4.length() + tab5.length() + hostPackage.length() + tab6.length()
                + hostName.length() + tab7.length() + tab8.length() + extras.length()))
                .append(tab1).append(wakeLockName).append(tab2).append(wakeLockType).append(tab3)
                .append(workSourceNames).append(tab4).append(threadId).append(tab5).append(hostPackage)
                .append(tab6).append(hostName).append(tab7).append(usagePercentage).append(tab8).append(extras)
                .toString();
    }

    /**
     * The parameter order differs from both the field order and the id order. Callers must pass
     * values positionally in exactly this sequence. o always starts at -1.
     */
    WakeLockEvent(int versionCode, long timeMillis, int eventType, String wakeLockName, int wakeLockType,
                  List<String> workSourceNames, String eventDetail, long timeoutMillis, int threadId,
                  String hostPackage, String hostName, float usagePercentage, long wakeLockTimeMillis,
                  String extras) {
        this.a = versionCode;
        this.b = timeMillis;
        this.c = eventType;
        this.d = wakeLockName;
        this.e = hostPackage;
        this.f = extras;
        this.g_2 = wakeLockType;
        this.o = -1L;
        this.h = workSourceNames;
        this.i = eventDetail;
        this.j = timeoutMillis;
        this.k = threadId;
        this.l = hostName;
        this.m = usagePercentage;
        this.n = wakeLockTimeMillis;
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
        return this.o;
    }
}
