/*
 * Dialog click handler bound to one ActivityQuickTable. The dialog and clicked button index are
 * ignored, and only the kind fixed at construction decides the action.
 */
package app.listeners;

import android.content.DialogInterface;
import android.net.Uri;

import com.excel.spreadsheet.activities.ActivityQuickTable;
import app.util.D_2;

import java.io.File;

/**
 * Kind 0 exports the sheet to a document in the directory from D_2.H. Other kinds delete the sheet
 * through databaseHelper.
 */
public final class QuickTableClickListener3 implements DialogInterface.OnClickListener {
    public final int kind;
    public final ActivityQuickTable table;

    public QuickTableClickListener3(ActivityQuickTable activityQuickTable, int i) {
        this.kind = i;
        this.table = activityQuickTable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                ActivityQuickTable activityQuickTable = this.table;
                String fileNameFor = D_2.k(activityQuickTable.sheet.name);
                // The shared static flag is raised before the directory is checked and before
                // createDocument runs.
                D_2.saveToDevice = true;
                File file = new File(D_2.H(activityQuickTable));
                // mkdir creates only the last directory of the path. Its boolean result is
                // ignored, so createDocument is called with the path whether or not the directory
                // now exists.
                if (!file.exists()) {
                    file.mkdir();
                }
                activityQuickTable.createDocument(Uri.parse(file.getAbsolutePath()), fileNameFor);
                return;
            default:
                ActivityQuickTable activityQuickTable2 = this.table;
                activityQuickTable2.databaseHelper.deleteSheet(activityQuickTable2.sheet);
                return;
        }
    }
}
