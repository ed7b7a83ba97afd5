/*
 * Immutable request carrying an Account, an int session id and a GoogleSignInAccount, written as
 * parcel fields 1 to 4 and read back by ResolveAccountRequestCreator.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.libraries.social.licenses.g;

public class ResolveAccountRequest
extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResolveAccountRequest> CREATOR =
            new ResolveAccountRequestCreator();
    final int versionCode;
    private final Account account;
    private final int sessionId;
    private final GoogleSignInAccount signInAccount;

    ResolveAccountRequest(int versionCode, Account account, int sessionId, GoogleSignInAccount signInAccount) {
        this.versionCode = versionCode;
        this.account = account;
        this.sessionId = sessionId;
        this.signInAccount = signInAccount;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Ids 1 to 4 must match ResolveAccountRequestCreator: 2 is the Account, 3 the session id,
        // 4 the sign-in account.
        int start = g.c(parcel);
        g.a(parcel, 1, this.versionCode);
        // Each parcelable value is written by its own writeToParcel inside a sized field, and a
        // null one is skipped, so it reads back as null.
        g.a(parcel, 2, this.account, flags, false);
        // The session id is a plain int, so it is always written, with a header size of four.
        g.a(parcel, 3, this.sessionId);
        g.a(parcel, 4, this.signInAccount, flags, false);
        g.z(parcel, start);
    }
}
