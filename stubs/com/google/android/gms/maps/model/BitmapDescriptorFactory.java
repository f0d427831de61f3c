// Stand-in for Google Maps (needs Google Play services, absent under Robolectric):
// BitmapDescriptorFactory. fromBitmap wraps the bitmap as a marker image.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
