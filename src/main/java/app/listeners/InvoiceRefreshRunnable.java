package app.listeners;

import com.excel.spreadsheet.activities.ActivityInvoice;

import java.util.ArrayList;

public final class InvoiceRefreshRunnable implements Runnable {

    public final ActivityInvoice invoice;
    public final int mode;

    public InvoiceRefreshRunnable(ActivityInvoice invoice, int _mode) {
        mode = _mode;
        this.invoice = invoice;
    }

    @Override
    public final void run() {
        ActivityInvoice activity = this.invoice;
        // All modes load the rows from the sheet's first name, so names must hold at
        // least one entry.
        switch (mode) {
            case 0:
            case 1:
            default:
                activity.sheetRepository.loadRows((String) activity.spreadsheet.subsheet_tablenames.get(0), (ArrayList) activity.spreadsheet.columns);
                break;
        }
    }
}
