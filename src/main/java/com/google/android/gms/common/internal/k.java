/*
 * Keeps an activity, an intent and a request code, and when a() runs, starts that intent from the
 * activity so its result returns with that request code.
 */
package com.google.android.gms.common.internal;

import android.app.Activity;
import android.content.Intent;

final class k
extends j {
    private final Activity activity;
    private final Intent intent;
    private final int requestCode;

    k(Activity activity, Intent intent, int requestCode) {
        this.activity = activity;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
    public final void a() {
        this.activity.startActivityForResult(this.intent, this.requestCode);
    }
}
