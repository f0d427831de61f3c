// Stand-in for the Android XML-to-PDF generator library (JitPack only, not served here):
// the listener PdfGenerator.Builder.build tells of the start, the success or failure, and the
// finish of one PDF.
package com.gkemon.XMLtoPDF;

import com.gkemon.XMLtoPDF.model.FailureResponse;
import com.gkemon.XMLtoPDF.model.SuccessResponse;

public abstract class PdfGeneratorListener {
    public void onStartPDFGeneration() {
    }

    public void onFinishPDFGeneration() {
    }

    public void onSuccess(SuccessResponse response) {
    }

    public void onFailure(FailureResponse failureResponse) {
    }
}
