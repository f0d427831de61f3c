/*
 * Adds a prepared LinearLayout to the SheetDetailsActivity's headerLayout when run; the kind value
 * picks a switch case, but every case does the same add.
 */
package app.listeners;

import android.widget.LinearLayout;

import com.excel.spreadsheet.activities.SheetDetailsActivity;

public class AddLayoutRunnable implements Runnable {
    public final int kind;
    public final SheetDetailsActivity activity;
    public final LinearLayout layout;

    public AddLayoutRunnable(SheetDetailsActivity activity, LinearLayout layout, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
        this.layout = layout;
    }

    /**
     * addView changes the view tree, so run has to execute on the UI thread.
     */
    public final void run() {
        switch (kind) {
            case 0:
                activity.headerLayout.addView(layout);
                break;
            default:
                activity.headerLayout.addView(layout);
                break;
        }
    }
}
