/*
 * Rebuilds a ValidateAccountRequest with a switch on each field id, passing the values to the
 * constructor in the order the writer numbered them.
 */
package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.libraries.social.licenses.g;

public final class ValidateAccountRequestCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = g.b(parcel);
        int versionCode = 0;
        int apiVersion = 0;
        IBinder binder = null;
        Scope[] scopes = null;
        Bundle bundle = null;
        String packageName = null;
        while (parcel.dataPosition() < end) {
            int header = g.a(parcel);
            switch (g.b(header)) {
                // Unmatched ids land here and are skipped by size, so a parcel with extra fields
                // still reads.
                default: {
                    g.b(parcel, header);
                    break;
                }
                case 1: {
                    versionCode = g.d(parcel, header);
                    break;
                }
                case 2: {
                    apiVersion = g.d(parcel, header);
                    break;
                }
                case 3: {
                    binder = g.l(parcel, header);
                    break;
                }
                case 4: {
                    scopes = g.b(parcel, header, Scope.CREATOR);
                    break;
                }
                case 5: {
                    // The Bundle and String readers return null for a zero-size field and
                    // otherwise move to the field's recorded end after reading.
                    bundle = g.m(parcel, header);
                    break;
                }
                case 6: {
                    packageName = g.k(parcel, header);
                    break;
                }
            }
        }
        // A repeated id leaves the later value in place; the only check on layout is that reading
        // stopped exactly at end.
        if (parcel.dataPosition() != end) {
            throw new zza$zza("Overread allowed size end=" + end, parcel);
        }
        return new ValidateAccountRequest(versionCode, apiVersion, binder, scopes, bundle, packageName);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ValidateAccountRequest[size];
    }
}
