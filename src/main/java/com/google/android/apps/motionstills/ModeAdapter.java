/*
 * Creates the view holders for the capture-mode picker. Each holder is wired to a
 * ModeSelectForwarder, so a tap calls setMode on the owning fragment.
 */
package com.google.android.apps.motionstills;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

final class ModeAdapter extends SelectableAdapter {
    final CameraFragment fragment;

    ModeAdapter(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.capture_mode, viewGroup, false);
        // Text size grows with controlScale only when controlScale is above 1, and is then capped
        // at max_mode_text_size. For example, 14 px scaled by 1.5 gives 21, and an 18 px cap
        // brings it down to 18; the cast then truncates to int.
        float textSize = this.fragment.getResources().getDimension(R.dimen.mode_text_size);
        if (this.fragment.controlScale > 1.0f) {
            textSize *= this.fragment.controlScale;
        }
        return new CameraFragment.ModeViewHolder(view, new ModeSelectForwarder(this), (int) this.fragment.getResources().getDimension(R.dimen.modes_horizontal_padding), this.fragment.modesSpacing, (int) Math.min(textSize, this.fragment.getResources().getDimension(R.dimen.max_mode_text_size)));
    }
}
