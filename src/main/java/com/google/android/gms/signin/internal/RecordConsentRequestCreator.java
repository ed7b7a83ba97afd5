/*
 * Reads a RecordConsentRequest from a parcel. Headers are read until the position reaches end, and
 * field numbers 1 to 4 fill the version, the Account through Account.CREATOR, the Scope array
 * through Scope.CREATOR and the origin string.
 */
package com.google.android.gms.signin.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.libraries.social.licenses.g;

public final class RecordConsentRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new RecordConsentRequest[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        Account account = null;
        int end = g.b(parcel);
        Scope[] scopes = null;
        String origin = null;
        int versionCode = 0;
        // The loop runs only while the position is below end. If the position already equals end,
        // the body never runs and the check below returns an all-default request with version 0.
        while (parcel.dataPosition() < end) {
            int header = g.a(parcel);
            switch (g.b(header)) {
                case 1:
                    versionCode = g.d(parcel, header);
                    break;
                case 2:
                    account = g.a(parcel, header, Account.CREATOR);
                    break;
                case 3:
                    scopes = g.b(parcel, header, Scope.CREATOR);
                    break;
                case 4:
                    origin = g.k(parcel, header);
                    break;
                // Numbers outside 1 to 4 leave all four values unchanged.
                default:
                    g.b(parcel, header);
                    break;
            }
        }
        // The request is built only when reading stops exactly at the end position, and an
        // overread throws zza$zza carrying that position. Fields that never appear stay null or 0.
        if (parcel.dataPosition() == end) {
            return new RecordConsentRequest(versionCode, account, scopes, origin);
        }
        throw new zza$zza("Overread allowed size end=" + end, parcel);
    }
}
