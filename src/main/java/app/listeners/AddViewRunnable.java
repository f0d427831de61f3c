/*
 * Runnable that, when run, appends the given row layout to the activity's rowsLayout; a layout
 * that already has a parent makes addView throw IllegalStateException.
 */
package app.listeners;

import android.widget.LinearLayout;

import com.excel.spreadsheet.activities.ActivityQuickTable;

public final class AddViewRunnable implements Runnable {
    public final ActivityQuickTable activity;
    public final LinearLayout layout;
    public final int mode;

    public AddViewRunnable(ActivityQuickTable activity, LinearLayout layout, int mode) {
        this.activity = activity;
        this.layout = layout;
        this.mode = mode;
    }

    @Override
    public void run() {
        activity.rowsLayout.addView(layout);
    }
}
