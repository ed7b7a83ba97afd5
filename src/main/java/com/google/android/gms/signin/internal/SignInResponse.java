/*
 * A parcelable sign-in response made of a version number, a ConnectionResult and a
 * ResolveAccountResponse. writeToParcel numbers them 1, 2 and 3, and SignInResponseCreator reads
 * those numbers back into the package-private constructor. Both nested objects are written with
 * the flags passed into writeToParcel.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.libraries.social.licenses.g;

public class SignInResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();
    final int versionCode;
    /**
     * Either object can be null on a response read from a parcel that lacked its field.
     */
    private final ConnectionResult connectionResult;
    private final ResolveAccountResponse resolveAccountResponse;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int headerStart = g.c(dest);
        g.a(dest, 1, this.versionCode);
        g.a(dest, 2, this.connectionResult, flags, false);
        g.a(dest, 3, this.resolveAccountResponse, flags, false);
        g.z(dest, headerStart);
    }

    SignInResponse(int versionCode, ConnectionResult connectionResult, ResolveAccountResponse resolveAccountResponse) {
        this.versionCode = versionCode;
        this.connectionResult = connectionResult;
        this.resolveAccountResponse = resolveAccountResponse;
    }
}
