/*
 * Turns a tap on a capture-mode item into a setMode call on the adapter's fragment, passing the
 * tapped position.
 */
package com.google.android.apps.motionstills;

final class ModeSelectForwarder implements CameraFragment.ItemClickListener {
    private final ModeAdapter adapter;

    ModeSelectForwarder(ModeAdapter modeAdapter) {
        this.adapter = modeAdapter;
    }

    @Override // com.google.android.apps.motionstills.CameraFragment.ItemClickListener
    public final void onItemSelected(int position) {
        this.adapter.fragment.setMode(position);
    }
}
