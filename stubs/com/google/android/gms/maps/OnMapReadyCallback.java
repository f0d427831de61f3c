// Stand-in for Google Maps (needs Google Play services, absent under Robolectric):
// OnMapReadyCallback, told the map once SupportMapFragment.getMapAsync has it ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
