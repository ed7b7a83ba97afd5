/*
 * Asks the user to confirm or cancel, using a dialog whose title, message and two button labels
 * come from the fragment's argument Bundle under the keys "title", "message", "positive_label" and
 * "negative_label". Its positive and negative buttons go through PositiveClickListener and
 * NegativeClickListener, which call back notifyConfirmed or notifyCancelled. Those report true or
 * false to whatever ConfirmListener was set, so setListener and the arguments must be in place
 * before the dialog is built.
 */
package com.google.android.apps.motionstills;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * A dialog alert asking the user to confirm or cancel an action.
 */
public class ConfirmDialogFragment extends DialogFragment {
    public static final String TAG = ConfirmDialogFragment.class.getSimpleName();

    /**
     * May stay null, in which case button clicks have no effect beyond closing the dialog.
     */
    private ConfirmListener listener;

    /** The listener interface definition for receiving confirmation results. */
    public interface ConfirmListener {
        public void onResult(boolean confirmed);
    }

    public final void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getArguments().getString("title");
        String message = getArguments().getString("message");
        String positiveLabel = getArguments().getString("positive_label");
        String negativeLabel = getArguments().getString("negative_label");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveLabel, new PositiveClickListener(this))
                .setNegativeButton(negativeLabel, new NegativeClickListener(this));
        return builder.create();
    }

    final void notifyCancelled() {
        if (listener != null) {
            listener.onResult(false);
        }
    }

    final void notifyConfirmed() {
        if (listener != null) {
            listener.onResult(true);
        }
    }
}
