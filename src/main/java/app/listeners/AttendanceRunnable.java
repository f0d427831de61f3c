/*
 * Reloads attendance rows by one of two routes, chosen by the variant given at construction.
 */
package app.listeners;

import com.excel.spreadsheet.activities.ActivityAttendance;

import java.util.ArrayList;

public final class AttendanceRunnable implements Runnable {
    public final int variant;

    public final ActivityAttendance activity_;

    public AttendanceRunnable(ActivityAttendance activity, int variant) {
        this.variant = variant;
        this.activity_ = activity;
    }

    @Override
    public final void run() {
        switch (variant)
        {
            // Variant 0 has the activity's database object load rows, passing the spreadsheet's
            // column list along with the table name.
            case 0:
                // Rows are loaded from the first entry of tableNames, so tableNames must not be
                // empty or get(0) throws.
                this.activity_.
                        database.loadRows((String) this.activity_.
                                spreadsheet.subsheet_tablenames.get(0),
                        (ArrayList) this.activity_.spreadsheet.columns);
                break;

            // Any other variant delegates to the activity's own loadRows, which receives no table
            // name or columns from here.
            default:

                int AttendanceRunnableQuCheck = ActivityAttendance.INITIAL_STATE;
                activity_.loadRows();

                break;
        }
    }

}
