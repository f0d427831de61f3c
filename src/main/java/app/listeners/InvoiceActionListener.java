/*
 * Handles a dialog button on the invoice screen, choosing between two actions by the mode fixed at
 * construction. Mode 0 raises a static save-to-device flag and starts a create-document request
 * for the invoice, and any other mode deletes the invoice's sheet through the repository.
 */
package app.listeners;

import android.content.DialogInterface;
import android.net.Uri;

import com.excel.spreadsheet.activities.ActivityInvoice;

import java.io.File;

public final class InvoiceActionListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ActivityInvoice invoice;

    public InvoiceActionListener(ActivityInvoice invoiceActivity, int i) {
        this.mode = i;
        this.invoice = invoiceActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ActivityInvoice invoiceActivity = this.invoice;
        switch(mode)
        {
            case 0:
                app.util.D_2.saveToDevice = true;
                String label = app.util.D_2.k(invoiceActivity.spreadsheet.name);
                // The path returned for the activity is wrapped in a File only to take its
                // absolute form, which is then parsed as a Uri.
                Uri fileUri = Uri.parse(new File(app.util.D_2.H(invoiceActivity)).getAbsolutePath());
                invoiceActivity.launchCreateDocument(fileUri, label);
                break;

            default:
                invoiceActivity.sheetRepository.deleteSheet(invoiceActivity.spreadsheet);
                break;

        }
    }
}
