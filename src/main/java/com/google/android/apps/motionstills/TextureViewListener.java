/*
 * First-frame listener for a texture view shown in a layout. It runs FadeInRunnable through
 * runOnUiThread, so the fade-in view changes are made on the UI thread whichever thread the
 * renderer calls from.
 */
package com.google.android.apps.motionstills;

import android.view.TextureView;
import android.widget.FrameLayout;

import com.google.android.libraries.motionstills.playback.FrameRenderer;

final class TextureViewListener implements FrameRenderer.FirstFrameListener {
    private final GalleryActivity activity;
    /**
     * Package-visible, with layout, because FadeInRunnable reads both.
     */
    final TextureView textureView;
    final FrameLayout layout;

    TextureViewListener(GalleryActivity activity, TextureView textureView, FrameLayout layout) {
        this.activity = activity;
        this.textureView = textureView;
        this.layout = layout;
    }

    @Override
    public final void onFirstFrameRendered() {
        this.activity.runOnUiThread(new FadeInRunnable(this));
    }
}
