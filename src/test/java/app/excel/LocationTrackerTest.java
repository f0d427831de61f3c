/*
 * Checks under Robolectric how LocationTracker reports back to the screen that starts it. start()
 * builds an activity, enables the GPS provider with a stored last fix, optionally grants fine
 * location, calls startLocationUpdates(false) and drains the main looper. Each test then reads
 * which callbacks the screen recorded and in what order, whether a permission dialog was
 * requested, and which location the tracker kept. The flag passed to startLocationUpdates decides
 * whether a missing permission is only reported or actually requested.
 */
package app.excel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.android.gms.common.ConnectionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import R1.LocationCallback;

/** The settings check that the location screens start: what the tracker tells the screen, with and without permission. */
@RunWith(RobolectricTestRunner.class)
public class LocationTrackerTest {

    /** A screen as the forms and the map are: it starts the tracker and hears back (here it only notes what it heard). */
    public static class Screen extends Activity implements LocationCallback {
        final List<String> heard = new ArrayList<>();
        LocationTracker tracker;

        @Override
        public void onLocationUpdatesRequested() {
            heard.add("onLocationUpdatesRequested");
        }

        @Override
        public void onLocationUnavailable() {
            heard.add("onLocationUnavailable");
        }
    }

    private static Screen start(boolean granted) {
        // setup() takes the activity through create, start and resume, so the tracker is built on
        // a live screen.
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        LocationManager manager = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(51.5);
        location.setLongitude(-0.12);
        // The provider is enabled and given a fix before the tracker exists, so any lookup it
        // makes finds latitude 51.5.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        if (granted) {
            // Only the granted case gets the permission; otherwise the shadow application reports
            // fine location as denied.
            shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // The screen is passed twice: once as the context and once as the LocationCallback that
        // receives results.
        screen.tracker = new LocationTracker(screen, screen);
        screen.tracker.startLocationUpdates(false);
        // Runs the posted main-thread work so callbacks arrive before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void withPermissionKeepsTheLastLocationAndTellsTheScreenOnce() {
        Screen screen = start(true);
        // Exactly one entry: with permission, the tracker keeps the last fix yet calls
        // onLocationUnavailable once.
        assertEquals(Arrays.asList("onLocationUnavailable"), screen.heard);
        assertEquals(51.5, screen.tracker.location.getLatitude(), 0);
        // Null means no permission dialog was started, because the permission was already held.
        assertNull(shadowOf(screen).getLastRequestedPermission());
    }

    @Test
    public void withoutPermissionTheScreenIsToldToPromptAndPromptingAsksFineLocationWithCode3() {
        Screen screen = start(false);
        assertEquals(Arrays.asList("onLocationUpdatesRequested"), screen.heard);
        // With false, the missing permission is only reported to the screen; no request is made.
        assertNull(shadowOf(screen).getLastRequestedPermission());

        // Passing true makes the tracker request the permission itself.
        screen.tracker.startLocationUpdates(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The list is unchanged, so asking for the permission adds no callback.
        assertEquals(Arrays.asList("onLocationUpdatesRequested"), screen.heard);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // The tracker asks with request code 3, and for fine location alone.
        assertEquals(3, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        // No fix is stored while permission is missing, even though the provider has a last
        // location.
        assertNull(screen.tracker.location);
    }

    @Test
    public void aFailedConnectionTellsTheScreenAndIsNotRetried() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.tracker = new LocationTracker(screen, screen);
        // Calls the failure callback directly, as the API client would after a failed connect.
        screen.tracker.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onLocationUnavailable"), screen.heard);
        // The client stays disconnected afterwards, showing that no reconnect was attempted.
        assertFalse(screen.tracker.apiClient.isConnected());
    }
}
