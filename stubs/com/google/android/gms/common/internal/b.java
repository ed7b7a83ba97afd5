/*
 * Stand-in for play services' account lookup through an account accessor.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;

/** Reads the account out of an accessor. */
public final class b {
  private b() {}

  /** The accessor's account, or null without an accessor. */
  public static Account a(o accessor) {
    return accessor == null ? null : accessor.a();
  }
}
