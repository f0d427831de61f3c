/*
 * Runs one of four actions on a SheetDetailsActivity when a dialog button is pressed, chosen by
 * kind: delete the sheet after initialising the export manager, close the activity, export the
 * sheet to a file, or delete without initialising. The button index passed to onClick is ignored;
 * only kind decides.
 */
package app.listeners;

import android.content.DialogInterface;
import android.net.Uri;

import com.excel.spreadsheet.activities.SheetDetailsActivity;

import java.io.File;

public final class SheetDetailsDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SheetDetailsActivity activity;

    public SheetDetailsDialogListener(SheetDetailsActivity sheetDetailsActivity, int i) {
        this.kind = i;
        this.activity = sheetDetailsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        SheetDetailsActivity sheetDetailsActivity = this.activity;
        switch (kind) {
            // Kind 0 calls init with the activity as both arguments before deleteSheet, while the
            // default kind calls deleteSheet with no init.
            case 0:
                sheetDetailsActivity.exportManager.init(sheetDetailsActivity, sheetDetailsActivity);
                sheetDetailsActivity.exportManager.deleteSheet(sheetDetailsActivity.spreadsheet);
                return;
            case 1:
                sheetDetailsActivity.finish();
                return;
            case 2:
                // The D_2.saveToDevice flag is set before the file name is built from the sheet name.
                app.util.D_2.saveToDevice = true;
                String fileName = app.util.D_2.k(sheetDetailsActivity.spreadsheet.name);
                // The target Uri is parsed from the absolute path of a File built from D_2.H's
                // result, and the name comes from the sheet name above.
                sheetDetailsActivity.createExportDocument(Uri.parse(new File(app.util.D_2.H(sheetDetailsActivity)).getAbsolutePath()), fileName);
                return;
            default:
                sheetDetailsActivity.exportManager.deleteSheet(sheetDetailsActivity.spreadsheet);
                return;
        }
    }
}
