package app.listeners;

import com.excel.spreadsheet.activities.ExpenseDetailsActivity;

import java.util.ArrayList;

public final class ExpenseDetailsRefreshRunnable implements Runnable {

    public final int mode;

    public final ExpenseDetailsActivity activity;

    public ExpenseDetailsRefreshRunnable(ExpenseDetailsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ExpenseDetailsActivity activity = this.activity;
        // Every mode takes the same path: the rows are loaded from the first entry of
        // names, so names must hold at least one entry.
        switch (mode) {
            case 0:
            case 1:
            case 2:
            default:
                activity.repository.loadRows(activity.spreadsheet.subsheet_tablenames.get(0), (ArrayList) activity.spreadsheet.columns);
                break;
        }
    }
}
