/*
 * Rebuilds a CheckServerAuthResult by reading headers until the parcel position reaches end. Field
 * 1 is the version, field 2 the consent flag and field 3 a list of Scope objects built with
 * Scope.CREATOR.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.libraries.social.licenses.g;

import java.util.ArrayList;

public final class CheckServerAuthResultCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new CheckServerAuthResult[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = g.b(parcel);
        // This raw ArrayList goes straight to the constructor, which takes it as a List<Scope>.
        ArrayList list = null;
        boolean consented = false;
        // Read from field 1. Absent fields leave versionCode 0, consented false and the list null.
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = g.a(parcel);
            switch (g.b(header)) {
                case 1:
                    versionCode = g.d(parcel, header);
                    break;
                case 2:
                    consented = g.c(parcel, header);
                    break;
                case 3:
                    list = g.c(parcel, header, Scope.CREATOR);
                    break;
                // A number other than 1, 2 or 3 leaves all three values unchanged.
                default:
                    g.b(parcel, header);
                    break;
            }
        }
        // A result is returned only when the end position is matched exactly. An overread throws
        // zza$zza with end in its message.
        if (parcel.dataPosition() == end) {
            return new CheckServerAuthResult(versionCode, consented, list);
        }
        throw new zza$zza("Overread allowed size end=" + end, parcel);
    }
}
