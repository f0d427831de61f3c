/*
 * Removes one line item from an invoice and recomputes its totals when the dialog is confirmed.
 * With refresh false, as the constructor sets it, onClick removes the row at the stored position
 * and stores the new subtotal and the subtotal plus tax in the activity's string fields. It then
 * shows both values in the bound views and starts a SheetLoadTask in mode 3.
 */
package app.listeners;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.excel.spreadsheet.activities.ActivityInvoice;

import app.sheet.tasks.SheetLoadTask;

public final class InvoiceRemoveListener implements DialogInterface.OnClickListener
{
    public final ActivityInvoice invoice;

    public final boolean refresh;

    public final int position;

    public InvoiceRemoveListener(ActivityInvoice invoiceActivity, int position)
    {
        this.invoice = invoiceActivity;
        this.refresh = false;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        ActivityInvoice invoiceActivity = invoice;

        if (refresh)
        {
            invoiceActivity.sheetRepository.deleteSheet(invoiceActivity.spreadsheet);
        }
        else
        {
            // position must be a valid index into rows, or remove throws before any total is
            // changed.
            invoice.rows.remove(position);

            ActivityInvoice invoiceActivity2 = invoice;

            invoiceActivity2.paymentTerms = String.valueOf(invoiceActivity2.calculateSubtotal());

            try {
                double taxPercent = Double.parseDouble(invoiceActivity2.taxRate);

                // Tax is a percentage of the subtotal: a subtotal of 200.0 with taxRate "5" gives
                // 10.0, so notes becomes "210.0".
                double taxAmount = Double.parseDouble(invoice.paymentTerms) * taxPercent / 100.0;

                invoice.notes = String.valueOf(Double.parseDouble(invoice.paymentTerms) + taxAmount);
            } catch (NumberFormatException e) {
                // If taxRate does not parse, notes keeps its earlier value, so the total view
                // below shows the previous total next to the new subtotal.
                Log.e("TAX", "Tax not a number", e);
            }

            invoice.binding.subtotalValue.setText(invoice.paymentTerms);

            invoice.binding.totalValue.setText(invoice.notes);

            AsyncTask sheetLoadTask = new SheetLoadTask(invoice, 3);

            sheetLoadTask.execute();
        }
    }
}
