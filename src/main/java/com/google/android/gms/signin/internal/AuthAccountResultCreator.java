/*
 * Reads an AuthAccountResult back from a parcel. Headers are read until the position reaches end:
 * numbers 1 and 2 fill the version and the result code, and number 3 fills the Intent through
 * Intent.CREATOR.
 */
package com.google.android.gms.signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.libraries.social.licenses.g;

public final class AuthAccountResultCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new AuthAccountResult[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Defaults for fields that never appear are result code 0, version 0 and a null intent. A
        // parcel without field 1 therefore gives version 0, not the 2 that the public no-argument
        // constructor sets.
        int resultCode = 0;
        int end = g.b(parcel);
        Intent intent = null;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = g.a(parcel);
            switch (g.b(header)) {
                case 1:
                    versionCode = g.d(parcel, header);
                    break;
                case 2:
                    resultCode = g.d(parcel, header);
                    break;
                case 3:
                    intent = g.a(parcel, header, Intent.CREATOR);
                    break;
                // Any other number leaves the three values unchanged.
                default:
                    g.b(parcel, header);
                    break;
            }
        }
        // The object is built only when reading ends exactly at the end position. Otherwise
        // zza$zza is thrown with that position in its message.
        if (parcel.dataPosition() == end) {
            return new AuthAccountResult(versionCode, resultCode, intent);
        }
        throw new zza$zza("Overread allowed size end=" + end, parcel);
    }
}
