/*
 * Global layout listener that finishes the gallery's first layout once the list has been laid out.
 * Under layoutLock it removes itself, shifts the list down, sets layoutReady, wakes every thread
 * waiting on the lock and sets the list's elevation to 1.
 */
package com.google.android.apps.motionstills;

import android.view.ViewTreeObserver;

final class ToolbarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final GalleryActivity activity;

    ToolbarLayoutListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        synchronized (this.activity.layoutLock) {
            // The check makes the work happen once, even if a queued layout pass calls in after
            // the listener is removed.
            if (!this.activity.layoutReady) {
                this.activity.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The offset is the camera container's height less overscrollHeight; for example,
                // 800 - 40 puts the list 760 px down.
                this.activity.recyclerView.setTranslationY(this.activity.cameraContainer.getHeight() - this.activity.overscrollHeight);
                this.activity.layoutReady = true;
                // Called while the lock is held, after layoutReady is set, so a waiter that wakes
                // sees the flag as true.
                this.activity.layoutLock.notifyAll();
                this.activity.recyclerView.setZ(1.0f);
            }
        }
    }
}
