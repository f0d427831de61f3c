// Stand-in for Google Play services location (fused provider absent under Robolectric):
// LocationListener, told each new location.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
