/*
 * Builds MapActivity with a device fix set but no location permission granted, and checks that it
 * asks for ACCESS_FINE_LOCATION with request code 3. A denial is then fed back: the camera must
 * stay at 0, 0, and ConfigStore's dialog must not be showing. SheetData.instance is shared across
 * tests, so its locationChanged flag is cleared before each one.
 */
package com.excel.spreadsheet.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.excel.ConfigStore;
import app.model.SheetData;

import com.excel.spreadsheet.R;
import com.google.android.gms.maps.model.LatLng;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** "Pick on map": the map screen moves to the device's location and hands back its camera target. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    private Application app;

    @Before
    public void setLocation() {
        app = RuntimeEnvironment.getApplication();
        LocationInputTest.setDeviceLocation(app);
        SheetData.instance.locationChanged = false;
    }

    @Test
    public void withoutPermissionAsksForFineLocationAndMovesNowhere() {
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(3, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);

        // The request is answered by calling the callback directly with PERMISSION_DENIED and the
        // same code and permissions.
        activity.onRequestPermissionsResult(3, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The camera target stays at LatLng(0, 0).
        assertEquals(new LatLng(0, 0), activity.mapViewModel.getCameraPosition().target);
        assertFalse(ConfigStore.instance.dialog.isShowing());
    }
}
