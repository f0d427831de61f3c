/*
 * Dialog button handler for BarcodeProActivity. Its stored kind picks the action: kind 0 starts
 * creating an export document for the current sheet, and any other kind asks the activity's
 * billing object to delete the sheet. The dialog and button index passed to onClick are ignored.
 */
package app.listeners;

import android.content.DialogInterface;
import android.net.Uri;

import com.excel.spreadsheet.activities.BarcodeProActivity;
import app.util.D_2;

import java.io.File;

public final class BarcodeClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final BarcodeProActivity activity;

    public BarcodeClickListener(BarcodeProActivity barcodeProActivity, int i) {
        this.kind = i;
        this.activity = barcodeProActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                // The shared static flag is raised before startCreateDocument is called, so it
                // already holds true during that call.
                D_2.saveToDevice = true;
                BarcodeProActivity barcodeProActivity = this.activity;
                String fileNameFor = D_2.k(barcodeProActivity.sheet.name);
                // The file name is D_2.k applied to the sheet name, and the location is the
                // absolute path of D_2.H's directory, parsed as a Uri; unlike the quick-table
                // export, the directory is not created first.
                barcodeProActivity.startCreateDocument(Uri.parse(new File(D_2.H(barcodeProActivity)).getAbsolutePath()), fileNameFor);
                return;
            default:
                BarcodeProActivity barcodeProActivity2 = this.activity;
                barcodeProActivity2.billing.deleteSheet(barcodeProActivity2.sheet);
                return;
        }
    }
}
