/*
 * Answers the two buttons of the location dialog built by ActionClickListener: mode 0 starts
 * location updates through the activity's dataManager, and any other mode opens MapActivity for a
 * result.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.excel.spreadsheet.activities.AddInputsActivity;
import com.excel.spreadsheet.activities.MapActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final AddInputsActivity activity;
    public final int mode;

    public DialogClickListener(AddInputsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    private void handleClickA(DialogInterface dialog, int which) {
        activity.dataManager.startLocationUpdates(false);
    }

    private void handleClickB(DialogInterface dialog, int which) {
        AddInputsActivity activity = this.activity;
        Intent openMap = new Intent(activity, MapActivity.class);
        // The request code is the activity's maxRows value, so the result comes back to
        // onActivityResult under that code.
        activity.startActivityForResult(openMap, activity.maxRows);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                this.handleClickA(dialog, which);
                return;
            default:
                handleClickB(dialog, which);
        }
    }
}
