// Stand-in for Google Play services location (fused provider absent under Robolectric):
// SettingsApi. checkLocationSettings answers "satisfied" (Status SUCCESS) every time.
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public interface SettingsApi {
    PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest locationSettingsRequest);
}
