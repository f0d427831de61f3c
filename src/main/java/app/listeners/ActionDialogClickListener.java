/*
 * Acts on a dialog button press for a CustomDetailsActivity, with the action fixed by the mode
 * given at construction rather than by which button was pressed. Mode 0 and any unmatched mode
 * delete the activity's current spreadsheet through sheetManager. Mode 1 closes the screen, and
 * mode 2 hands an export target to createExportFile.
 */
package app.listeners;

import android.content.DialogInterface;
import android.net.Uri;

import com.excel.spreadsheet.activities.CustomDetailsActivity;
import app.util.D_2;

import java.io.File;

public final class ActionDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Values other than 0, 1 and 2 fall to the default branch, which deletes.
     */
    public final int mode;
    public final CustomDetailsActivity activity;

    public ActionDialogClickListener(CustomDetailsActivity customDetailsActivity, int i) {
        this.mode = i;
        this.activity = customDetailsActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        CustomDetailsActivity customDetailsActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Registers the activity on sheetManager before deleting. The default mode deletes
                // without touching callbacks.
                customDetailsActivity.sheetManager.init(customDetailsActivity, customDetailsActivity);
                customDetailsActivity.sheetManager.deleteSheet(customDetailsActivity.spreadsheet);
                break;
            case 1:
                customDetailsActivity.finish();
                break;
            case 2:
                // D_2.saveToDevice is set before the file name and directory are computed. The directory path
                // goes on as a Uri.
                D_2.saveToDevice = true;
                String fileName = D_2.k(customDetailsActivity.spreadsheet.name);
                // getAbsolutePath resolves the result of D_2.H against the working directory if it
                // is relative, before Uri.parse wraps it.
                File file = new File(D_2.H(customDetailsActivity));
                customDetailsActivity.createExportFile(Uri.parse(file.getAbsolutePath()), fileName);
                break;
            default:
                customDetailsActivity.sheetManager.deleteSheet(customDetailsActivity.spreadsheet);
                break;
        }
    }
}
