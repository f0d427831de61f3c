/*
 * Show listener that turns the negative button (-2) of its AlertDialog black; it runs on show
 * because getButton returns null before the dialog is created.
 */
package app.ui2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

public final class DialogButtonColorizer implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public DialogButtonColorizer(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        this.dialog.getButton(-2).setTextColor(Color.BLACK);
    }
}
