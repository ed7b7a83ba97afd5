/*
 * Immutable record of a version code, api version, account accessor binder, scopes, extra
 * arguments Bundle and package name, written as parcel fields 1 to 6 that
 * ValidateAccountRequestCreator reads back in the same id order.
 */
package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.libraries.social.licenses.g;

@Deprecated
public class ValidateAccountRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ValidateAccountRequest> CREATOR =
            new ValidateAccountRequestCreator();
    final int versionCode;
    private final int apiVersion;
    private final Scope[] scopes;
    private final Bundle extraArgs;
    private final String packageName;
    final IBinder accountAccessor;

    ValidateAccountRequest(int versionCode, int apiVersion, IBinder accountAccessor, Scope[] scopes, Bundle extraArgs, String packageName) {
        this.versionCode = versionCode;
        this.apiVersion = apiVersion;
        this.accountAccessor = accountAccessor;
        this.scopes = scopes;
        this.extraArgs = extraArgs;
        this.packageName = packageName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = g.c(parcel);
        g.a(parcel, 1, this.versionCode);
        g.a(parcel, 2, this.apiVersion);
        // Ids follow the constructor order, not the declaration order, so the account accessor goes out
        // as id 3 after the api version.
        g.a(parcel, 3, this.accountAccessor, false);
        // A null scope array, Bundle or package name produces no field, and the reader then leaves
        // the matching constructor argument null.
        g.a(parcel, 4, this.scopes, flags, false);
        g.a(parcel, 5, this.extraArgs, false);
        g.a(parcel, 6, this.packageName, false);
        // Patches the object's size into the slot that g.c reserved, then returns to the end so
        // later writes append after it.
        g.z(parcel, start);
    }
}
