/*
 * On success of a location request, marks the device position on the map screen and zooms to it. A
 * null Location, which the task can return when no position is known, goes instead to
 * scheduleNavigation, the same path MapFailureListener takes.
 */
package app.listeners;

import android.location.Location;

import com.excel.spreadsheet.activities.MapActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;

public final class MapLocationCallback implements OnSuccessListener {
    public final MapActivity activity;

    public MapLocationCallback(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        Location location = (Location)obj;
        MapActivity mapactivity = activity;
        if (location != null) {
            // Mark the current location and zoom the map to it
            mapactivity.locationSource.dismissDialog();
            LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
            MarkerOptions markeroptions = new MarkerOptions();
            markeroptions.position(latlng);
            markeroptions.icon(MapActivity.createMarkerIcon(mapactivity));
            mapactivity.mapViewModel.addMarker(markeroptions);
            mapactivity.mapViewModel.moveCamera(CameraUpdateFactory.newLatLng(latlng));
            // The camera is centred first and then animated to zoom 11, so the zoom happens around
            // the new position.
            mapactivity.mapViewModel.animateCamera(CameraUpdateFactory.zoomTo(11F));
        } else
        {
            mapactivity.scheduleNavigation();
        }
    }
}
