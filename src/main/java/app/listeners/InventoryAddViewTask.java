/*
 * Runnable that appends a prepared LinearLayout to the contentLayout of an ActivityInventory when
 * run; mode 0 and every other mode take the same action.
 */
package app.listeners;

import android.widget.LinearLayout;

import com.excel.spreadsheet.activities.ActivityInventory;

public final class InventoryAddViewTask implements Runnable {
    public final int mode;
    public final LinearLayout layout;
    public final ActivityInventory inventory;

    public InventoryAddViewTask(ActivityInventory activityInventory, LinearLayout linearLayout, int i) {
        this.mode = i;
        this.inventory = activityInventory;
        this.layout = linearLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ActivityInventory activityInventory = this.inventory;
        switch (this.mode) {
            case 0:
                // Must run on the UI thread; adding a layout that is already attached elsewhere
                // throws IllegalStateException.
                activityInventory.contentLayout.addView(this.layout);
                break;
            default:
                activityInventory.contentLayout.addView(this.layout);
                break;
        }
    }
}
