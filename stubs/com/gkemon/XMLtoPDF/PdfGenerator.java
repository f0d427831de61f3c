// Stand-in for the Android XML-to-PDF generator library (JitPack only, not served here).
// PdfGenerator.getBuilder()...build(listener) does the real work: each view given is drawn into a
// bitmap (a view not laid out yet is measured and laid out at its wanted size first), and each
// bitmap becomes one page of a PDF written to <folder>/<file name>.pdf, as a deflated RGB image
// the size of the view. It writes the PDF itself because the platform's PdfDocument has no
// native side under Robolectric. The listener is told start, then success (the file) or failure
// (the error), then finish, on the calling thread.
package com.gkemon.XMLtoPDF;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.gkemon.XMLtoPDF.model.FailureResponse;
import com.gkemon.XMLtoPDF.model.SuccessResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.DeflaterOutputStream;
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
            try {
                if (views.isEmpty()) {
                    throw new IllegalStateException("No view to print");
                }
                File folder = new File(folderPath);
                if (!folder.exists() && !folder.mkdirs()) {
                    throw new java.io.IOException("Cannot make folder " + folder);
                }
                File file = new File(folder, fileName.endsWith(".pdf") ? fileName : fileName + ".pdf");
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(pdf());
                }
                listener.onSuccess(new SuccessResponse(file));
            } catch (Exception e) {
                listener.onFailure(new FailureResponse(e));
            } finally {
                listener.onFinishPDFGeneration();
            }
        }

        /** Objects 1 and 2 are the catalog and the page tree; each page takes three: page, content, image. */
        private byte[] pdf() throws java.io.IOException {
            ByteArrayOutputStream pdf = new ByteArrayOutputStream();
            List<Integer> offsets = new ArrayList<>();
            write(pdf, "%PDF-1.4\n");
            StringBuilder kids = new StringBuilder();
            for (int i = 0; i < views.size(); i++) {
                kids.append(3 + 3 * i).append(" 0 R ");
            }
            object(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>", null);
            object(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + views.size() + " >>", null);
            for (int i = 0; i < views.size(); i++) {
                Bitmap bitmap = draw(views.get(i));
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int first = 3 + 3 * i;
                object(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height + "] /Resources << /XObject << /Im "
                        + (first + 2) + " 0 R >> >> /Contents " + (first + 1) + " 0 R >>", null);
                byte[] content = ("q " + width + " 0 0 " + height + " 0 0 cm /Im Do Q").getBytes(StandardCharsets.US_ASCII);
                object(pdf, offsets, "<< /Length " + content.length + " >>", content);
                ByteArrayOutputStream rgb = new ByteArrayOutputStream();
                try (DeflaterOutputStream deflater = new DeflaterOutputStream(rgb)) {
                    int[] pixels = new int[width * height];
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    for (int pixel : pixels) {
                        deflater.write(Color.red(pixel));
                        deflater.write(Color.green(pixel));
                        deflater.write(Color.blue(pixel));
                    }
                }
                object(pdf, offsets, "<< /Type /XObject /Subtype /Image /Width " + width + " /Height " + height
                        + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode /Length " + rgb.size() + " >>", rgb.toByteArray());
            }
            int xref = pdf.size();
            StringBuilder table = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
            for (int offset : offsets) {
                table.append(String.format(java.util.Locale.US, "%010d 00000 n \n", offset));
            }
            table.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
            write(pdf, table.toString());
            return pdf.toByteArray();
        }

        private static Bitmap draw(View view) {
            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            }
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            return bitmap;
        }

        private static void object(ByteArrayOutputStream pdf, List<Integer> offsets, String dictionary, byte[] stream) throws java.io.IOException {
            offsets.add(pdf.size());
            write(pdf, (offsets.size()) + " 0 obj\n" + dictionary + "\n");
            if (stream != null) {
                write(pdf, "stream\n");
                pdf.write(stream);
                write(pdf, "\nendstream\n");
            }
            write(pdf, "endobj\n");
        }

        private static void write(ByteArrayOutputStream pdf, String text) {
            byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
            pdf.write(bytes, 0, bytes.length);
        }
    }
}
