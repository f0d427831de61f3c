/*
 * Adds a prepared LinearLayout to the marksheet's rows container when run, so the view is attached
 * on whichever thread the runnable is posted to.
 */
package app.listeners;

import android.widget.LinearLayout;

import com.excel.spreadsheet.activities.ActivityMarksheet;

public final class MarksheetLayoutRunnable implements Runnable {

    public final int mode;

    public final LinearLayout layout;

    public final ActivityMarksheet marksheet;

    public MarksheetLayoutRunnable(ActivityMarksheet marksheet, LinearLayout layout, int mode) {
        this.mode = mode;
        this.marksheet = marksheet;
        this.layout = layout;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
            default:
                // Run this once per layout, because addView throws IllegalStateException if the
                // layout already has a parent.
                this.marksheet.rowsContainer.addView(this.layout);
                break;
        }
    }
}
