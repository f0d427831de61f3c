/*
 * Adds a prepared LinearLayout to the expense activity's header container when run, so the view is
 * attached on whichever thread the runnable is posted to.
 */
package app.listeners;

import android.widget.LinearLayout;

import com.excel.spreadsheet.activities.ExpenseDetailsActivity;

public final class ExpenseLayoutAddRunnable implements Runnable {

    public final LinearLayout layout;

    public final int mode;

    public final ExpenseDetailsActivity activity;

    public ExpenseLayoutAddRunnable(ExpenseDetailsActivity activity, LinearLayout layout, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final void run() {
        switch (mode) {
            case  0:
            default:
                // Run this once per layout, because addView throws IllegalStateException if the
                // layout already has a parent.
                this.activity.headerContainer.addView(this.layout);
                break;
        }
    }
}
