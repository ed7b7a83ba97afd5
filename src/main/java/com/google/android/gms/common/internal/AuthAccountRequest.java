/*
 * Carries an account accessor binder, a scope array and optional session and request ids through a
 * parcel as numbered fields, which AuthAccountRequestCreator reads back.
 */
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.libraries.social.licenses.g;

public class AuthAccountRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AuthAccountRequest> CREATOR =
            new AuthAccountRequestCreator();
    final int versionCode;
    /**
     * Boxed so absence can be represented: a null id is left out of the parcel and reads back as
     * null.
     */
    Integer sessionId;
    Integer requestId;
    final Scope[] scopes;
    final IBinder accountAccessor;

    AuthAccountRequest(int versionCode, IBinder accountAccessor, Scope[] scopes, Integer sessionId, Integer requestId) {
        this.versionCode = versionCode;
        this.accountAccessor = accountAccessor;
        this.scopes = scopes;
        this.sessionId = sessionId;
        this.requestId = requestId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Ids 1 to 5 must stay in step with AuthAccountRequestCreator, which maps 4 to sessionId
        // and 5 to requestId.
        int start = g.c(parcel);
        g.a(parcel, 1, this.versionCode);
        // With writeNull false, a null binder or scope array writes no field at all, so the reader
        // keeps its null default.
        g.a(parcel, 2, this.accountAccessor, false);
        g.a(parcel, 3, this.scopes, flags, false);
        g.a(parcel, 4, this.sessionId, false);
        g.a(parcel, 5, this.requestId, false);
        g.z(parcel, start);
    }
}
