// Stand-in for Google Maps (needs Google Play services, absent under Robolectric): Marker, a
// marker added to the map (see GoogleMap.getMarkers in the stand-in).
package com.google.android.gms.maps.model;

public final class Marker {
    private LatLng position;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        this.position = latLng;
    }
}
