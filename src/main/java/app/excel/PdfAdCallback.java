/*
 * Listens for PDF generation results. Success is ignored, and failure sets D_2.exportPickerOpen to
 * false and logs the error message.
 */
package app.excel;

import android.util.Log;

import app.util.D_2;
import com.gkemon.XMLtoPDF.PdfGeneratorListener;
import com.gkemon.XMLtoPDF.model.FailureResponse;
import com.gkemon.XMLtoPDF.model.SuccessResponse;

public final class PdfAdCallback extends PdfGeneratorListener {

    @Override
    public final void onSuccess(SuccessResponse response) {
    }

    @Override
    public final void onFailure(FailureResponse pdfAdError) {
        D_2.exportPickerOpen = false;
        Log.e("Pdf Error", pdfAdError.getErrorMessage());
    }
}
