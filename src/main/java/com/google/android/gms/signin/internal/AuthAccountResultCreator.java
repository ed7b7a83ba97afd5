package com.google.android.gms.signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.libraries.social.licenses.g;

public final class AuthAccountResultCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new AuthAccountResult[i];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        // Holds the result code from field 2. If that field is absent it stays 0, just as
        // versionCode and the intent stay 0 and null.
        int i = 0;
        int validateObjectHeader = g.b(source);
        Intent intent = null;
        int versionCode = 0;
        // Field 3 is read through Intent.CREATOR, and any other number falls to the default
        // branch.
        while (source.dataPosition() < validateObjectHeader) {
            int readHeader = g.a(source);
            switch (g.b(readHeader)) {
                case 1:
                    versionCode = g.d(source, readHeader);
                    break;
                case 2:
                    i = g.d(source, readHeader);
                    break;
                case 3:
                    intent = g.a(source, readHeader, Intent.CREATOR);
                    break;
                default:
                    g.b(source, readHeader);
                    break;
            }
        }
        // The object is built only when reading ends exactly at the end position. Otherwise
        // zza$zza is thrown with that position in its message.
        if (source.dataPosition() == validateObjectHeader) {
            return new AuthAccountResult(versionCode, i, intent);
        }
        throw new zza$zza("Overread allowed size end=" + validateObjectHeader, source);
    }
}
