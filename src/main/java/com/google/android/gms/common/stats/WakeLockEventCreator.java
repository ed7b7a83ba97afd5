/*
 * Rebuilds a WakeLockEvent from a parcel written by WakeLockEvent.writeToParcel. createFromParcel
 * takes an end position, reads headers until the parcel position reaches it, and switches on the
 * id from each header to fill typed locals. The locals then go to the constructor in its own
 * positional order, which matches neither the id order nor the field order: hostPackage (id 10) is
 * passed after threadId (id 14).
 */
package com.google.android.gms.common.stats;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.libraries.social.licenses.g;

import java.util.ArrayList;

public final class WakeLockEventCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        // Slots start null, and a negative size throws NegativeArraySizeException.
        return new WakeLockEvent[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = g.b(parcel);
        // An absent id leaves its default, so an event without id 15 reports usage 0.0 and one
        // without id 6 has a null name list. A repeated id overwrites the earlier value.
        int versionCode = 0;
        long timeMillis = 0L;
        int eventType = 0;
        String wakeLockName = null;
        int wakeLockType = 0;
        ArrayList<String> workSourceNames = null;
        String eventDetail = null;
        long timeoutMillis = 0L;
        int threadId = 0;
        String hostPackage = null;
        String hostName = null;
        float usagePercentage = 0.0F;
        long wakeLockTimeMillis = 0L;
        String extras = null;

        while (parcel.dataPosition() < end) {
            int header = g.a(parcel);
            switch (g.b(header)) {
                case 1:
                    versionCode = g.d(parcel, header);
                    break;
                case 2:
                    timeMillis = g.f(parcel, header);
                    break;
                // WakeLockEvent never writes ids 3, 7 and 9, so they take the default branch along
                // with unknown ids.
                case 3:
                case 7:
                case 9:
                default:
                    g.b(parcel, header);
                    break;
                case 4:
                    wakeLockName = g.k(parcel, header);
                    break;
                case 5:
                    wakeLockType = g.d(parcel, header);
                    break;
                case 6:
                    workSourceNames = g.w(parcel, header);
                    break;
                case 8:
                    timeoutMillis = g.f(parcel, header);
                    break;
                case 10:
                    hostPackage = g.k(parcel, header);
                    break;
                case 11:
                    eventType = g.d(parcel, header);
                    break;
                case 12:
                    eventDetail = g.k(parcel, header);
                    break;
                case 13:
                    hostName = g.k(parcel, header);
                    break;
                case 14:
                    threadId = g.d(parcel, header);
                    break;
                case 15:
                    usagePercentage = g.h(parcel, header);
                    break;
                case 16:
                    wakeLockTimeMillis = g.f(parcel, header);
                    break;
                case 17:
                    extras = g.k(parcel, header);
            }
        }

        // A position past end here means the last read overran. The exception message carries end.
        if (parcel.dataPosition() != end) {
            throw new zza$zza("Overread allowed size end=" + end, parcel);
        } else {
            // extras is passed last here, although its id is 17. Several arguments are Strings, so
            // swapping two of them would still compile and silently misplace values.
            return new WakeLockEvent(versionCode, timeMillis, eventType, wakeLockName, wakeLockType, workSourceNames,
                    eventDetail, timeoutMillis, threadId, hostPackage, hostName, usagePercentage, wakeLockTimeMillis,
                    extras);
        }
    }
}
