/*
 * Sets the activity's isLoaded flag on any touch; both type values behave the same.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.excel.spreadsheet.activities.ActivityQuickTable;

public final class TouchFlagListener implements View.OnTouchListener {
    public final int type;
    public final ActivityQuickTable activity;

    public TouchFlagListener(ActivityQuickTable activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (type) {
            case 0:
                activity.isLoaded = true;
                // Returning false leaves the touch unconsumed, so the view still handles it as
                // usual, for example as a click or scroll.
                return false;
            default:
                activity.isLoaded = true;
                return false;
        }
    }
}
