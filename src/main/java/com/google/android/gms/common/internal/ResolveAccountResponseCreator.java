/*
 * Rebuilds a ResolveAccountResponse, reading each field by id and finishing with a check that the
 * position landed on the object's end.
 */
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.libraries.social.licenses.g;

public final class ResolveAccountResponseCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = g.b(parcel);
        boolean fromCrossClient = false;
        boolean saveDefaultAccount = false;
        ConnectionResult connectionResult = null;
        IBinder binder = null;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = g.a(parcel);
            int fieldId = g.b(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 5) {
                                // Ids other than 1 to 5 are skipped by size, leaving false, null
                                // or 0 for fields that never appear.
                                g.b(parcel, header);
                                continue;
                            }
                            // The boolean reader requires a four-byte field and treats any nonzero
                            // int as true, so a stored 2 also reads as true.
                            fromCrossClient = g.c(parcel, header);
                            continue;
                        }
                        saveDefaultAccount = g.c(parcel, header);
                        continue;
                    }
                    // The ConnectionResult is built by its own CREATOR from inside the field, then
                    // the position jumps to the field's recorded end.
                    connectionResult = g.a(parcel, header, ConnectionResult.CREATOR);
                    continue;
                }
                binder = g.l(parcel, header);
                continue;
            }
            versionCode = g.d(parcel, header);
        }
        if (parcel.dataPosition() != end) {
            throw new zza$zza("Overread allowed size end=" + end, parcel);
        }
        return new ResolveAccountResponse(versionCode, binder, connectionResult, saveDefaultAccount, fromCrossClient);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ResolveAccountResponse[size];
    }
}
