/*
 * Runnable that appends a prepared LinearLayout to the bannerContent of an ActivityTimeSheet; both
 * branches are identical, so mode has no effect.
 */
package app.listeners;

import android.widget.LinearLayout;

import com.excel.spreadsheet.activities.ActivityTimeSheet;

public final class TimeSheetAddViewTask implements Runnable {
    public final int mode;
    public final LinearLayout layout;
    public final ActivityTimeSheet sheet;

    public TimeSheetAddViewTask(ActivityTimeSheet activityTimeSheet, LinearLayout linearLayout, int i) {
        this.mode = i;
        this.sheet = activityTimeSheet;
        this.layout = linearLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ActivityTimeSheet activityTimeSheet = this.sheet;
        switch (this.mode) {
            case 0:
                // View calls belong on the UI thread, and the layout must not already have a
                // parent or addView throws IllegalStateException.
                activityTimeSheet.bannerContent.addView(this.layout);
                break;
            default:
                activityTimeSheet.bannerContent.addView(this.layout);
                break;
        }
    }
}
