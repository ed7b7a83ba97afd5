/*
 * Run on the UI thread after a first frame is drawn: makes the texture view fully opaque and
 * invalidates its layout so the change is redrawn.
 */
package com.google.android.apps.motionstills;

final class FadeInRunnable implements Runnable {
    private final TextureViewListener source;

    FadeInRunnable(TextureViewListener source) {
        this.source = source;
    }

    @Override
    public final void run() {
        source.textureView.setAlpha(1.0f);
        source.layout.invalidate();
    }
}
