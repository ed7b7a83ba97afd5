/*
 * Stand-in for play services' reader of GetServiceRequest: ids 1 to 9, as its writeToParcel writes
 * them.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.libraries.social.licenses.g;

/** Creator for GetServiceRequest. An absent id keeps 0 or null. */
public final class l implements Parcelable.Creator<GetServiceRequest> {
  @Override
  public GetServiceRequest createFromParcel(Parcel parcel) {
    int end = g.b(parcel);
    int versionCode = 0;
    int serviceId = 0;
    int apiVersion = 0;
    String packageName = null;
    IBinder binder = null;
    Scope[] scopes = null;
    Bundle extraArgs = null;
    Account account = null;
    long timeout = 0L;
    while (parcel.dataPosition() < end) {
      int header = g.a(parcel);
      switch (g.b(header)) {
        case 1:
          versionCode = g.d(parcel, header);
          break;
        case 2:
          serviceId = g.d(parcel, header);
          break;
        case 3:
          apiVersion = g.d(parcel, header);
          break;
        case 4:
          packageName = g.k(parcel, header);
          break;
        case 5:
          binder = g.l(parcel, header);
          break;
        case 6:
          scopes = g.b(parcel, header, Scope.CREATOR);
          break;
        case 7:
          extraArgs = g.m(parcel, header);
          break;
        case 8:
          account = g.a(parcel, header, Account.CREATOR);
          break;
        case 9:
          timeout = g.f(parcel, header);
          break;
        default:
          g.b(parcel, header);
          break;
      }
    }
    if (parcel.dataPosition() != end) {
      throw new zza$zza("Overread allowed size end=" + end, parcel);
    }
    return new GetServiceRequest(versionCode, serviceId, apiVersion, packageName, binder, scopes,
        extraArgs, account, timeout);
  }

  @Override
  public GetServiceRequest[] newArray(int size) {
    return new GetServiceRequest[size];
  }
}
