/*
 * Runnable that appends a prepared LinearLayout to the headerLayout of a CustomDetailsActivity
 * when it runs; both mode branches do the same, so mode changes nothing.
 */
package app.listeners;

import android.widget.LinearLayout;

import com.excel.spreadsheet.activities.CustomDetailsActivity;

public final class DetailsAddViewTask implements Runnable {
    public final int mode;
    public final LinearLayout layout;
    public final CustomDetailsActivity activity;

    public DetailsAddViewTask(CustomDetailsActivity customDetailsActivity, LinearLayout linearLayout, int i) {
        this.mode = i;
        this.activity = customDetailsActivity;
        this.layout = linearLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CustomDetailsActivity customDetailsActivity = this.activity;
        switch (this.mode) {
            case 0:
                // addView touches the view tree, so run this on the UI thread; a layout that
                // already has a parent makes it throw IllegalStateException.
                customDetailsActivity.headerLayout.addView(this.layout);
                break;
            default:
                customDetailsActivity.headerLayout.addView(this.layout);
                break;
        }
    }
}
