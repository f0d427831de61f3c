/*
 * Runnable that adds a prepared LinearLayout to the itemsContainer of an ActivityInvoice; the mode
 * value does not change what happens.
 */
package app.listeners;

import android.widget.LinearLayout;

import com.excel.spreadsheet.activities.ActivityInvoice;

public final class InvoiceAddViewTask implements Runnable {
    public final int mode;
    public final LinearLayout layout;
    public final ActivityInvoice invoice;

    public InvoiceAddViewTask(ActivityInvoice activityInvoice, LinearLayout linearLayout, int i) {
        this.mode = i;
        this.invoice = activityInvoice;
        this.layout = linearLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ActivityInvoice activityInvoice = this.invoice;
        switch (this.mode) {
            case 0:
                // Each run adds the same layout instance, so running one task twice throws
                // IllegalStateException because the layout already has a parent.
                activityInvoice.itemsContainer.addView(this.layout);
                break;
            default:
                activityInvoice.itemsContainer.addView(this.layout);
                break;
        }
    }
}
