package app.loaders;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.excel.spreadsheet.activities.BarcodeDetailsActivity;

/**
 * Posted by the barcode row dialog after it focuses the quantity field: opens the soft keyboard
 * for it.
 */
public final class SheetsLoader implements Runnable {
    public final BarcodeDetailsActivity activity;
    public final int kind;

    public SheetsLoader(BarcodeDetailsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
