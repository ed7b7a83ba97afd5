/*
 * A parcelable value made of a place id, a tag and a source string, plus a version number.
 * writeToParcel gives each field a number from 1 to 4, and PlaceReportCreator reads the same
 * numbers back into the package-private constructor. equals, hashCode and toString look only at
 * the three strings, so two reports that differ only in version are equal.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.ToStringHelper;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.libraries.social.licenses.g;

import java.util.Arrays;

public class PlaceReport extends AbstractSafeParcelable {
    /**
     * Readers of the parcel rebuild reports through this creator, so its case numbers must stay in
     * step with writeToParcel.
     */
    public static final Parcelable.Creator<PlaceReport> CREATOR = new PlaceReportCreator();
    final int versionCode;
    private final String placeId;
    private final String tag;
    private final String source;

    @Override
    public int hashCode() {
        // versionCode is left out here to agree with equals, and Arrays.hashCode accepts null
        // entries.
        return Arrays.hashCode(new Object[]{this.placeId, this.tag, this.source});
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field numbers 1 to 4 here must match the cases in PlaceReportCreator. A field whose
        // number does not match comes back as null or 0.
        int headerStart = g.c(dest);
        g.a(dest, 1, this.versionCode);
        g.a(dest, 2, this.placeId, false);
        g.a(dest, 3, this.tag, false);
        g.a(dest, 4, this.source, false);
        g.z(dest, headerStart);
    }

    PlaceReport(int versionCode, String placeId, String tag, String source) {
        this.versionCode = versionCode;
        this.placeId = placeId;
        this.tag = tag;
        this.source = source;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PlaceReport)) {
            return false;
        }
        PlaceReport that = (PlaceReport) o;
        return Objects.equal(this.placeId, that.placeId) && Objects.equal(this.tag, that.tag)
                && Objects.equal(this.source, that.source);
    }

    @Override
    public String toString() {
        ToStringHelper toStringHelper = Objects.toStringHelper(this);
        toStringHelper.add("placeId", this.placeId);
        toStringHelper.add("tag", this.tag);
        // Only a source of exactly "unknown" is left out of the text. A null source is still
        // added, because "unknown".equals(null) is false.
        if (!"unknown".equals(this.source)) {
            toStringHelper.add("source", this.source);
        }
        return toStringHelper.toString();
    }
}
