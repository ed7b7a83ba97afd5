package com.google.android.apps.motionstills;

import android.view.View;

/**
 * Forwards snap events of the mode selector to the camera fragment.
 */
class CameraSnapListener implements SnappingRecyclerView.OnSnapListener {
    /**
     * Keeps no state of its own; each snap is passed straight on with its parent and the snapped
     * child view.
     */
    private final CameraFragment cameraFragment;

    CameraSnapListener(CameraFragment cameraFragment) {
        this.cameraFragment = cameraFragment;
    }

    @Override
    public void onSnap(SnappingRecyclerView parent, View view) {
        cameraFragment.onModeSnapped(parent, view);
    }
}
