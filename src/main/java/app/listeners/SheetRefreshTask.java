/*
 * Holds its activity and mode until run, so the action happens on whichever thread executes it;
 * mode 0 and the default branch call the same loadRows.
 */
package app.listeners;

import app.model.ColumnInfo;

import com.excel.spreadsheet.R;
import com.excel.spreadsheet.activities.CustomDetailsActivity;

import java.util.ArrayList;

/**
 * Runs one action against a CustomDetailsActivity, chosen by mode. Mode 1 refreshes the search
 * hint. Every other mode loads the rows through sheetManager from the first table name, so
 * tableNames must not be empty.
 */
public final class SheetRefreshTask implements Runnable {
    public final int mode;
    public final CustomDetailsActivity activity;

    public SheetRefreshTask(CustomDetailsActivity customDetailsActivity, int i) {
        this.mode = i;
        this.activity = customDetailsActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CustomDetailsActivity customDetailsActivity = this.activity;
        switch (this.mode) {
            case 0:
                // columns must be an ArrayList at runtime, or this cast throws ClassCastException.
                customDetailsActivity.sheetManager.loadRows((String) customDetailsActivity.spreadsheet.subsheet_tablenames.get(0), (ArrayList) customDetailsActivity.spreadsheet.columns);
                break;
            case 1:
                String str = customDetailsActivity.sheetState.searchBy;
                // An empty searchBy means no column was picked, and the hint then names the column
                // at index 1, not 0. With columns A, B, C the hint reads the column prefix, a
                // space and B. With exactly one column get(1) throws, and the catch shows the
                // full-search hint instead. With no columns the hint is left as it was.
                if (str.equals("")) {
                    try {
                        if (customDetailsActivity.spreadsheet.columns.size() > 0) {
                            customDetailsActivity.searchView.setQueryHint(customDetailsActivity.getResources().getString(R.string.search_hint_column) + " " + ((ColumnInfo) customDetailsActivity.spreadsheet.columns.get(1)).name);
                        }
                    } catch (Exception e) {
                        customDetailsActivity.searchView.setQueryHint(customDetailsActivity.getResources().getString(R.string.search_hint_full));
                    }
                } else {
                    // A picked searchBy is shown as stored, after the prefix.
                    customDetailsActivity.searchView.setQueryHint(customDetailsActivity.getResources().getString(R.string.search_hint_column) + " " + customDetailsActivity.sheetState.searchBy);
                }
                break;
            default:
                customDetailsActivity.sheetManager.loadRows((String) customDetailsActivity.spreadsheet.subsheet_tablenames.get(0), (ArrayList) customDetailsActivity.spreadsheet.columns);
                break;
        }
    }
}
