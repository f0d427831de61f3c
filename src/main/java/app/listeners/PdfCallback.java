/*
 * Receives the outcome of invoice PDF generation. A failure is only logged, while each success
 * raises the stored export count by one and sends an analytics event.
 */
package app.listeners;

import android.util.Log;

import com.excel.spreadsheet.activities.ActivityInvoice;

import com.gkemon.XMLtoPDF.PdfGeneratorListener;
import com.gkemon.XMLtoPDF.model.FailureResponse;
import com.gkemon.XMLtoPDF.model.SuccessResponse;

public final class PdfCallback extends PdfGeneratorListener {

    public final ActivityInvoice activity;

    public PdfCallback(ActivityInvoice activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(FailureResponse error) {
        Log.e("Error", error.getErrorMessage());
    }

    @Override
    public final void onSuccess(SuccessResponse response) {
        ActivityInvoice activity = this.activity;
        // Example: a stored export_count of 4 is written back as 5. putInt takes the value before
        // the key.
        int count = activity.preferenceStore.getInt("export_count") + 1;

        activity.preferenceStore.putInt(count, "export_count");
        activity.analyticsLogger.logEvent("ExportInvoicePdf", "ExportInvoicePdf");
    }
}
