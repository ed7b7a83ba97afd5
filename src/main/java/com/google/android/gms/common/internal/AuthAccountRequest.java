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
    final int a;
    /**
     * Boxed, so a session or request id absent from the parcel stays null rather than 0.
     */
    Integer d;
    Integer e;
    final Scope[] c;
    final IBinder b;

    AuthAccountRequest(int versionCode, IBinder accountAccessor, Scope[] scopes, Integer sessionId, Integer requestId) {
        this.a = versionCode;
        this.b = accountAccessor;
        this.c = scopes;
        this.d = sessionId;
        this.e = requestId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Ids 1 to 5 must stay in step with AuthAccountRequestCreator, which maps 4 to sessionId
        // and 5 to requestId.
        int start = g.c(parcel);
        g.a(parcel, 1, this.a);
        g.a(parcel, 2, this.b, false);
        g.a(parcel, 3, this.c, flags, false);
        g.a(parcel, 4, this.d, false);
        g.a(parcel, 5, this.e, false);
        g.z(parcel, start);
    }
}
