/*
 * Click handler for the confirm dialog's negative button; whatever button or dialog is passed, it
 * reports false through notifyCancelled.
 */
package com.google.android.apps.motionstills;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {
    private final ConfirmDialogFragment dialogFragment;

    NegativeClickListener(ConfirmDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialogFragment.notifyCancelled();
    }
}
