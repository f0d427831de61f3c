package app.excel;

import android.util.Log;

import app.util.D_2;

public final class PdfAdCallback extends m4.b_2 {

    @Override
    public final void w() {
    }

    @Override
    public final void v(L2.d_2 pdfAdError) {
        // On any load error the shared flag is reset to false, then the message is logged.
        D_2.j = false;
        Log.e("Pdf Error", pdfAdError.P);
    }
}
