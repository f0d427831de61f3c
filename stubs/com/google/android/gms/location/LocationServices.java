// Stand-in for Google Play services location (play-services-location is served, but its fused
// provider lives in Google Play services, which Robolectric has not, so its calls never answer
// there). Here:
// - SettingsApi.checkLocationSettings answers "satisfied" (Status SUCCESS);
// - FusedLocationApi.getLastLocation answers with the newest last-known location the platform
//   LocationManager holds (under Robolectric: what a test set with its ShadowLocationManager),
//   or null when there is none or the location permission is missing;
// - FusedLocationApi.requestLocationUpdates passes on every location the LocationManager's
//   enabled providers report, at the request's interval, on the main looper;
// - getFusedLocationProviderClient gives the task-based client (see FusedLocationProviderClient).
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public final class LocationServices {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API");

    public static final SettingsApi SettingsApi = (client, request) ->
            PendingResult.answered(new LocationSettingsResult(Status.RESULT_SUCCESS));

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        private final Map<LocationListener, android.location.LocationListener> registered = new HashMap<>();

        @Override
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            try {
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                }
            } catch (SecurityException e) {
                return null;
            }
            return best;
        }

        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
            android.location.LocationListener platformListener = listener::onLocationChanged;
            try {
                for (String provider : manager.getProviders(true)) {
                    manager.requestLocationUpdates(provider, request.getInterval(), 0f, platformListener, Looper.getMainLooper());
                }
                registered.put(listener, platformListener);
            } catch (SecurityException e) {
                return PendingResult.answered(new Status(13, e.getMessage()));
            }
            return PendingResult.answered(Status.RESULT_SUCCESS);
        }

        @Override
        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener platformListener = registered.remove(listener);
            if (platformListener != null) {
                ((LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(platformListener);
            }
            return PendingResult.answered(Status.RESULT_SUCCESS);
        }
    };

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    private LocationServices() {
    }
}
