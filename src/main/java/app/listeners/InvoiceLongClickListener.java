/*
 * Opens the delete confirmation for the row at position on a long press, but only while the
 * invoice has no sheet rows or is in edit mode.
 */
package app.listeners;

import android.view.View;

import com.excel.spreadsheet.activities.ActivityInvoice;

public final class InvoiceLongClickListener implements View.OnLongClickListener {

    public final ActivityInvoice invoice;
    public final int position;

    public InvoiceLongClickListener(ActivityInvoice invoice, int position) {
        this.invoice = invoice;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        ActivityInvoice invoice = this.invoice;
        if (invoice.sheetRows.size() > 0 && !invoice.editMode) {
            return false;
        }

        ActivityInvoice.showDeleteConfirmationDialog(invoice, position);
        // Both paths return false, so the long press is never reported as handled.
        return false;
    }
}
