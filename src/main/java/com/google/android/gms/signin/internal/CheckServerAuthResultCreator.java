package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.libraries.social.licenses.g;

import java.util.ArrayList;

public final class CheckServerAuthResultCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new CheckServerAuthResult[i];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        int validateObjectHeader = g.b(source);
        ArrayList list = null;
        boolean consented = false;
        // Holds versionCode from field 1. If their fields are absent, consented stays false and
        // the list stays null.
        int i = 0;
        while (source.dataPosition() < validateObjectHeader) {
            int readHeader = g.a(source);
            switch (g.b(readHeader)) {
                case 1:
                    i = g.d(source, readHeader);
                    break;
                case 2:
                    consented = g.c(source, readHeader);
                    break;
                case 3:
                    // A raw ArrayList goes into a List<Scope> field, so its elements are whatever
                    // Scope.CREATOR returns.
                    list = g.c(source, readHeader, Scope.CREATOR);
                    break;
                default:
                    g.b(source, readHeader);
                    break;
            }
        }
        // The end position must be reached exactly. A read that stops short or runs past it throws
        // instead of returning a partial result.
        if (source.dataPosition() == validateObjectHeader) {
            return new CheckServerAuthResult(i, consented, list);
        }
        throw new zza$zza("Overread allowed size end=" + validateObjectHeader, source);
    }
}
