/*
 * Touch listener that gives the same fixed answer for every event: true swallows all touches on
 * the view, false lets them pass on.
 */
package com.google.android.apps.motionstills;

import android.view.MotionEvent;
import android.view.View;

final class ConstantTouchListener implements View.OnTouchListener {
    private final boolean consumeTouch;

    ConstantTouchListener(boolean consumeTouch) {
        this.consumeTouch = consumeTouch;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return this.consumeTouch;
    }
}
