/*
 * Writes GetServiceRequest and AuthAccountRequest into a Parcel and reads them back through each
 * class's CREATOR. The first test checks that every field survives, including the nested Account,
 * Scope array and Bundle, and the second that absent fields come back null rather than filled in.
 */
package com.google.android.gms.common.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.accounts.Account;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SafeParcelRoundTripTest {

  private static Parcel written(Parcelable parcelable) {
    Parcel parcel = Parcel.obtain();
    parcelable.writeToParcel(parcel, 0);
    // Rewinds to the start so createFromParcel reads what was just written; left at the end it
    // would read past the data.
    parcel.setDataPosition(0);
    return parcel;
  }

  @Test
  public void getServiceRequestRoundTripsNestedAccountScopesAndExtras() {
    Binder binder = new Binder();
    Scope[] scopes = {new Scope("email"), new Scope("profile")};
    Bundle extras = new Bundle();
    extras.putString("key", "value");
    Account account = new Account("user@example.com", "com.example");

    GetServiceRequest read = GetServiceRequest.CREATOR.createFromParcel(written(
        new GetServiceRequest(3, 4, 5, "com.example.app", binder, scopes, extras, account, 6L)));

    assertEquals(3, read.versionCode);
    assertEquals(4, read.serviceId);
    assertEquals(5, read.apiVersion);
    assertEquals("com.example.app", read.packageName);
    // The same object, not merely an equal one: within this one process the binder comes back as
    // the instance that was written.
    assertSame(binder, read.binder);
    assertArrayEquals(scopes, read.scopes);
    assertEquals("value", read.extraArgs.getString("key"));
    assertEquals(account, read.account);
    assertEquals(6L, read.timeout);
  }

  @Test
  public void authAccountRequestKeepsAbsentFieldsNull() {
    AuthAccountRequest read = AuthAccountRequest.CREATOR.createFromParcel(
        written(new AuthAccountRequest(2, null, new Scope[0], null, 7)));

    assertEquals(2, read.versionCode);
    assertNull(read.accountAccessor);
    // An empty scope array must come back empty rather than null, while the null accessor and
    // session id stay null and the request id returns boxed as 7.
    assertEquals(0, read.scopes.length);
    assertNull(read.sessionId);
    assertEquals(Integer.valueOf(7), read.requestId);
  }

}
