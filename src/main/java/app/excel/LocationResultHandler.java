package app.excel;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import R1.LocationCallback;
import holders.ContextHolder;
/* Left out: library code, see README (imports only the left-out code uses)
import com.google.android.gms.common.internal.z_2;
import D3.TaskSource;
import V2.ClientKey;
import V2.Result;
import W2.ApiClient;
import W2.ListenerHolder;
import app.location.LocationClient;
import app.location.LocationConstants;
import app.location.RequestUpdatesOperation;
import q3.LastLocationRequest;
import q3.SettingsResponse;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
*/
import androidx.core.content.ContextCompat;

/**
 * Handles the outcome of the settings check queued by LocationTracker.checkLocationSettings. Every
 * call works on the tracker's shared context, callback and apiClient.
 */
public final class LocationResultHandler implements ResultCallback<Result> {
    public final LocationTracker tracker;

    public LocationResultHandler(LocationTracker locationTracker) {
        this.tracker = locationTracker;
    }

    /**
     * Status 0 goes on to the permission check, the last location and the update request. Status 6
     * may prompt the user. Any other status returns without telling the callback anything.
     */
    @Override
    public final void onResult(Result result) {
        Status status = result.getStatus();

        LocationTracker tracker = this.tracker;
        int i = status.getStatusCode();
        Context context = tracker.context;
        LocationCallback locationCallback = tracker.callback;

        if (i != 0) {
            if (i != 6) {
                return;
            }
            if (tracker.promptForResolution) {
                try {
                    // The cast requires the tracker to have been built with an Activity. Any other
                    // Context throws ClassCastException, which the catch below does not handle.
                    Activity activity = (Activity) context;
                    PendingIntent resolution = status.getResolution();
                    if (resolution == null) {
                        return;
                    }
                    Preconditions.checkNotNull(resolution);
                    // Request code 79 comes back to this activity's onActivityResult, which is
                    // where the user's answer has to be picked up.
                    activity.startIntentSenderForResult(resolution.getIntentSender(), 79, null, 0, 0, 0);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                    locationCallback.onLocationUnavailable();
                }
                return;
            }
        } else {
            ContextHolder contextHolder = ContextHolder.instance;
            // Without fine location granted here, all location work below is skipped.
            if (contextHolder.hasPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
                boolean hasFine = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
                GoogleApiClient apiClient = tracker.apiClient;

                if (hasFine || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
                    /* Left out: library code, see README (FusedLocationApi.getLastLocation inlined)
                    Preconditions.a("GoogleApiClient parameter is required.", apiClient != null);
                    ClientKey clientKey = LocationConstants.clientKey;
                    LocationClient locationClient = (LocationClient) apiClient.getClient();
                    AtomicReference reference = new AtomicReference<>();
                    CountDownLatch latch = new CountDownLatch(1);
                    TaskSource taskSource = new TaskSource();
                    Location location = null;
                    boolean requested;
                    try {
                        locationClient.requestLastLocation(new LastLocationRequest(Long.MAX_VALUE, 0, false, null, null), taskSource);
                        requested = true;
                    } catch (Exception e) {
                        requested = false;
                    }
                    if (requested) {
                        taskSource.task.addListener(new z_2(reference, latch, 14));
                        // Waits up to 30 seconds for the last location, restoring the interrupt flag afterwards.
                        boolean interrupted = false;
                        try {
                            long remainingNanos = TimeUnit.SECONDS.toNanos(30L);
                            long deadline = System.nanoTime() + remainingNanos;
                            while (true) {
                                try {
                                    if (latch.await(remainingNanos, TimeUnit.NANOSECONDS)) {
                                        location = (Location) reference.get();
                                    }
                                    break;
                                } catch (InterruptedException e) {
                                    interrupted = true;
                                    // An interrupt does not restart the 30 s budget. If it arrives
                                    // at 12 s, the next wait gets the remaining 18 s. Past the
                                    // deadline, await returns false at once and location stays
                                    // null.
                                    remainingNanos = deadline - System.nanoTime();
                                }
                            }
                        } finally {
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                    */
                    // This overwrites any earlier fix, so a timeout or a failed request leaves
                    // tracker.location null.
                    tracker.location = location;
                    if (location != null) {
                        location.getLatitude();
                        tracker.location.getLongitude();
                    } else {
                        context.getResources().getString(2131952255);
                    }
                }

                // This is reached whenever hasPermissions passed, whether or not a last location
                // was found.
                LocationRequest locationRequest = tracker.locationRequest;
                // Looper.myLooper() is null on a thread without a looper, and the check below then
                // throws. onResult must therefore run on a looper thread.
                LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, tracker);
                /* Left out: library code, see README (FusedLocationApi.requestLocationUpdates inlined)
                Looper looper = Looper.myLooper();
                Preconditions.j(looper, "invalid null looper");
                String simpleName = LocationTracker.class.getSimpleName();
                ListenerHolder listenerHolder = new ListenerHolder(looper, tracker, simpleName);
                apiClient.execute(new RequestUpdatesOperation(apiClient, listenerHolder, locationRequest));
                */
                // This runs right after execute is called, not after any update has arrived. The
                // screens' onLocationUnavailable shows the loading dialog and fetches the last
                // location after a second.
                locationCallback.onLocationUnavailable();
                return;
            }
            // This is reached only when fine location is missing. Request code 3 identifies the
            // permission answer.
            if (tracker.promptForResolution) {
                contextHolder.requestPermissions(3, new String[]{"android.permission.ACCESS_FINE_LOCATION"});
                return;
            }
        }
        // Reached for status 6 when prompting is off, or for status 0 when fine location is
        // missing and prompting is off. The screens' onLocationUpdatesRequested starts again
        // with prompting on.
        locationCallback.onLocationUpdatesRequested();
    }

}
