package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.libraries.social.licenses.g;

public final class SignInRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new SignInRequest[i];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        ResolveAccountRequest resolveAccountRequest = null;
        int validateObjectHeader = g.b(source);
        // Version code from field 1. If it is missing, this stays 0, and the account request stays
        // null when field 2 is missing.
        int i = 0;
        // Field numbers other than 1 and 2 go to the default branch.
        while (source.dataPosition() < validateObjectHeader) {
            int readHeader = g.a(source);
            switch (g.b(readHeader)) {
                case 1:
                    i = g.d(source, readHeader);
                    break;
                case 2:
                    resolveAccountRequest = g.a(source, readHeader, ResolveAccountRequest.CREATOR);
                    break;
                default:
                    g.b(source, readHeader);
                    break;
            }
        }
        // A request is returned only when reading stops exactly at the end position; otherwise
        // zza$zza is thrown.
        if (source.dataPosition() == validateObjectHeader) {
            return new SignInRequest(i, resolveAccountRequest);
        }
        throw new zza$zza("Overread allowed size end=" + validateObjectHeader, source);
    }
}
