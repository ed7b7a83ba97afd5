package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.libraries.social.licenses.g;

public class ResolveAccountResponse
extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR =
            new ResolveAccountResponseCreator();
    final int a;
    IBinder b;
    private ConnectionResult c;
    private boolean e;
    /**
     * d holds saveDefaultAccount and e holds fromCrossClient, despite the declaration order.
     */
    private boolean d;

    ResolveAccountResponse(int versionCode, IBinder accountAccessor, ConnectionResult connectionResult, boolean saveDefaultAccount, boolean fromCrossClient) {
        this.a = versionCode;
        this.b = accountAccessor;
        this.c = connectionResult;
        this.d = saveDefaultAccount;
        this.e = fromCrossClient;
    }

    @Override
    public boolean equals(Object object) {
        boolean result;
        if (this == object) {
            result = true;
            return result;
        }
        if (!(object instanceof ResolveAccountResponse)) {
            return false;
        }
        ResolveAccountResponse response = (ResolveAccountResponse)object;
        // Only the connection result and the binders, taken through o.a, are compared. The version
        // and both flags are ignored.
        result = this.c.equals(response.c) && o.a(this.b).equals(o.a(response.b));
        return result;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = g.c(parcel);
        g.a(parcel, 1, this.a);
        g.a(parcel, 2, this.b, false);
        g.a(parcel, 3, this.c, flags, false);
        // Id 4 carries d and id 5 carries e, matching ResolveAccountResponseCreator.
        g.a(parcel, 4, this.d);
        g.a(parcel, 5, this.e);
        g.z(parcel, start);
    }
}
