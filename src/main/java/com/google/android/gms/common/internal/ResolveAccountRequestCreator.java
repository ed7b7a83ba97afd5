/*
 * Rebuilds a ResolveAccountRequest from what ResolveAccountRequest.writeToParcel produces, keyed
 * by field id.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.libraries.social.licenses.g;

public final class ResolveAccountRequestCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int versionCode = 0;
        // Returns where this object's fields stop; all reading below must end exactly there.
        int end = g.b(parcel);
        Account account = null;
        int sessionId = 0;
        GoogleSignInAccount signInAccount = null;
        while (parcel.dataPosition() < end) {
            int header = g.a(parcel);
            int fieldId = g.b(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            // Any id other than 1 to 4 is jumped over by its header size.
                            g.b(parcel, header);
                            continue;
                        }
                        // Each nested parcelable is read through its CREATOR, after which the
                        // position is set to the field's recorded end.
                        signInAccount = g.a(parcel, header, GoogleSignInAccount.CREATOR);
                        continue;
                    }
                    sessionId = g.d(parcel, header);
                    continue;
                }
                account = g.a(parcel, header, Account.CREATOR);
                continue;
            }
            versionCode = g.d(parcel, header);
        }
        // Reaching past end means a field's contents did not match its declared size, so the
        // request is rejected with an exception.
        if (parcel.dataPosition() != end) {
            throw new zza$zza("Overread allowed size end=" + end, parcel);
        }
        return new ResolveAccountRequest(versionCode, account, sessionId, signInAccount);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ResolveAccountRequest[size];
    }
}
