package app.listeners;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.excel.spreadsheet.activities.ActivityInvoice;

import app.sheet.tasks.SheetLoadTask;

public final class InvoiceRemoveListener implements DialogInterface.OnClickListener
{
    public final ActivityInvoice invoice;

    /**
     * Always false from the only constructor, so onClick always removes the item.
     */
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
            invoiceActivity.invoiceHandler.process(invoiceActivity.currentInvoice);
        }
        else
        {
            invoice.items.remove(position);

            ActivityInvoice invoiceActivity2 = invoice;

            invoiceActivity2.subtotal = String.valueOf(invoiceActivity2.calculateSubtotal());

            // taxPercent must parse as a number or parseDouble throws. With a subtotal of 200 and
            // a tax of 5, the tax is 10.0 and the total text is "210.0".
            double taxPercent = Double.parseDouble(invoiceActivity2.taxPercent);

            double taxAmount = Double.parseDouble(invoice.subtotal) * taxPercent / 100.0;

            invoice.total = String.valueOf(Double.parseDouble(invoice.subtotal) + taxAmount);

            invoice.binding.subtotalValue.setText(invoice.subtotal);

            invoice.binding.totalValue.setText(invoice.total);

            AsyncTask sheetLoadTask = new SheetLoadTask(invoice, 3);

            sheetLoadTask.execute();
        }
    }
}
