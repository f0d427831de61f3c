/*
 * When the location task fails, hands control to the map screen's scheduleNavigation, the same
 * step MapLocationCallback takes when no location comes back.
 */
package app.listeners;

import com.excel.spreadsheet.activities.MapActivity;
import com.google.android.gms.tasks.OnFailureListener;

public final class MapFailureListener implements OnFailureListener {
    public final MapActivity activity;

    public MapFailureListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exception) {
        MapActivity mapactivity = activity;
        mapactivity.scheduleNavigation();
    }
}
