package app.listeners;

import com.excel.spreadsheet.activities.ActivityTimeSheet;

import java.util.ArrayList;

/**
 * Mode 0 writes the current columns under the first table name, so tableNames must not be empty.
 * Other modes reload the rows.
 */
public final class TimeSheetRefreshTask implements Runnable {
    public final int mode;
    public final ActivityTimeSheet sheet;

    public TimeSheetRefreshTask(ActivityTimeSheet activityTimeSheet, int i) {
        this.mode = i;
        this.sheet = activityTimeSheet;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ActivityTimeSheet activityTimeSheet = this.sheet;
        switch (this.mode) {
            case 0:
                activityTimeSheet.sheetRepository.updateColumns((String) activityTimeSheet.spreadsheet.tableNames.get(0), (ArrayList) activityTimeSheet.spreadsheet.columns);
                break;
            default:
                int i = ActivityTimeSheet.DEFAULT_FLAG;
                activityTimeSheet.reloadRows();
                break;
        }
    }
}
