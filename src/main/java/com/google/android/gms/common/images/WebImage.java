/*
 * Immutable description of a web image, a Uri plus pixel width and height, that travels through
 * Android parcels as one object of numbered fields. writeToParcel emits the fields, and the
 * CREATOR reads them back by id into the package-private constructor, so the two must agree on ids
 * and value types. Equality and hashing both use only the Uri, width and height, and leave
 * versionCode out.
 */
package com.google.android.gms.common.images;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.libraries.social.licenses.g;

import java.util.Arrays;
import java.util.Locale;

public final class WebImage extends AbstractSafeParcelable {
    public static final Parcelable.Creator<WebImage> CREATOR = new WebImageCreator();
    private final int versionCode;
    private final Uri uri;
    private final int width;
    private final int height;

    WebImage(int versionCode, Uri uri, int width, int height) {
        this.versionCode = versionCode;
        this.uri = uri;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object object) {
        boolean result;
        block5: {
            block4: {
                if (this == object) break block4;
                // A null or non-WebImage argument falls to the else branch and yields false;
                // Objects.equal lets two null Uris count as equal.
                if (!(object == null || !(object instanceof WebImage))) {
                    WebImage webImage = (WebImage)object;
                    if (!Objects.equal(this.uri, webImage.uri) || this.width != webImage.width
                            || this.height != webImage.height) break block5;
                } else {
                    break block5;
                }
            }
            result = true;
            return result;
        }
        result = false;
        return result;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.uri, this.width, this.height});
    }

    @Override
    public final String toString() {
        // Locale.US keeps the digits ASCII; a 96 by 64 image formats as "Image 96x64 " followed by
        // the Uri text.
        return String.format(Locale.US, "Image %dx%d %s", this.width, this.height, this.uri.toString());
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Ids 1 to 4 written here must match the ids WebImageCreator maps back to
        // constructor arguments.
        int start = g.c(parcel);
        // An int field is a header holding size 4 in its high 16 bits and the id in its low 16, so
        // id 1 gives 0x00040001, followed by the value.
        g.a(parcel, 1, this.versionCode);
        g.a(parcel, 2, this.uri, flags, false);
        g.a(parcel, 3, this.width);
        g.a(parcel, 4, this.height);
        // Goes back and writes the object's byte count into the slot that g.c reserved, then
        // returns to the end.
        g.z(parcel, start);
    }
}
