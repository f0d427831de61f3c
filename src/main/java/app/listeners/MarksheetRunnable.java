package app.listeners;

import com.excel.spreadsheet.activities.ActivityMarksheet;

import java.util.ArrayList;

/**
 * action 0 saves the spreadsheet rows under items.get(0), so items must be non-empty. Any other
 * action reloads the rows.
 */
public final class MarksheetRunnable implements Runnable {
    public final int action;
    public final ActivityMarksheet marksheet;

    public MarksheetRunnable(ActivityMarksheet marksheet, int action) {
        this.action = action;
        this.marksheet = marksheet;
    }

    @Override
    public final void run() {
        ActivityMarksheet activity = this.marksheet;
        switch (action) {
            case 0:
                activity.sheetRepository.saveSheetRows((String) activity.spreadsheet.items.get(0), (ArrayList) activity.spreadsheet.rows);
                break;
            default:
                int sort = ActivityMarksheet.DEFAULT_FLAG;
                activity.reloadRows();
                break;
        }
    }
}
