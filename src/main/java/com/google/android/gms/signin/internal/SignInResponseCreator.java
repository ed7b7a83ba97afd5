/*
 * Reads a SignInResponse from a parcel. Headers are read until the position reaches end: field 1
 * gives the version, field 2 the ConnectionResult through ConnectionResult.CREATOR, and field 3
 * the ResolveAccountResponse through its CREATOR.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.libraries.social.licenses.g;

public final class SignInResponseCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new SignInResponse[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The defaults are version 0 and null for both objects. A parcel carrying only field 2
        // thus gives a response with a ConnectionResult and a null ResolveAccountResponse.
        int end = g.b(parcel);
        ResolveAccountResponse resolveAccountResponse = null;
        int versionCode = 0;
        ConnectionResult connectionResult = null;
        while (parcel.dataPosition() < end) {
            int header = g.a(parcel);
            // Cases 2 and 3 must keep the numbers used in SignInResponse.writeToParcel. Swapping
            // them would hand each CREATOR the other object's data.
            switch (g.b(header)) {
                case 1:
                    versionCode = g.d(parcel, header);
                    break;
                case 2:
                    connectionResult = g.a(parcel, header, ConnectionResult.CREATOR);
                    break;
                case 3:
                    resolveAccountResponse = g.a(parcel, header, ResolveAccountResponse.CREATOR);
                    break;
                // Other numbers leave all three values unchanged.
                default:
                    g.b(parcel, header);
                    break;
            }
        }
        // The response is built only if reading ends exactly at the end position. Otherwise
        // zza$zza is thrown, so a partly read response is never returned.
        if (parcel.dataPosition() == end) {
            return new SignInResponse(versionCode, connectionResult, resolveAccountResponse);
        }
        throw new zza$zza("Overread allowed size end=" + end, parcel);
    }
}
