/*
 * A parcelable result made of a version number, an int result code and an optional Intent.
 * writeToParcel numbers them 1, 2 and 3 for AuthAccountResultCreator, which rebuilds the object
 * through the three-argument constructor. The public no-argument constructor goes through the
 * private two-argument one instead.
 */
package com.google.android.gms.signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.libraries.social.licenses.g;

public class AuthAccountResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AuthAccountResult> CREATOR = new AuthAccountResultCreator();
    final int versionCode;
    private int resultCode;
    private Intent data;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int headerStart = g.c(dest);
        g.a(dest, 1, this.versionCode);
        g.a(dest, 2, this.resultCode);
        g.a(dest, 3, this.data, flags, false);
        g.z(dest, headerStart);
    }

    /**
     * this(0, null) matches the private (int, Intent) constructor, so a result built here has
     * version 2, result code 0 and a null intent.
     */
    public AuthAccountResult() {
        this(0, (Intent) null);
    }

    AuthAccountResult(int versionCode, int resultCode, Intent data) {
        this.versionCode = versionCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    // The arguments are not used: always version 2, result code 0 and no intent.
    private AuthAccountResult(int resultCode, Intent data) {
        this(2, 0, (Intent) null);
    }
}
