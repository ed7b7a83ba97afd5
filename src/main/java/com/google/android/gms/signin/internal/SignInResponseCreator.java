package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.libraries.social.licenses.g;

public final class SignInResponseCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new SignInResponse[i];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        int validateObjectHeader = g.b(source);
        ResolveAccountResponse resolveAccountResponse = null;
        // Version code from field 1; it stays 0 if that field is absent.
        int i = 0;
        ConnectionResult connectionResult = null;
        // Field 2 is read through ConnectionResult.CREATOR and field 3 through
        // ResolveAccountResponse.CREATOR. Swapping the numbers on either side would hand each
        // reader the other's data.
        while (source.dataPosition() < validateObjectHeader) {
            int readHeader = g.a(source);
            switch (g.b(readHeader)) {
                case 1:
                    i = g.d(source, readHeader);
                    break;
                case 2:
                    connectionResult = g.a(source, readHeader, ConnectionResult.CREATOR);
                    break;
                case 3:
                    resolveAccountResponse = g.a(source, readHeader, ResolveAccountResponse.CREATOR);
                    break;
                default:
                    g.b(source, readHeader);
                    break;
            }
        }
        // The response is built only if reading ends exactly at the end position. Otherwise
        // zza$zza is thrown, so a partly read response is never returned.
        if (source.dataPosition() == validateObjectHeader) {
            return new SignInResponse(i, connectionResult, resolveAccountResponse);
        }
        throw new zza$zza("Overread allowed size end=" + validateObjectHeader, source);
    }
}
