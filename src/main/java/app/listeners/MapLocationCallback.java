package app.listeners;

import android.location.Location;

import com.excel.spreadsheet.activities.MapActivity;
import com.google.android.gms.maps.model.LatLng;

public final class MapLocationCallback implements D3.g_2 {
    public final MapActivity activity;

    public MapLocationCallback(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d(Object obj) {
        // A null location takes the same scheduleNavigation fallback as MapFailureListener.
        Location location = (Location)obj;
        MapActivity mapactivity = activity;
        if (location != null) {
            // Mark the current location and zoom the map to it
            mapactivity.locationSource.dismissDialog();
            LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
            v3.a_2 markeroptions = new v3.a_2();
            markeroptions.i = latlng;
            markeroptions.U = MapActivity.createMarkerIcon(mapactivity);
            mapactivity.mapViewModel.k(markeroptions);
            mapactivity.mapViewModel.s(c3.a_2.w(latlng));
            mapactivity.mapViewModel.l(c3.a_2.F(11F));
        } else
        {
            mapactivity.scheduleNavigation();
        }
    }
}
