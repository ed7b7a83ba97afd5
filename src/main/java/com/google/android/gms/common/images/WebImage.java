package com.google.android.gms.common.images;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.c;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.libraries.social.licenses.g;

import java.util.Arrays;
import java.util.Locale;

/**
 * Image reference holding a URI and a pixel size. The version code is parcelled but plays no part
 * in equality or hashing.
 */
public final class WebImage extends AbstractSafeParcelable {
    public static final Parcelable.Creator<WebImage> CREATOR = new WebImageCreator();
    private final int a;
    private final Uri b;
    private final int c_3;
    private final int d;

    WebImage(int versionCode, Uri uri, int width, int height) {
        this.a = versionCode;
        this.b = uri;
        this.c_3 = width;
        this.d = height;
    }

    @Override
    public final boolean equals(Object object) {
        boolean result;
        block5: {
            block4: {
                if (this == object) break block4;
                if (!(object == null || !(object instanceof WebImage))) {
                    WebImage webImage = (WebImage)object;
                    // Equal when the URIs match (both null counts as a match) and width and height
                    // both match.
                    if (!c.a(this.b, webImage.b) || this.c_3 != webImage.c_3 || this.d != webImage.d) break block5;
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
        // Hashes the same three fields that equals compares, so equal images hash alike.
        return Arrays.hashCode(new Object[]{this.b, this.c_3, this.d});
    }

    @Override
    public final String toString() {
        return String.format(Locale.US, "Image %dx%d %s", this.c_3, this.d, this.b.toString());
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Ids 1 to 4 written here must match the ids WebImageCreator maps back to
        // constructor arguments.
        int start = g.c(parcel);
        g.a(parcel, 1, this.a);
        g.a(parcel, 2, this.b, flags, false);
        g.a(parcel, 3, this.c_3);
        g.a(parcel, 4, this.d);
        g.z(parcel, start);
    }
}
