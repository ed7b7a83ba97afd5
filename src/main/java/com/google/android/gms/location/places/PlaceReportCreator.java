/*
 * Rebuilds a PlaceReport from a parcel. Headers are read in a loop until the parcel position
 * reaches end, and field numbers 1 to 4 go to the version, place id, tag and source.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.libraries.social.licenses.g;

public final class PlaceReportCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new PlaceReport[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String source = null;
        int end = g.b(parcel);
        int versionCode = 0;
        String placeId = null;
        String tag = null;
        while (parcel.dataPosition() < end) {
            int header = g.a(parcel);
            // The number from g.b(header) picks the target. Fields that never appear keep their
            // starting values, so a parcel with only field 2 gives version 0 and a null tag and
            // source.
            switch (g.b(header)) {
                case 1:
                    versionCode = g.d(parcel, header);
                    break;
                case 2:
                    placeId = g.k(parcel, header);
                    break;
                case 3:
                    tag = g.k(parcel, header);
                    break;
                case 4:
                    source = g.k(parcel, header);
                    break;
                // Numbers other than 1 to 4 leave all four values as they are.
                default:
                    g.b(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            return new PlaceReport(versionCode, placeId, tag, source);
        }
        throw new zza$zza("Overread allowed size end=" + end, parcel);
    }
}
