/*
 * Turns a tap on an AR asset item into a selectArAsset call on the adapter's fragment, passing the
 * tapped position and false.
 */
package com.google.android.apps.motionstills;

final class ArAssetSelectForwarder implements CameraFragment.ItemClickListener {
    private final ArAssetAdapter adapter;

    @Override // com.google.android.apps.motionstills.CameraFragment.ItemClickListener
    public final void onItemSelected(int position) {
        this.adapter.fragment.selectArAsset(position, false);
    }

    ArAssetSelectForwarder(ArAssetAdapter arAssetAdapter) {
        this.adapter = arAssetAdapter;
    }
}
