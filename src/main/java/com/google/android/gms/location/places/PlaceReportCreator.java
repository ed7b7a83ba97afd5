package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.libraries.social.licenses.g;

public final class PlaceReportCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new PlaceReport[i];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        String source2 = null;
        int validateObjectHeader = g.b(source);
        int versionCode = 0;
        String placeId = null;
        String tag = null;
        // Reads numbered fields until the end position. Any number other than 1 to 4 goes to the
        // default branch, and a field that never appears keeps its starting value of 0 or null.
        while (source.dataPosition() < validateObjectHeader) {
            int readHeader = g.a(source);
            switch (g.b(readHeader)) {
                case 1:
                    versionCode = g.d(source, readHeader);
                    break;
                case 2:
                    placeId = g.k(source, readHeader);
                    break;
                case 3:
                    tag = g.k(source, readHeader);
                    break;
                case 4:
                    // Named source2 because the parameter already has the name source.
                    source2 = g.k(source, readHeader);
                    break;
                default:
                    g.b(source, readHeader);
                    break;
            }
        }
        // A report is built only when reading stops exactly at the end position; anything else
        // throws.
        if (source.dataPosition() == validateObjectHeader) {
            return new PlaceReport(versionCode, placeId, tag, source2);
        }
        throw new zza$zza("Overread allowed size end=" + validateObjectHeader, source);
    }
}
