/*
 * A parcelable pair of a consent flag and a list of Scope objects, plus a version number.
 * writeToParcel numbers them 1, 2 and 3, and CheckServerAuthResultCreator reads those numbers back
 * into the package-private constructor.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.libraries.social.licenses.g;

import java.util.List;

public class CheckServerAuthResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CheckServerAuthResult> CREATOR = new CheckServerAuthResultCreator();
    final int versionCode;
    final boolean consented;
    /**
     * The constructor stores the list it is given as it is. The list is null when the parcel had
     * no field 3.
     */
    final List<Scope> scopes;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int headerStart = g.c(dest);
        g.a(dest, 1, this.versionCode);
        g.a(dest, 2, this.consented);
        g.b(dest, 3, this.scopes, false);
        g.z(dest, headerStart);
    }

    CheckServerAuthResult(int versionCode, boolean consented, List<Scope> scopes) {
        this.versionCode = versionCode;
        this.consented = consented;
        this.scopes = scopes;
    }
}
