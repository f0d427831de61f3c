/*
 * Loads rows for a barcode details screen: it reads the spreadsheet's first sub-sheet table name
 * and its column list and passes both to the activity's rowLimiter. The mode is stored, but every
 * branch makes the same call.
 */
package app.listeners;

import com.excel.spreadsheet.activities.BarcodeDetailsActivity;

import java.util.ArrayList;

/*
 * Passes the spreadsheet's first title and its column list to the activity's rowLimiter.
 * Every mode does the same work.
 */
public final class BarcodeDetailsTask implements Runnable {
    public final int mode;
    public final BarcodeDetailsActivity activity;
    public BarcodeDetailsTask(BarcodeDetailsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                BarcodeDetailsActivity barcodeDetailsActivity = this.activity;
                // get(0) throws IndexOutOfBoundsException if subsheet_tablenames is empty, and the
                // casts throw ClassCastException unless the first entry is a String and columns is
                // an ArrayList.
                barcodeDetailsActivity.rowLimiter.loadRows((String) barcodeDetailsActivity.spreadsheet.subsheet_tablenames.get(0), (ArrayList) barcodeDetailsActivity.spreadsheet.columns);
                return;
            }
            case 1: {
                BarcodeDetailsActivity barcodeDetailsActivity2 = this.activity;
                barcodeDetailsActivity2.rowLimiter.loadRows((String) barcodeDetailsActivity2.spreadsheet.subsheet_tablenames.get(0), (ArrayList) barcodeDetailsActivity2.spreadsheet.columns);
                return;
            }
            case 2: {
                BarcodeDetailsActivity barcodeDetailsActivity3 = this.activity;
                barcodeDetailsActivity3.rowLimiter.loadRows((String) barcodeDetailsActivity3.spreadsheet.subsheet_tablenames.get(0), (ArrayList) barcodeDetailsActivity3.spreadsheet.columns);
                return;
            }
            default: {
                BarcodeDetailsActivity barcodeDetailsActivity4 = this.activity;
                // The default branch takes any mode outside 0 to 2, so no mode value is rejected.
                barcodeDetailsActivity4.rowLimiter.loadRows((String) barcodeDetailsActivity4.spreadsheet.subsheet_tablenames.get(0), (ArrayList) barcodeDetailsActivity4.spreadsheet.columns);
                return;
            }
        }
    }
}
