/*
 * Stand-in for play services' account accessor interface: an accessor is a binder object in this
 * process that gives out one account. No remote accessor is looked up.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;

/** Gives out an account; a(IBinder) finds the accessor a binder stands for. */
public interface o extends IInterface {
  String DESCRIPTOR = "com.google.android.gms.common.internal.o";

  Account a();

  /** The accessor the binder holds, or null for a null binder or one that holds none. */
  static o a(IBinder binder) {
    IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
    return local instanceof o ? (o) local : null;
  }
}
