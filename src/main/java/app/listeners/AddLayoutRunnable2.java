/*
 * Runnable that appends a given LinearLayout to BarcodeProActivity's listContainer. The kind value
 * is stored, but both switch branches make the same addView call, so it never changes the result.
 */
package app.listeners;

import android.widget.LinearLayout;

import com.excel.spreadsheet.activities.BarcodeProActivity;

public final class AddLayoutRunnable2 implements Runnable {
    public final int kind;
    public final BarcodeProActivity activity;
    public final LinearLayout layout;

    public AddLayoutRunnable2(BarcodeProActivity barcodeProActivity, LinearLayout linearLayout, int i) {
        this.kind = i;
        this.activity = barcodeProActivity;
        this.layout = linearLayout;
    }

    @Override
    public final void run() {
        // addView fails with IllegalStateException if the layout already has a parent, so each
        // layout instance can be added this way only once.
        switch (this.kind) {
            case 0:
                this.activity.listContainer.addView(this.layout);
                return;
            default:
                this.activity.listContainer.addView(this.layout);
                return;
        }
    }
}
