/*
 * Holds an account accessor binder, a ConnectionResult and two boolean flags, written as parcel
 * fields 1 to 5 for ResolveAccountResponseCreator to read back in the same id order. Equality
 * looks only at the ConnectionResult and at what o.a returns for each side's binder; versionCode
 * and the flags play no part. Of all the fields, only the accessor binder is reachable from
 * outside this class without going through a parcel.
 */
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
    final int versionCode;
    IBinder accountAccessor;
    private ConnectionResult connectionResult;
    private boolean fromCrossClient;
    /**
     * Declared after fromCrossClient, though constructed and parcelled before it.
     */
    private boolean saveDefaultAccount;

    ResolveAccountResponse(int versionCode, IBinder accountAccessor, ConnectionResult connectionResult, boolean saveDefaultAccount, boolean fromCrossClient) {
        this.versionCode = versionCode;
        this.accountAccessor = accountAccessor;
        this.connectionResult = connectionResult;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromCrossClient = fromCrossClient;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // instanceof also rejects null, so no separate null check is needed before the cast.
        if (!(object instanceof ResolveAccountResponse)) {
            return false;
        }
        ResolveAccountResponse response = (ResolveAccountResponse)object;
        // Two responses that differ only in versionCode or a flag therefore compare equal.
        return this.connectionResult.equals(response.connectionResult)
                && o.a(this.accountAccessor).equals(o.a(response.accountAccessor));
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = g.c(parcel);
        g.a(parcel, 1, this.versionCode);
        g.a(parcel, 2, this.accountAccessor, false);
        g.a(parcel, 3, this.connectionResult, flags, false);
        // Id 4 carries saveDefaultAccount and id 5 fromCrossClient, matching
        // ResolveAccountResponseCreator.
        g.a(parcel, 4, this.saveDefaultAccount);
        // Booleans travel as four-byte ints, 1 for true and 0 for false.
        g.a(parcel, 5, this.fromCrossClient);
        g.z(parcel, start);
    }
}
