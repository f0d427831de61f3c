/*
 * Appends a prepared row layout to the attendance activity's rowsLayout when run as a Runnable;
 * kind is stored, but every value takes the same addView path.
 */
package app.listeners;

import android.widget.LinearLayout;

import com.excel.spreadsheet.activities.ActivityAttendance;

public final class AttendanceLayoutAdder implements Runnable {
    public final ActivityAttendance attendance;
    public final LinearLayout layout;
    public final int kind;

    public AttendanceLayoutAdder(ActivityAttendance activityAttendance, LinearLayout linearLayout, int kind){
        this.kind = kind;
        this.attendance = activityAttendance;
        this.layout = linearLayout;
    }

    @Override
    public final void run(){
        switch (this.kind){
            case 0:
                // addView throws IllegalStateException if the layout already has a parent, so each
                // instance should run only once.
                this.attendance.rowsLayout.addView(this.layout);
                return;
            default:
                this.attendance.rowsLayout.addView(this.layout);
                return;
        }
    }
}
