/*
 * Drives the album overlay while a tray item is dragged toward removal. Starting a drag darkens
 * the overlay, shows the remove hint and marks the item selected. Entering a different zone
 * animates the overlay between black and red and tilts the trash lid. A drop clears all of this
 * and removes the item from the album if it landed in the LEFT zone.
 */
package com.google.android.apps.motionstills;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class TrayDragCallback implements TrayItemTouchHelperCallback.TrayDragListener {
    /**
     * Holds the last color animator started by setDragZone; a drop cancels it before the overlay
     * is reset to transparent.
     */
    private ValueAnimator colorAnimator;
    final GalleryActivity activity;
    private final int blackColor;
    /**
     * Holds the zone the last animation targeted; setDragZone animates only when the zone changes,
     * and each drag starts from RIGHT.
     */
    private int dragZone;
    private final int redColor;

    TrayDragCallback(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
        Resources resources = galleryActivity.getResources();
        this.redColor = ResourcesCompat.getColor(resources, R.color.ms_red, null);
        this.blackColor = ResourcesCompat.getColor(resources, R.color.ms_black, null);
        this.dragZone = TrayItemTouchHelperCallback.DragZone.RIGHT;
    }

    @Override
    public void setDragItem(RecyclerView.ViewHolder viewHolder) {
        this.activity.albumOverlay.setBackgroundColor(this.blackColor);
        Utils.fadeIn(this.activity.appContext, this.activity.removeClipText);
        // Because of this reset to RIGHT, the first move into LEFT animates black to red and the
        // lid from 0 to 45 degrees.
        this.dragZone = TrayItemTouchHelperCallback.DragZone.RIGHT;
        // Marks the dragged item selected, and dropInZone clears the mark.
        this.activity.trayAdapter.getPlaylist().get(viewHolder.getAdapterPosition()).setSelected(true);
    }

    @Override
    public void dropInZone(int zone, RecyclerView.ViewHolder viewHolder) {
        // The item is unmarked for every zone, before the LEFT check.
        this.activity.trayAdapter.getPlaylist().get(viewHolder.getAdapterPosition()).setSelected(false);
        if (this.colorAnimator != null) {
            this.colorAnimator.cancel();
        }
        this.activity.albumOverlay.setBackgroundColor(Color.TRANSPARENT);
        Utils.fadeOut(this.activity.appContext, this.activity.removeClipText);
        if (zone == TrayItemTouchHelperCallback.DragZone.LEFT) {
            Log.d(GalleryActivity.TAG, "Remove " + viewHolder.getAdapterPosition());
            // Hides the item before it is removed from the album.
            viewHolder.itemView.setVisibility(View.GONE);
            this.activity.removeFromAlbum(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void setDragZone(int zone) {
        int toDegrees;
        if (this.dragZone != zone) {
            this.dragZone = zone;
            // The defaults describe leaving LEFT, which is red to black and the lid from 45 to 0
            // degrees; entering LEFT swaps both.
            int fromColor = this.redColor;
            int toColor = this.blackColor;
            int fromDegrees = 45;
            // Any zone other than LEFT, not only RIGHT, takes the defaults.
            if (zone == TrayItemTouchHelperCallback.DragZone.LEFT) {
                fromColor = this.blackColor;
                toColor = this.redColor;
                fromDegrees = 0;
                toDegrees = 45;
            } else {
                toDegrees = 0;
            }
            // Each zone change starts a new 300 ms animator whose updates go through
            // BackgroundColorUpdater, and only the latest one is kept in colorAnimator.
            this.colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
            this.colorAnimator.setDuration(300L);
            this.colorAnimator.addUpdateListener(new BackgroundColorUpdater(this));
            this.colorAnimator.start();
            // The icon pivots on its bottom-right corner. Fill after keeps the final angle: 45
            // degrees in LEFT, otherwise 0.
            RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees,
                    Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
            rotateAnimation.setDuration(300L);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setFillEnabled(true);
            this.activity.trashLid.startAnimation(rotateAnimation);
        }
    }
}
