/*
 * Handles the confirm button of the import bottom sheet, where kind only sets the last argument to
 * importSheet: 0 passes false and every other value passes true. Both branches log
 * ImportAsTemplate on every click. They then import when the user is pro or has fewer than 10
 * sheets, and otherwise show the pro limit while leaving the sheet open.
 */
package app.listeners;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.excel.spreadsheet.activities.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ImportSheetClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Uri fileUri;
    public final Dialog dialog;
    public final EditText input;
    public final int kind;

    public ImportSheetClickListener(MainActivity activity, EditText input, BottomSheetDialog dialog, Uri fileUri, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
        this.fileUri = fileUri;
    }

    @Override
    public final void onClick(View view) {
        // Non-pro users may import only while they have fewer than 10 sheets
        switch (kind) {
            default:
                MainActivity mainactivity = activity;
                mainactivity.analytics.logEvent("ImportAsTemplate", "ImportAsTemplate");
                String s;
                if (mainactivity.prefs.getBoolean("isExcelledProActive")) {
                    // An empty name field falls back to the host's templateName, but a name made
                    // only of spaces is not empty and is used as typed.
                    s = input.getText().toString().equalsIgnoreCase("") ? mainactivity.templateName : input.getText().toString();
                    // The sheet is dismissed and the progress dialog shown before importSheet is
                    // called.
                    dialog.dismiss();
                    mainactivity.progressDialog.show();
                    mainactivity.importSheet(fileUri, s, true);
                } else
                if (mainactivity.sheetData.sheets.size() < 10) {
                    s = input.getText().toString().equalsIgnoreCase("") ? mainactivity.templateName : input.getText().toString();
                    dialog.dismiss();
                    mainactivity.progressDialog.show();
                    mainactivity.importSheet(fileUri, s, true);
                } else
                {
                    // The bottom sheet is not dismissed on this path, so the user stays on it
                    // after showProLimit.
                    mainactivity.showProLimit();
                }
                break;

            case 0:
                MainActivity mainactivity1 = activity;
                mainactivity1.analytics.logEvent("ImportAsTemplate", "ImportAsTemplate");
                String s1;
                // Same flow as the branch above, but the import is flagged false.
                if (mainactivity1.prefs.getBoolean("isExcelledProActive")) {
                    s1 = input.getText().toString().equalsIgnoreCase("") ? mainactivity1.templateName : input.getText().toString();
                    dialog.dismiss();
                    mainactivity1.progressDialog.show();
                    mainactivity1.importSheet(fileUri, s1, false);
                } else
                if (mainactivity1.sheetData.sheets.size() < 10) {
                    s1 = input.getText().toString().equalsIgnoreCase("") ? mainactivity1.templateName : input.getText().toString();
                    dialog.dismiss();
                    mainactivity1.progressDialog.show();
                    mainactivity1.importSheet(fileUri, s1, false);
                } else
                {
                    mainactivity1.showProLimit();
                }
                break;
        }
    }
}
