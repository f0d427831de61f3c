/*
 * Opens the add-row form for an in-memory sheet with a Text column and a Location column, taps the
 * Location column's picker and answers its alert with one button. The positive button fills
 * latitude and longitude from the device's last known GPS fix, set by setDeviceLocation. The
 * negative button starts MapActivity, whose pick button hands its camera target back to the form.
 * MapActivityTest reuses setDeviceLocation.
 */
package com.excel.spreadsheet.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import app.model.ColumnInfo;
import app.model.SheetInfo;

import com.excel.spreadsheet.R;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** A Location cell of the add-row form, filled from the device's location or picked on the map. */
@RunWith(RobolectricTestRunner.class)
public class LocationInputTest {

    private Application app;

    @Before
    public void setLocation() {
        app = RuntimeEnvironment.getApplication();
        // The fix and the fine-location permission are both in place before each test opens the
        // form.
        setDeviceLocation(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The device's last known GPS fix: 12.345678912, 77.5. */
    static void setDeviceLocation(Application app) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(12.345678912);
        location.setLongitude(77.5);
        location.setTime(System.currentTimeMillis());
        // The provider is enabled as well as given a last known location.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private ActivityController<AddInputsActivity> openFormAndTapThePicker(int button) {
        // The sheet lives only in the intent. The "Location" column type gives the form its
        // location picker view.
        SheetInfo sheet = new SheetInfo();
        sheet.name = "Visits";
        sheet.columns = new ArrayList<>();
        for (String[] c : new String[][]{{"No", "Text"}, {"Site", "Location"}}) {
            ColumnInfo column = new ColumnInfo();
            column.name = c[0];
            column.type = c[1];
            sheet.columns.add(column);
        }
        Intent intent = new Intent(app, AddInputsActivity.class).putExtra("Spreadsheet", sheet);
        ActivityController<AddInputsActivity> form = Robolectric.buildActivity(AddInputsActivity.class, intent).setup();
        form.get().findViewById(R.id.dynamic_input_location_picker).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Advances two seconds of main-looper time so any work the button posted or delayed has
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return form;
    }

    private static String text(AddInputsActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void currentLocationFillsTheCell() {
        AddInputsActivity form = openFormAndTapThePicker(DialogInterface.BUTTON_POSITIVE).get();
        // The direct fill keeps every digit of the device fix.
        assertEquals("12.345678912", text(form, R.id.text_view_dynamic_fragment_latitude));
        assertEquals("77.5", text(form, R.id.text_view_dynamic_fragment_longitude));
    }

    @Test
    public void pickOnMapFillsTheCellWithTheCameraTarget() {
        ActivityController<AddInputsActivity> form = openFormAndTapThePicker(DialogInterface.BUTTON_NEGATIVE);
        Intent next = shadowOf(form.get()).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), next.getComponent().getClassName());

        MapActivity map = Robolectric.buildActivity(MapActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        map.findViewById(R.id.btnPick).performClick();
        // Pausing and resuming the form is what makes it pick up the value the map handed back.
        form.pause().resume();

        // The map path returns the camera target with seven decimals, 12.3456789, where the direct
        // fill kept all nine.
        assertEquals("12.3456789", text(form.get(), R.id.text_view_dynamic_fragment_latitude));
        assertEquals("77.5", text(form.get(), R.id.text_view_dynamic_fragment_longitude));
    }
}
