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
    final int a;
    private final int c;
    private final Scope[] d;
    private final Bundle e;
    private final String f;
    final IBinder b;

    ValidateAccountRequest(int versionCode, int apiVersion, IBinder accountAccessor, Scope[] scopes, Bundle extraArgs, String packageName) {
        this.a = versionCode;
        this.c = apiVersion;
        this.b = accountAccessor;
        this.d = scopes;
        this.e = extraArgs;
        this.f = packageName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = g.c(parcel);
        g.a(parcel, 1, this.a);
        g.a(parcel, 2, this.c);
        // Ids follow the constructor order, not the declaration order, so b goes out as id 3 after
        // the api version.
        g.a(parcel, 3, this.b, false);
        g.a(parcel, 4, this.d, flags, false);
        g.a(parcel, 5, this.e, false);
        g.a(parcel, 6, this.f, false);
        g.z(parcel, start);
    }
}
