/*
 * Click handler for the confirm dialog's positive button; whatever button or dialog is passed, it
 * reports true through notifyConfirmed.
 */
package com.google.android.apps.motionstills;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {
    private final ConfirmDialogFragment dialogFragment;

    PositiveClickListener(ConfirmDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialogFragment.notifyConfirmed();
    }
}
