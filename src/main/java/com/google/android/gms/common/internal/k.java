package com.google.android.gms.common.internal;

import android.app.Activity;
import android.content.Intent;

/**
 * Keeps an activity, intent and request code so the activity can be started for a result later,
 * when a() runs.
 */
final class k
extends j {
    private final Activity a;
    private final Intent b;
    private final int c;

    k(Activity activity, Intent intent, int requestCode) {
        this.a = activity;
        this.b = intent;
        this.c = requestCode;
    }

    @Override
    public final void a() {
        Activity activity = this.a;
        Intent intent = this.b;
        int requestCode = this.c;
        activity.startActivityForResult(intent, requestCode);
    }
}
