/*
 * Creates the view holders for the AR asset picker. Each holder gets its own
 * ArAssetSelectForwarder and the fragment's arThumbnailSize, so a tap selects that asset on the
 * owning CameraFragment.
 */
package com.google.android.apps.motionstills;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

final class ArAssetAdapter extends SelectableAdapter {
    final CameraFragment fragment;

    ArAssetAdapter(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The item is inflated with attachToRoot false because the RecyclerView attaches item
        // views itself.
        return new CameraFragment.AssetViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ar_asset, viewGroup, false), new ArAssetSelectForwarder(this), this.fragment.arThumbnailSize);
    }
}
