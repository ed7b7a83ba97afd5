/*
 * A parcelable request made of an Account, an array of Scope objects and an origin string, plus a
 * version number. writeToParcel numbers them 1 to 4, and RecordConsentRequestCreator reads the
 * same numbers back into the package-private constructor. All four fields are final and are set
 * once there.
 */
package com.google.android.gms.signin.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.libraries.social.licenses.g;

public class RecordConsentRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RecordConsentRequest> CREATOR = new RecordConsentRequestCreator();
    final int versionCode;
    private final Account account;
    private final Scope[] scopes;
    private final String origin;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int headerStart = g.c(dest);
        g.a(dest, 1, this.versionCode);
        g.a(dest, 2, this.account, flags, false);
        // Field 3 holds the whole Scope array, matching the array read in case 3 of the creator.
        g.a(dest, 3, this.scopes, flags, false);
        g.a(dest, 4, this.origin, false);
        g.z(dest, headerStart);
    }

    RecordConsentRequest(int versionCode, Account account, Scope[] scopes, String origin) {
        this.versionCode = versionCode;
        this.account = account;
        this.scopes = scopes;
        this.origin = origin;
    }
}
