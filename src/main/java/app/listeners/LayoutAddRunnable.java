/*
 * Appends a prepared LinearLayout to the barcode details screen's listContainer when run. Both
 * mode branches do the same thing, so the mode has no effect.
 */
package app.listeners;

import android.widget.LinearLayout;

import com.excel.spreadsheet.activities.BarcodeDetailsActivity;

public final class LayoutAddRunnable implements Runnable {

		public final int mode;
	    public final BarcodeDetailsActivity activity;
	    public final LinearLayout layout;

	    public LayoutAddRunnable(BarcodeDetailsActivity activity, LinearLayout linearLayout, int mode) {
	        this.mode = mode;
        this.activity = activity;
	        this.layout = linearLayout;
	    }

	    /**
	     * Adds a layout view into the list container.
	     */
	    @Override
public final void run() {
	        switch (mode) {
	            case 0:
					// Android's addView throws IllegalStateException if this layout already has a
					// parent, so running the same instance twice without first removing the view
					// throws.
					this.activity.listContainer.addView(this.layout);
	                break;

	            default:
					this.activity.listContainer.addView(this.layout);
	                break;
	        }
	    }
}
