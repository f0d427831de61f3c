/*
 * Acts on a dialog button for an ActivityTimeSheet, with the action fixed by mode rather than by
 * the button index. Mode 0 deletes the spreadsheet through sheetRepository. Every other mode
 * starts launchCreateDocument with a Uri built from D_2.H's path for this activity and the string
 * D_2.k returns for the sheet's name.
 */
package app.listeners;

import android.content.DialogInterface;
import android.net.Uri;

import com.excel.spreadsheet.activities.ActivityTimeSheet;
import app.util.D_2;

import java.io.File;

public final class TimeSheetDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ActivityTimeSheet sheet;

    public TimeSheetDialogClickListener(ActivityTimeSheet activityTimeSheet, int i) {
        this.mode = i;
        this.sheet = activityTimeSheet;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ActivityTimeSheet activityTimeSheet = this.sheet;
        switch (this.mode) {
            case 0:
                activityTimeSheet.sheetRepository.deleteSheet(activityTimeSheet.spreadsheet);
                break;
            default:
                // D_2.saveToDevice is set before the name and directory are computed. launchCreateDocument
                // then receives the path as a Uri.
                D_2.saveToDevice = true;
                String fileName = D_2.k(activityTimeSheet.spreadsheet.name);
                // getAbsolutePath resolves a relative result against the working directory before
                // Uri.parse wraps it.
                File file = new File(D_2.H(activityTimeSheet));
                activityTimeSheet.launchCreateDocument(Uri.parse(file.getAbsolutePath()), fileName);
                break;
        }
    }
}
