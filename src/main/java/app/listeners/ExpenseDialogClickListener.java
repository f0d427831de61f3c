package app.listeners;

import android.content.DialogInterface;
import android.net.Uri;

import com.excel.spreadsheet.activities.ExpenseDetailsActivity;
import app.util.D_2;

import java.io.File;

public final class ExpenseDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final ExpenseDetailsActivity activity;

    public ExpenseDialogClickListener(ExpenseDetailsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ExpenseDetailsActivity activity = this.activity;
        // Mode 0 sets D_2.saveToDevice, derives a file name from the sheet name and launches document
        // creation in the directory from D_2.H. Every other mode deletes the current sheet.
        switch (mode) {
            case 0:
                D_2.saveToDevice = true;
                String fileName = D_2.k(activity.spreadsheet.name);
                activity.createDocument(Uri.parse(new File(D_2.H(activity)).getAbsolutePath()), fileName);
                break;
            default:
                activity.repository.deleteSheet(activity.spreadsheet);
                break;
        }
    }
}
