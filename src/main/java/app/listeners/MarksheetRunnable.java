/*
 * Runnable that refreshes the marksheet's rows on whatever thread runs it: action 0 asks
 * sheetRepository to load the rows for the sheet's first sub-sheet table name using the sheet's
 * columns, and any other action calls the activity's reloadRows.
 */
package app.listeners;

import com.excel.spreadsheet.activities.ActivityMarksheet;

import java.util.ArrayList;

/**
 * action 0 loads the spreadsheet rows from items.get(0), so items must be non-empty. Any other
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
                // Throws IndexOutOfBoundsException when subsheet_tablenames is empty, and
                // ClassCastException if its first entry is not a String or columns is not an
                // ArrayList.
                activity.sheetRepository.loadRows((String) activity.spreadsheet.subsheet_tablenames.get(0), (ArrayList) activity.spreadsheet.columns);
                break;
            default:
                int sort = ActivityMarksheet.DEFAULT_FLAG;
                activity.reloadRows();
                break;
        }
    }
}
