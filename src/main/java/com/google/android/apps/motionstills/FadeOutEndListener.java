package com.google.android.apps.motionstills;

import android.view.View;
import android.view.animation.Animation;

final class FadeOutEndListener implements Animation.AnimationListener {
    private final DelayedUiTask task;

    FadeOutEndListener(DelayedUiTask task) {
        this.task = task;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Do nothing.
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Order: hide the layout, clear the playlist, call onSwipeProgress(true), and only then
        // unlock touch and layout.
        task.activity.clearTrayUndoLayout.setVisibility(View.GONE);
        task.activity.trayAdapter.getPlaylist().clear();
        // The tray's list is told, as when a swipe ends the undo window early.
        task.activity.trayAdapter.notifyDataSetChanged();
        task.activity.onSwipeProgress(true);
        task.activity.clearingTray = false;
        task.activity.albumMenuBusy = false;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // Do nothing.
    }
}
