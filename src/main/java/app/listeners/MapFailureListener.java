package app.listeners;

import com.excel.spreadsheet.activities.MapActivity;

public final class MapFailureListener implements D3.f_2 {
    public final MapActivity activity;

    public MapFailureListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exception) {
        // Any failure, whatever the exception, falls back to scheduleNavigation.
        MapActivity mapactivity = activity;
        mapactivity.scheduleNavigation();
    }
}
