/*
 * Rebuilds an AuthAccountRequest by dispatching each field header on its id, then checking that
 * reading stopped exactly at the object's end.
 */
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.libraries.social.licenses.g;

public final class AuthAccountRequestCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Integer sessionId = null;
        int end = g.b(parcel);
        int versionCode = 0;
        Integer requestId = null;
        Scope[] scopes = null;
        IBinder binder = null;
        while (parcel.dataPosition() < end) {
            int header = g.a(parcel);
            int fieldId = g.b(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 5) {
                                // Fields with ids beyond 5 are skipped using the size in their
                                // header.
                                g.b(parcel, header);
                                continue;
                            }
                            // The Integer reader returns null for a zero-size field and otherwise
                            // demands exactly four bytes, throwing on any other size.
                            requestId = g.e(parcel, header);
                            continue;
                        }
                        sessionId = g.e(parcel, header);
                        continue;
                    }
                    // Reads the scopes as a typed array through Scope.CREATOR, then moves to the
                    // field's recorded end regardless of how much the array read consumed.
                    scopes = g.b(parcel, header, Scope.CREATOR);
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
        return new AuthAccountRequest(versionCode, binder, scopes, sessionId, requestId);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AuthAccountRequest[size];
    }
}
