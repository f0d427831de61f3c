/*
 * Handles a dialog button for the barcode details screen and picks its action by the mode fixed at
 * construction. Mode 0 builds the export file name and target, stores them on the activity and
 * starts the activity's save-document flow. Any other mode asks the activity's rowLimiter to
 * delete the current spreadsheet.
 */
package app.listeners;

import android.content.DialogInterface;
import android.net.Uri;

import com.excel.spreadsheet.activities.BarcodeDetailsActivity;
import app.util.D_2;

import java.io.File;

/*
 * Dialog button handler for BarcodeDetailsActivity:
 * mode 0 prepares the export file and launches the save flow, other modes delete the spreadsheet.
 */
public final class BarcodeDetailsDialogListener implements DialogInterface.OnClickListener {

    public final int mode;
    public BarcodeDetailsDialogListener(BarcodeDetailsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final BarcodeDetailsActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                // This flag is set before the export target is built, so it is already true when
                // launchSaveDocument runs.
                D_2.saveToDevice = true;
                BarcodeDetailsActivity barcodeDetailsActivity = this.activity;
                String fileName = D_2.k(barcodeDetailsActivity.spreadsheet.name);
                barcodeDetailsActivity.exportFile = new File(D_2.H(barcodeDetailsActivity));
                barcodeDetailsActivity.exportUri = Uri.parse(barcodeDetailsActivity.exportFile.getAbsolutePath());
                barcodeDetailsActivity.launchSaveDocument(barcodeDetailsActivity.exportUri, fileName);
                return;
            default:
                this.activity.rowLimiter.deleteSheet(this.activity.spreadsheet);
                return;
        }
    }
}
