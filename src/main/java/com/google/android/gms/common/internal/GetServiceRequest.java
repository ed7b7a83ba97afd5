/*
 * Holds a service id, api version, package name, binder, scopes, extra arguments Bundle, account
 * and a long timeout, and writes them as parcel fields 1 to 9. The constructor is where the binder
 * and account are handled differently depending on versionCode.
 */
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
    final int versionCode;
    final int serviceId;
    int apiVersion;
    String packageName;
    IBinder binder;
    Scope[] scopes;
    Bundle extraArgs;
    Account account;
    long timeout;

    GetServiceRequest(int versionCode, int serviceId, int apiVersion, String packageName, IBinder binder, Scope[] scopes, Bundle extraArgs, Account account, long timeout) {
        this.versionCode = versionCode;
        this.serviceId = serviceId;
        this.apiVersion = apiVersion;
        this.packageName = packageName;
        // Before version 2 the account is resolved from the binder instead of being passed in
        if (versionCode < 2) {
            // For versionCode 0 or 1 the binder field itself stays null, so writeToParcel later
            // emits no id 5 field for such a request; a null binder leaves the account null too.
            Account resolved = null;
            if (binder != null) {
                resolved = b.a(o.a(binder));
            }
            this.account = resolved;
        } else {
            this.binder = binder;
            this.account = account;
        }
        this.scopes = scopes;
        this.extraArgs = extraArgs;
        this.timeout = timeout;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = g.c(parcel);
        g.a(parcel, 1, this.versionCode);
        g.a(parcel, 2, this.serviceId);
        g.a(parcel, 3, this.apiVersion);
        g.a(parcel, 4, this.packageName, false);
        g.a(parcel, 5, this.binder, false);
        g.a(parcel, 6, this.scopes, flags, false);
        g.a(parcel, 7, this.extraArgs, false);
        g.a(parcel, 8, this.account, flags, false);
        // The timeout is written with a size of 8, so a reader must take it as a long rather than
        // an int.
        g.a(parcel, 9, this.timeout);
        g.z(parcel, start);
    }
}
