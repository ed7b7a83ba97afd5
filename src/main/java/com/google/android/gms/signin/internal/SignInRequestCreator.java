/*
 * Rebuilds a SignInRequest by reading headers until the parcel position reaches end. Field 1 sets
 * the version and field 2 the ResolveAccountRequest, read through its own CREATOR.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.libraries.social.licenses.g;

public final class SignInRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new SignInRequest[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        ResolveAccountRequest resolveAccountRequest = null;
        int end = g.b(parcel);
        int versionCode = 0;
        // If the position already equals end, the loop is skipped and the request has version 0
        // and a null account request. If the position is beyond end, zza$zza is thrown below.
        while (parcel.dataPosition() < end) {
            int header = g.a(parcel);
            switch (g.b(header)) {
                case 1:
                    versionCode = g.d(parcel, header);
                    break;
                case 2:
                    resolveAccountRequest = g.a(parcel, header, ResolveAccountRequest.CREATOR);
                    break;
                // Any number besides 1 and 2 leaves both values unchanged.
                default:
                    g.b(parcel, header);
                    break;
            }
        }
        // A request is returned only when reading stops exactly at the end position; otherwise
        // zza$zza is thrown.
        if (parcel.dataPosition() == end) {
            return new SignInRequest(versionCode, resolveAccountRequest);
        }
        throw new zza$zza("Overread allowed size end=" + end, parcel);
    }
}
