package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.zza$zza;

/**
 * Reader for SignInButtonConfig. This class shares its simple name with the library class g, hence
 * the full names below.
 */
public final class g
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Scope[] scopes = null;
        int end = com.google.android.libraries.social.licenses.g.b(parcel);
        int versionCode = 0;
        // Ids 2 and 3 fill the first and second int constructor arguments. Both default to 0 when
        // absent.
        int firstOption = 0;
        int secondOption = 0;
        while (parcel.dataPosition() < end) {
            int header = com.google.android.libraries.social.licenses.g.a(parcel);
            int fieldId = com.google.android.libraries.social.licenses.g.b(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            com.google.android.libraries.social.licenses.g.b(parcel, header);
                            continue;
                        }
                        // Id 4 carries the scope array, which stays null when absent.
                        scopes = com.google.android.libraries.social.licenses.g.b(parcel, header, Scope.CREATOR);
                        continue;
                    }
                    secondOption = com.google.android.libraries.social.licenses.g.d(parcel, header);
                    continue;
                }
                firstOption = com.google.android.libraries.social.licenses.g.d(parcel, header);
                continue;
            }
            versionCode = com.google.android.libraries.social.licenses.g.d(parcel, header);
        }
        // Only an overrun past end reaches here, because the loop stops at end.
        if (parcel.dataPosition() != end) {
            throw new zza$zza(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
        }
        return new SignInButtonConfig(versionCode, firstOption, secondOption, scopes);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInButtonConfig[size];
    }
}
