/*
 * Global layout listener that, on the first layout pass, adds a faint gray GlowView to the top of
 * the album tray layout. The shadow's width is the tray layout's width and its height is whatever
 * the layout has above the tray's list.
 */
package com.google.android.apps.motionstills;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

final class ShadowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final GalleryActivity activity;

    ShadowLayoutListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        int width = activity.albumTrayLayout.getWidth();
        // For example, a tray layout 300 px tall holding a list 200 px tall gives a shadow 100 px
        // tall.
        int height = activity.albumTrayLayout.getHeight() - activity.trayRecyclerView.getHeight();
        GlowView shadowBackground = new GlowView(activity.appContext, width, height, 0, 0, 0, (int) activity.getResources().getDimension(ResourceIds.tray_shadow_height));
        shadowBackground.setColor(activity.getResources().getColor(ColorResources.ms_gray));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        shadowBackground.setLayoutParams(params);
        // The view is drawn at 10% opacity over the tray.
        shadowBackground.setAlpha(0.1f);
        activity.albumTrayLayout.addView(shadowBackground);
        // Unregistering keeps this a single run; otherwise every later layout pass would add
        // another shadow view.
        activity.albumTrayLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
