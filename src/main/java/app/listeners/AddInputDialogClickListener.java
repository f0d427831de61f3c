/*
 * Handles a dialog button press in one of two ways, chosen by mode. Mode 0 starts location updates
 * through the activity's image picker, and any other mode opens MapActivity for a result.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.excel.spreadsheet.activities.AddCustomInputActivity;
import com.excel.spreadsheet.activities.MapActivity;

public final class AddInputDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;

    public final AddCustomInputActivity activity;

    public AddInputDialogClickListener(AddCustomInputActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                this.activity.imagePicker.startLocationUpdates(false);
                break;
            default:
                AddCustomInputActivity activity = this.activity;
                // The result comes back to the activity's onActivityResult with
                // MAX_FREE_ROWS_PER_SHEET as its request code, so that handler must check for the
                // same value.
                activity.startActivityForResult(new Intent(activity, MapActivity.class), activity.MAX_FREE_ROWS_PER_SHEET);
                break;
        }
    }
}
