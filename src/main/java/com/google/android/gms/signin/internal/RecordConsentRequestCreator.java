package com.google.android.gms.signin.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.libraries.social.licenses.g;

public final class RecordConsentRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new RecordConsentRequest[i];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        Account account = null;
        int validateObjectHeader = g.b(source);
        Scope[] scopeArr = null;
        String str = null;
        // i is the version code from field 1, and str, read from field 4, is the origin.
        int i = 0;
        while (source.dataPosition() < validateObjectHeader) {
            int readHeader = g.a(source);
            switch (g.b(readHeader)) {
                case 1:
                    i = g.d(source, readHeader);
                    break;
                case 2:
                    account = g.a(source, readHeader, Account.CREATOR);
                    break;
                case 3:
                    // Field 3 comes back as a Scope array, matching the array that
                    // RecordConsentRequest writes.
                    scopeArr = g.b(source, readHeader, Scope.CREATOR);
                    break;
                case 4:
                    str = g.k(source, readHeader);
                    break;
                default:
                    g.b(source, readHeader);
                    break;
            }
        }
        // The request is built only when reading stops exactly at the end position, and an
        // overread throws zza$zza carrying that position. Fields that never appear stay null or 0.
        if (source.dataPosition() == validateObjectHeader) {
            return new RecordConsentRequest(i, account, scopeArr, str);
        }
        throw new zza$zza("Overread allowed size end=" + validateObjectHeader, source);
    }
}
