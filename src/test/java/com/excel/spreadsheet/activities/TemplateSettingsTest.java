/*
 * Robolectric tests that open SheetDetailsActivity on a classic sheet, go to
 * TemplateSettingsActivity through the template_settings menu item, change its pickers and
 * switches, and save. Each test then checks the JSON saved under template_configuration in Prefs.
 * After a pause and resume, it checks what the sheet screen applies: search hint, list header and
 * totals. The settings activity is built from the intent the sheet screen started, so the sheet id
 * it edits comes from that screen.
 */
package com.excel.spreadsheet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;

import app.model.SheetData;
import app.model.SheetInfo;
import app.notes.Prefs;
import app.util.D_2;

import com.excel.spreadsheet.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** A sheet's template settings, saved from TemplateSettingsActivity and applied by the sheet screen. */
@RunWith(RobolectricTestRunner.class)
public class TemplateSettingsTest {

    @Before
    public void freeUser() {
        // AsyncTask work runs inline, so idling the main looper finishes loading.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Prefs.instance.init(RuntimeEnvironment.getApplication());
        Prefs.instance.putBoolean("isExcelledProActive", false);
        D_2.exportPickerOpen = false;
        // SheetData is a shared singleton, so rows from an earlier test are cleared.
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
        // The menu action stores the sheet id in Prefs before it starts the settings screen.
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
        // The search hint is the search_by string followed by the saved column name.
        assertEquals(screen.get().getString(R.string.search_by) + " Qty", screen.get().searchView.getQueryHint().toString());
    }

    /** Ticks or unticks the items of the latest multi-choice picker, then presses its OK button. */
    private static void pick(int... items) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int item : items) {
            // Clicking an item toggles its tick in the multi-choice list.
            list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        }
        // Only the positive button commits the ticks to the settings screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void totalsMandatoryAndHeaderPickersAreSavedAndApplied() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SheetInfo sheet = SheetDetailsTest.classicSheet("Stock", "Name", "Text", "", "Qty", "Number", "", "Price", "Number", "");
        // One row is inserted straight into the sheet's table, so the header value it shows can be
        // checked after resume.
        new app.notes.NotesDatabaseHelper(app).getWritableDatabase().execSQL(
                "INSERT INTO " + sheet.subsheet_tablenames.get(0) + " (Name, Qty, Price) VALUES ('Pen', '2', '5')");
        Intent intent = new Intent(app, SheetDetailsActivity.class).putExtra("Spreadsheet", sheet);
        ActivityController<SheetDetailsActivity> screen = Robolectric.buildActivity(SheetDetailsActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        shadowOf(screen.get()).clickMenuItem(R.id.template_settings);
        TemplateSettingsActivity settings = Robolectric.buildActivity(TemplateSettingsActivity.class,
                shadowOf(screen.get()).getNextStartedActivity()).setup().get();
        TextView totals = settings.findViewById(R.id.text_selected);
        TextView mandatory = settings.findViewById(R.id.text_mandatory);
        // The totals picker starts with both Number columns ticked.
        assertEquals("Qty, Price", totals.getText().toString());

        totals.performClick();
        // Unticking item 0 (Qty) leaves only Price.
        pick(0);
        mandatory.performClick();
        // Ticked in the order Price, then Name, yet shown and saved as "Name, Price", in column
        // order.
        pick(2, 0);
        ((AppCompatSpinner) settings.findViewById(R.id.spinner_second_column)).setSelection(2);
        assertEquals("Price", totals.getText().toString());
        assertEquals("Name, Price", mandatory.getText().toString());
        settings.findViewById(R.id.button_save).performClick();

        JSONObject saved = new JSONArray(Prefs.instance.getString("template_configuration")).getJSONObject(0);
        assertEquals("Price", saved.getString("list_header"));
        assertEquals("[\"Price\"]", saved.getJSONArray("show_total_columns").toString());
        assertEquals("[\"Name\",\"Price\"]", saved.getJSONArray("mandatory_columns").toString());

        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // With Price as the list header, the Pen row shows its Price, 5.
        assertEquals(List.of("5"), SheetDetailsTest.shown(screen.get()));
        // Only Price, the one column left ticked, gets a total.
        assertEquals(1, screen.get().totals.size());
        assertEquals("Price", screen.get().totals.get(0).columnName);
    }
}
