// Stand-in for the Android XML-to-PDF generator library (JitPack only, not served here).
// PdfGenerator.getBuilder()...build(listener) does the real work with the platform: each view
// given is drawn on its own page of an android.graphics.pdf.PdfDocument (a view not laid out
// yet is measured and laid out at its wanted size first), and the document is written to
// <folder>/<file name>.pdf. The listener is told start, then success (the file) or failure
// (the error), then finish, on the calling thread.
package com.gkemon.XMLtoPDF;

import android.content.Context;
import android.graphics.pdf.PdfDocument;
import android.view.View;

import com.gkemon.XMLtoPDF.model.FailureResponse;
import com.gkemon.XMLtoPDF.model.SuccessResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PdfGenerator {
    private PdfGenerator() {
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Context context;
        private final List<View> views = new ArrayList<>();
        private String fileName;
        private String folderPath;

        Builder() {
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder fromView(View... views) {
            this.views.addAll(Arrays.asList(views));
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setFolderNameOrPath(String folderPath) {
            this.folderPath = folderPath;
            return this;
        }

        public void build(PdfGeneratorListener listener) {
            listener.onStartPDFGeneration();
            PdfDocument document = new PdfDocument();
            try {
                if (views.isEmpty()) {
                    throw new IllegalStateException("No view to print");
                }
                for (int i = 0; i < views.size(); i++) {
                    View view = views.get(i);
                    if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                    }
                    PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(
                            Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), i + 1).create();
                    PdfDocument.Page page = document.startPage(pageInfo);
                    view.draw(page.getCanvas());
                    document.finishPage(page);
                }
                File folder = new File(folderPath);
                if (!folder.exists() && !folder.mkdirs()) {
                    throw new java.io.IOException("Cannot make folder " + folder);
                }
                File file = new File(folder, fileName.endsWith(".pdf") ? fileName : fileName + ".pdf");
                try (OutputStream out = new FileOutputStream(file)) {
                    document.writeTo(out);
                }
                listener.onSuccess(new SuccessResponse(document, file));
            } catch (Exception e) {
                listener.onFailure(new FailureResponse(e));
            } finally {
                document.close();
                listener.onFinishPDFGeneration();
            }
        }
    }
}
