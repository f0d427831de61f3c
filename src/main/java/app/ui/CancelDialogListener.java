package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancel listener of an editor's currency dialog (kind 1 ActivityInvoice, kind 2
 * ExpenseDetailsActivity): a sheet has no currency until one is saved, so cancelling the
 * dialog leaves the editor.
 */
public final class CancelDialogListener implements DialogInterface.OnCancelListener {
    public final Activity activity;
    public final int kind;

    public CancelDialogListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
