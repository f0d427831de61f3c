/*
 * Refreshes the timetable screen's rows, with the action chosen by the mode given at construction.
 * Mode 0 asks the database to load the rows of the first subsheet table with the spreadsheet's
 * columns, and any other mode calls reloadRows on the activity.
 */
package app.listeners;

import com.excel.spreadsheet.activities.ActivityTimetable;

import java.util.ArrayList;

public final class TimetableRunnable implements Runnable
{
    public final int mode;

    public final ActivityTimetable timetable;

    public TimetableRunnable(ActivityTimetable activityTimetable, int i)
    {
        this.mode = i;
        this.timetable = activityTimetable;
    }

    @Override
    public final void run()
    {
        ActivityTimetable timetableActivity = this.timetable;

        switch(mode)
        {
            case 0:
                // The spreadsheet must list at least one subsheet table name, or get(0) throws.
                String nameType = (String) timetableActivity.spreadsheet.subsheet_tablenames.get(0);

                timetableActivity.database.loadRows(nameType, (ArrayList) timetableActivity.spreadsheet.columns);

                break;

            default:
                int i = ActivityTimetable.INITIAL_STATE;
                timetableActivity.reloadRows();
        }
    }
}
