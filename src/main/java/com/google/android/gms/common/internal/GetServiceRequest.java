package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.libraries.social.licenses.g;

public class GetServiceRequest
extends AbstractSafeParcelable {
    public static final Parcelable.Creator<GetServiceRequest> CREATOR = new l();
    final int a;
    final int b_3;
    int c;
    String d;
    IBinder e;
    Scope[] f;
    Bundle g_2;
    Account h;
    long i;

    GetServiceRequest(int versionCode, int serviceId, int apiVersion, String packageName, IBinder binder, Scope[] scopes, Bundle extraArgs, Account account, long timeout) {
        this.a = versionCode;
        this.b_3 = serviceId;
        this.c = apiVersion;
        this.d = packageName;
        // Before version 2 the account is resolved from the binder instead of being passed in
        if (versionCode < 2) {
            // Stays null when no binder was passed, so the account is then null too.
            Account resolved = null;
            if (binder != null) {
                resolved = b.a(o.a(binder));
            }
            this.h = resolved;
        } else {
            this.e = binder;
            this.h = account;
        }
        this.f = scopes;
        this.g_2 = extraArgs;
        this.i = timeout;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes ids 1 to 9 in field order. The version code written is the one received, even
        // when it is below 2.
        int start = g.c(parcel);
        g.a(parcel, 1, this.a);
        g.a(parcel, 2, this.b_3);
        g.a(parcel, 3, this.c);
        g.a(parcel, 4, this.d, false);
        g.a(parcel, 5, this.e, false);
        g.a(parcel, 6, this.f, flags, false);
        g.a(parcel, 7, this.g_2, false);
        g.a(parcel, 8, this.h, flags, false);
        g.a(parcel, 9, this.i);
        g.z(parcel, start);
    }
}
