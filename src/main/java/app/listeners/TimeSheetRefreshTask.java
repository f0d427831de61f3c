package app.listeners;

import com.excel.spreadsheet.activities.ActivityTimeSheet;

import java.util.ArrayList;

/**
 * Mode 0 loads the rows of the first table name with the current columns, so tableNames must not be empty.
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
                activityTimeSheet.sheetRepository.loadRows((String) activityTimeSheet.spreadsheet.subsheet_tablenames.get(0), (ArrayList) activityTimeSheet.spreadsheet.columns);
                break;
            default:
                int i = ActivityTimeSheet.DEFAULT_FLAG;
                activityTimeSheet.reloadRows();
                break;
        }
    }
}
