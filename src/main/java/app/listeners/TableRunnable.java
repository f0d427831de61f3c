package app.listeners;

import com.excel.spreadsheet.activities.ActivityQuickTable;

/* Left out: library code, see README (imports only the left-out code uses)
import api.ServiceApi;
import api.ServiceOptions;
import api.ServiceOptionsDefaults;
import api.ServiceSettings;
import colors.ColorDefaults;
import app.location.LocationClient;
import tasks.Task2;
*/
import android.location.Location;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import app.versioning.TaskHandler;

import java.util.ArrayList;

/**
 * Kind 0 loads rows. Kind 1 requests location, sending success to TaskHandler and failure to
 * QuickTableSearchListener, which refreshes after a delay. Other kinds reload the first sheet's
 * rows.
 */
public final class TableRunnable implements Runnable {
    public final int kind;
    public final ActivityQuickTable table;

    public TableRunnable(ActivityQuickTable activityQuickTable, int i) {
        this.kind = i;
        this.table = activityQuickTable;
    }

    @Override
    public final void run() {
        ActivityQuickTable activityQuickTable = this.table;
        switch (this.kind) {
            case 0:
                int i = ActivityQuickTable.DEFAULT_FLAG;
                activityQuickTable.loadRows();
                return;
            case 1:
                /* Left out: library code, see README (LocationServices.getFusedLocationProviderClient inlined)
                ServiceApi colorApi = ColorDefaults.api;
                ServiceOptions options = ServiceOptionsDefaults.NONE;
                ServiceSettings settings = ServiceSettings.DEFAULT;
                ServiceApi api = LocationClient.API;
                */
                FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(activityQuickTable);
                Task<Location> task = locationClient.getLastLocation();
                // The success listener is registered with the activity as its first argument,
                // while the failure listener is not.
                task.addOnSuccessListener(activityQuickTable, new TaskHandler(activityQuickTable, 25));
                task.addOnFailureListener(new QuickTableSearchListener(activityQuickTable));
                return;
            default:
                activityQuickTable.databaseHelper.loadRows((String) activityQuickTable.sheet.subsheet_tablenames.get(0), (ArrayList) activityQuickTable.sheet.columns);
                return;
        }
    }
}
