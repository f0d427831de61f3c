/*
 * Runnable that appends a prepared LinearLayout to the listContainer of an ActivityTimetable;
 * every mode takes the same action.
 */
package app.listeners;

import android.widget.LinearLayout;

import com.excel.spreadsheet.activities.ActivityTimetable;

public final class TimetableAddViewTask implements Runnable {
    public final int mode;
    public final LinearLayout layout;
    public final ActivityTimetable timetable;

    public TimetableAddViewTask(ActivityTimetable activityTimetable, LinearLayout linearLayout, int i) {
        this.mode = i;
        this.timetable = activityTimetable;
        this.layout = linearLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ActivityTimetable activityTimetable = this.timetable;
        switch (this.mode) {
            case 0:
                // Run it on the UI thread and only once: the layout gains a parent here, and
                // adding it again throws IllegalStateException.
                activityTimetable.listContainer.addView(this.layout);
                break;
            default:
                activityTimetable.listContainer.addView(this.layout);
                break;
        }
    }
}
