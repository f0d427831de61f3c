package com.excel.spreadsheet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;

import app.model.SheetData;
import app.model.SheetInfo;
import app.notes.Prefs;
import app.util.D_2;

import com.excel.spreadsheet.R;

import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** J31: a sheet's template settings, saved from TemplateSettingsActivity and applied by the sheet screen. */
@RunWith(RobolectricTestRunner.class)
public class TemplateSettingsTest {

    @Before
    public void freeUser() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Prefs.instance.init(RuntimeEnvironment.getApplication());
        Prefs.instance.putBoolean("isExcelledProActive", false);
        D_2.j = false;
        SheetData.instance.rows = new ArrayList<>();
    }

    @Test
    public void searchColumnAndTotalsAreSavedForTheSheet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SheetInfo sheet = SheetDetailsTest.classicSheet("Prices", "Name", "Text", "", "Qty", "Number", "", "Price", "Number", "");
        Intent intent = new Intent(app, SheetDetailsActivity.class).putExtra("Spreadsheet", sheet);
        ActivityController<SheetDetailsActivity> screen = Robolectric.buildActivity(SheetDetailsActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        shadowOf(screen.get()).clickMenuItem(R.id.template_settings);
        assertEquals(String.valueOf(sheet.id), Prefs.instance.getString("tc_spreadsheet_id"));
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(TemplateSettingsActivity.class.getName(), next.getComponent().getClassName());

        TemplateSettingsActivity settings = Robolectric.buildActivity(TemplateSettingsActivity.class, next).setup().get();
        ((AppCompatSpinner) settings.findViewById(R.id.spinner_first_column)).setSelection(1);
        ((SwitchCompat) settings.findViewById(R.id.switch_template)).setChecked(false);
        settings.findViewById(R.id.button_save).performClick();
        assertTrue(settings.isFinishing());

        JSONObject saved = new JSONArray(Prefs.instance.getString("template_configuration")).getJSONObject(0);
        assertEquals(sheet.id, saved.getInt("spreadsheet_id"));
        assertEquals("Qty", saved.getString("search_by"));
        assertFalse(saved.getBoolean("show_total"));

        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(screen.get().getString(R.string.search_by) + " Qty", screen.get().searchView.getQueryHint().toString());
    }
}
