package app.listeners;

import android.content.DialogInterface;
import android.net.Uri;

import com.excel.spreadsheet.activities.ActivityMarksheet;
import app.util.D_2;

import java.io.File;

public final class MarksheetDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final ActivityMarksheet marksheet;

    public MarksheetDialogClickListener(ActivityMarksheet marksheet, int mode) {
        this.mode = mode;
        this.marksheet = marksheet;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityMarksheet marksheet = this.marksheet;
        // Mode 0 deletes the sheet. Every other mode sets D_2.saveToDevice, derives a file name from the
        // sheet name and launches document creation. This is the reverse of the expense dialog's
        // modes.
        switch (mode) {
            case 0:
                marksheet.sheetRepository.deleteSheet(marksheet.spreadsheet);
                break;
            default:
                D_2.saveToDevice = true;
                String fileName = D_2.k(marksheet.spreadsheet.name);
                marksheet.launchCreateDocument(Uri.parse(new File(D_2.H(marksheet)).getAbsolutePath()), fileName);
                break;
        }
    }
}
