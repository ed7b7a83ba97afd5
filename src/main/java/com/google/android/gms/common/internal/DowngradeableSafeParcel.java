/*
 * Abstract subtype of AbstractSafeParcelable that declares no members of its own.
 */
package com.google.android.gms.common.internal;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class DowngradeableSafeParcel extends AbstractSafeParcelable {
    static {
        new Object();
    }
}
