/*
 * Rebuilds a WebImage from what WebImage.writeToParcel writes, matching fields by id rather than
 * by position.
 */
package com.google.android.gms.common.images;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.libraries.social.licenses.g;

public final class WebImageCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Uri uri = null;
        // Checks the object header and returns the position just past the object's fields; a wrong
        // id or an end outside the parcel throws.
        int end = g.b(parcel);
        int width = 0;
        int height = 0;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = g.a(parcel);
            int fieldId = g.b(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            // Unknown ids are skipped by their recorded size; a field that never
                            // appears keeps its 0 or null default.
                            g.b(parcel, header);
                            continue;
                        }
                        height = g.d(parcel, header);
                        continue;
                    }
                    width = g.d(parcel, header);
                    continue;
                }
                uri = g.a(parcel, header, Uri.CREATOR);
                continue;
            }
            versionCode = g.d(parcel, header);
        }
        // A reader that went past its field's size leaves the position beyond end, which is
        // rejected here.
        if (parcel.dataPosition() != end) {
            throw new zza$zza("Overread allowed size end=" + end, parcel);
        }
        return new WebImage(versionCode, uri, width, height);
    }

    @Override
    public final Object[] newArray(int size) {
        return new WebImage[size];
    }
}
