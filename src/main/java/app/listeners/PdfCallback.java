package app.listeners;

import android.util.Log;

import com.excel.spreadsheet.activities.ActivityInvoice;

import app.errors.ExportError;
import m4.b_2;

/**
 * Handles the result of an invoice PDF export for ActivityInvoice.
 */
public final class PdfCallback extends b_2 {

    public final ActivityInvoice activity;

    public PdfCallback(ActivityInvoice activity) {
        this.activity = activity;
    }

    @Override
    public final void v(ExportError error) {
        // Failures are only logged. The export count is left unchanged.
        Log.e("Error", error.message);
    }

    @Override
    public final void w() {
        ActivityInvoice activity = this.activity;
        // Reads export_count, adds one, stores it back, then logs the export event.
        int count = activity.preferenceStore.getInt("export_count") + 1;

        activity.preferenceStore.putInt(count, "export_count");
        activity.analyticsLogger.logEvent("ExportInvoicePdf", "ExportInvoicePdf");
    }
}
