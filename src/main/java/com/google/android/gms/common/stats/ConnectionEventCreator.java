/*
 * Rebuilds a ConnectionEvent from a parcel written by ConnectionEvent.writeToParcel.
 * createFromParcel takes an end position, then reads one header at a time and switches on the id
 * derived from it, storing each known field in a local. The ids must agree with the writer's: 12
 * is eventType and 13 is detail, after the timing ids 10 and 11. Once the position reaches end,
 * the locals go to the package-private constructor, which sets the duration to -1.
 */
package com.google.android.gms.common.stats;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.libraries.social.licenses.g;

public final class ConnectionEventCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        // Slots start null, and a negative size throws NegativeArraySizeException.
        return new ConnectionEvent[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = g.b(parcel);
        // A local keeps its default when its id is absent, so an empty parcel yields zero times
        // and null strings. A repeated id overwrites the earlier value.
        int versionCode = 0;
        long timeMillis = 0L;
        int eventType = 0;
        String packageName = null;
        String className = null;
        String processName = null;
        String action = null;
        String extras = null;
        String detail = null;
        long startTimeMillis = 0L;
        long endTimeMillis = 0L;

        while (parcel.dataPosition() < end) {
            int header = g.a(parcel);
            switch (g.b(header)) {
                case 1:
                    versionCode = g.d(parcel, header);
                    break;
                case 2:
                    timeMillis = g.f(parcel, header);
                    break;
                // ConnectionEvent never writes ids 3 and 9, so they share the default branch with
                // any unknown id.
                case 3:
                case 9:
                default:
                    g.b(parcel, header);
                    break;
                case 4:
                    packageName = g.k(parcel, header);
                    break;
                case 5:
                    className = g.k(parcel, header);
                    break;
                case 6:
                    processName = g.k(parcel, header);
                    break;
                case 7:
                    action = g.k(parcel, header);
                    break;
                case 8:
                    extras = g.k(parcel, header);
                    break;
                case 10:
                    startTimeMillis = g.f(parcel, header);
                    break;
                case 11:
                    endTimeMillis = g.f(parcel, header);
                    break;
                case 12:
                    eventType = g.d(parcel, header);
                    break;
                case 13:
                    detail = g.k(parcel, header);
            }
        }

        // The loop stops at or past end, so a mismatch means a read ran beyond end.
        if (parcel.dataPosition() != end) {
            throw new zza$zza("Overread allowed size end=" + end, parcel);
        } else {
            return new ConnectionEvent(versionCode, timeMillis, eventType, packageName, className, processName,
                    action, extras, detail, startTimeMillis, endTimeMillis);
        }
    }
}
