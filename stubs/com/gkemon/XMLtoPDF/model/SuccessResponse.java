// Stand-in for the Android XML-to-PDF generator library (JitPack only, not served here):
// the written PDF (its file and path).
package com.gkemon.XMLtoPDF.model;

import android.graphics.pdf.PdfDocument;

import java.io.File;

public final class SuccessResponse {
    private final PdfDocument pdfDocument;
    private final File file;

    public SuccessResponse(PdfDocument pdfDocument, File file) {
        this.pdfDocument = pdfDocument;
        this.file = file;
    }

    public PdfDocument getPdfDocument() {
        return pdfDocument;
    }

    public File getFile() {
        return file;
    }

    public String getPath() {
        return file.getAbsolutePath();
    }
}
