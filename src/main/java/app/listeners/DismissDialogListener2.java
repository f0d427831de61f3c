/*
 * Click listener that closes one dialog. Every branch, default included, calls dismiss on the same
 * dialog, so all variants behave alike.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogListener2 implements View.OnClickListener {

    /**
     * Stored at construction but has no effect on what onClick does.
     */
    public final int variant;

    /**
     * Dialog closed on click. It must be non-null, or the click throws NullPointerException.
     */
    public final Dialog updateDialog;

    /**
     * Any int is accepted for the variant. Values outside 0 to 17 reach the default branch and
     * still dismiss.
     */
    public DismissDialogListener2(Dialog updateDialog, int variant) {

        this.variant = variant;
        this.updateDialog = updateDialog;
    }

    @Override
    public final void onClick(View v) {
        // Cases 0 to 17 and the default are identical, so a new variant needs no new case to work.
        switch (variant)
        {
            case 0:
                updateDialog.dismiss();
                break;

            case 1:
                updateDialog.dismiss();
                break;

            case 2:
                updateDialog.dismiss();
                break;

            case 3:
                updateDialog.dismiss();
                break;

            case 4:
                updateDialog.dismiss();
                break;

            case 5:
                updateDialog.dismiss();
                break;

            case 6:
                updateDialog.dismiss();
                break;

            case 7:
                updateDialog.dismiss();
                break;

            case 8:
                updateDialog.dismiss();
                break;

            case 9:
                updateDialog.dismiss();
                break;

            case 10:
                updateDialog.dismiss();
                break;

            case 11:
                updateDialog.dismiss();
                break;

            case 12:
                updateDialog.dismiss();
                break;

            case 13:
                updateDialog.dismiss();
                break;

            case 14:
                updateDialog.dismiss();
                break;

            case 15:
                updateDialog.dismiss();
                break;

            case 16:
                updateDialog.dismiss();
                break;

            case 17:
                updateDialog.dismiss();
                break;

            default:
                updateDialog.dismiss();
                break;
        }

    }
}
