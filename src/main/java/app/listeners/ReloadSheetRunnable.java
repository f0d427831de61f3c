/*
 * Reloads a SheetDetailsActivity's rows through its exportManager, using the first subsheet table
 * name and the spreadsheet's columns; every kind value takes the same path.
 */
package app.listeners;

import app.model.ColumnInfo;

import com.excel.spreadsheet.activities.SheetDetailsActivity;

import java.util.ArrayList;

public class ReloadSheetRunnable implements Runnable {
    public final int kind;
    public final SheetDetailsActivity activity;

    public ReloadSheetRunnable(SheetDetailsActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    public final void run() {
        switch (kind) {
            case 0:
                SheetDetailsActivity detailsActivity = this.activity;
                // subsheet_tablenames must have an entry 0, and spreadsheet.columns must be an
                // ArrayList at run time, because the cast below checks that.
                String tableName = (String) detailsActivity.spreadsheet.subsheet_tablenames.get(0);
                detailsActivity.exportManager.loadSheetRows(tableName, (ArrayList<ColumnInfo>) detailsActivity.spreadsheet.columns);
                break;
            default:
                SheetDetailsActivity sheetActivity = this.activity;
                String sheetName = (String) sheetActivity.spreadsheet.subsheet_tablenames.get(0);
                sheetActivity.exportManager.loadSheetRows(sheetName, (ArrayList<ColumnInfo>) sheetActivity.spreadsheet.columns);
                break;
        }
    }
}
