/*
 * A parcelable sign-in request holding a version number and a ResolveAccountRequest. writeToParcel
 * numbers them 1 and 2, and SignInRequestCreator reads those numbers back into the package-private
 * constructor.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.libraries.social.licenses.g;

public class SignInRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInRequest> CREATOR = new SignInRequestCreator();
    final int versionCode;
    /**
     * This is null when the parcel had no field 2, because the creator starts the value at null.
     */
    final ResolveAccountRequest accountRequest;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int headerStart = g.c(dest);
        g.a(dest, 1, this.versionCode);
        g.a(dest, 2, this.accountRequest, flags, false);
        g.z(dest, headerStart);
    }

    SignInRequest(int versionCode, ResolveAccountRequest accountRequest) {
        this.versionCode = versionCode;
        this.accountRequest = accountRequest;
    }
}
