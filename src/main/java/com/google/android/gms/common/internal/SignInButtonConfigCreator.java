/*
 * Rebuilds a SignInButtonConfig from a parcelled object of a version code, two ints under ids 2
 * and 3 and a Scope array under id 4, skipping unknown ids and rejecting a read that overruns the
 * object's end.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.libraries.social.licenses.g;

/**
 * Reader for SignInButtonConfig.
 */
public final class SignInButtonConfigCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Scope[] scopes = null;
        int end = g.b(parcel);
        int versionCode = 0;
        int firstOption = 0;
        int secondOption = 0;
        while (parcel.dataPosition() < end) {
            int header = g.a(parcel);
            int fieldId = g.b(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            g.b(parcel, header);
                            continue;
                        }
                        // Scopes are read as a typed array through Scope.CREATOR; a zero-size
                        // field gives null, as does a missing one.
                        scopes = g.b(parcel, header, Scope.CREATOR);
                        continue;
                    }
                    // Each int field must have size four or the read throws.
                    secondOption = g.d(parcel, header);
                    continue;
                }
                firstOption = g.d(parcel, header);
                continue;
            }
            versionCode = g.d(parcel, header);
        }
        if (parcel.dataPosition() != end) {
            throw new zza$zza("Overread allowed size end=" + end, parcel);
        }
        // Arguments follow the field ids, so the int from id 2 comes before the int from id 3.
        return new SignInButtonConfig(versionCode, firstOption, secondOption, scopes);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInButtonConfig[size];
    }
}
