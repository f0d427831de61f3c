/*
 * Robolectric tests that build and edit a new-style custom sheet on CreateCustomSheetActivity by
 * driving its views. The static helpers open the screen, fill a column row, add dropdown options,
 * save, and read the stored column JSON back from the sheetinfo table. CustomDetailsTest also
 * reuses column() and save(). Each test checks what was stored, the toast or dialog shown, or the
 * activity started next. Every test begins as a free user, so pro behaviour is switched on inside
 * the test that needs it.
 */
package com.excel.spreadsheet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.excel.SheetDatabase;
import app.model.SheetInfo;
import app.notes.NotesDatabaseHelper;
import app.notes.Prefs;

import com.excel.spreadsheet.R;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A new-style custom sheet made on CreateCustomSheetActivity: column types, dropdown chips, formulas. */
@RunWith(RobolectricTestRunner.class)
public class CreateCustomSheetTest {

    /**
     * Runs before each test: Prefs is bound to the test application before the flag is written,
     * and "isExcelledProActive" is forced to false so a pro setting from an earlier test cannot
     * leak in.
     */
    @Before
    public void freeUser() {
        Prefs.instance.init(RuntimeEnvironment.getApplication());
        Prefs.instance.putBoolean("isExcelledProActive", false);
    }

    /**
     * Launches a blank editor through the "SheetName" extra; setup() takes the activity through
     * create, start and resume, and settle() then runs the work it posted.
     */
    static CreateCustomSheetActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateCustomSheetActivity.class).putExtra("SheetName", "New");
        CreateCustomSheetActivity activity = Robolectric.buildActivity(CreateCustomSheetActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Advances the paused main looper by 300 ms, so tasks posted with a delay up to that long run
     * before the next step or assertion.
     */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Clicks the add button until the requested row exists, then sets its name and type. A fresh
     * screen starts with one row, so asking for row 2 clicks twice. The type is chosen by its
     * position in the shared type list from CreateSheetTest.typeIndex.
     */
    static View column(CreateCustomSheetActivity activity, int row, String name, String type) {
        while (activity.columnViews.size() <= row) activity.findViewById(R.id.add_column_button).performClick();
        View view = activity.columnViews.get(row);
        ((EditText) view.findViewById(R.id.column_input_name_layout)).setText(name);
        ((Spinner) view.findViewById(R.id.type_spinner)).setSelection(CreateSheetTest.typeIndex(type));
        settle();
        return view;
    }

    /**
     * A dropdown option is committed by firing IME_ACTION_DONE on the option field. Options are
     * stored comma-joined in the order they were entered, so "Open" then "Done" becomes
     * "Open,Done".
     */
    static void chip(View row, String option) {
        EditText input = row.findViewById(R.id.arraylist_edittext);
        input.setText(option);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Sets the sheet name and clicks save, then settles so that any toast, database write or next
     * activity is in place before the caller checks it.
     */
    static void save(CreateCustomSheetActivity activity, String name) {
        ((EditText) activity.findViewById(R.id.sheet_name_input)).setText(name);
        activity.findViewById(R.id.save_button).performClick();
        settle();
    }

    /**
     * Returns null when no sheetinfo row has this name, which lets a test tell a refused save
     * apart from a stored one. The name is bound as a query argument.
     */
    static JSONArray storedColumns(String name) throws Exception {
        SQLiteDatabase db = new NotesDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT sheet_colinfo, sheet_type FROM sheetinfo WHERE sheet_name = ?", new String[]{name})) {
            if (!c.moveToFirst()) return null;
            // Every sheet saved from this screen must carry the type "custom_sheet_new".
            assertEquals("custom_sheet_new", c.getString(1));
            return new JSONArray(c.getString(0));
        }
    }

    /**
     * Three user columns are stored as four entries, one more than the rows on screen. The Status
     * row therefore sits at index 2 and Amount at index 3.
     */
    @Test
    public void savesTypedColumnsWithDropdownOptionsAndOpensTheSheet() throws Exception {
        CreateCustomSheetActivity activity = open();
        column(activity, 0, "Customer", "Text");
        View status = column(activity, 1, "Status", "Dropdown");
        chip(status, "Open");
        chip(status, "Done");
        column(activity, 2, "Amount", "Number");
        save(activity, "Orders");

        JSONArray columns = storedColumns("Orders");
        assertEquals(4, columns.length());
        JSONObject statusColumn = columns.getJSONObject(2);
        assertEquals("Dropdown", statusColumn.getString("col_type"));
        assertEquals("Open,Done", statusColumn.getString("col_data"));
        assertFalse(columns.getJSONObject(3).getString("col_idtext").isEmpty());

        // After a save, the new sheet opens in CustomDetailsActivity with the saved SheetInfo and
        // an interstitial-ad flag set to true.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Orders", ((SheetInfo) next.getSerializableExtra("Spreadsheet")).name);
        assertTrue(next.getBooleanExtra("InterstitialAdFlag", false));
    }

    /**
     * A Dropdown column with no options blocks the save, and the toast ends with the 1-based row
     * number: row index 1 gives "2". Changing that row to Text lets the same name save. A second
     * editor that reuses "Orders" is then refused.
     */
    @Test
    public void aDropdownWithoutOptionsOrARepeatedNameIsNotSaved() throws Exception {
        CreateCustomSheetActivity first = open();
        column(first, 0, "Customer", "Text");
        column(first, 1, "Status", "Dropdown");
        save(first, "Orders");
        assertEquals(first.getString(R.string.plz_enter_array_list) + 2, ShadowToast.getTextOfLatestToast());

        column(first, 1, "Status", "Text");
        save(first, "Orders");
        assertNotNull(storedColumns("Orders"));

        CreateCustomSheetActivity second = open();
        column(second, 0, "Customer", "Text");
        column(second, 1, "Status", "Text");
        save(second, "Orders");
        assertEquals(second.getString(R.string.sheet_with_same_name_already_exists), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Nine clicks on a screen that starts with one row give ten rows, and the latest dialog offers
     * go_pro. For a free user, picking Formula resets the type spinner to position 0 and opens a
     * new dialog.
     */
    @Test
    public void freeUsersGetTheProDialogForAnEleventhColumnOrAFormula() {
        CreateCustomSheetActivity activity = open();
        for (int i = 0; i < 9; i++) activity.findViewById(R.id.add_column_button).performClick();
        assertEquals(10, activity.columnViews.size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.go_pro));

        View row = column(activity, 0, "Total", "Formula");
        assertEquals(0, ((Spinner) row.findViewById(R.id.type_spinner)).getSelectedItemPosition());
        assertTrue(ShadowDialog.getLatestDialog() != dialog);
    }

    /**
     * The sheet is seeded directly through SheetDatabase with a rowid entry plus c0 and c1, and a
     * row is inserted into its table. The editor therefore shows two rows, because the Id entry
     * gets no row.
     */
    @Test
    public void editingAddsAColumnAndKeepsTheRows() throws Exception {
        SheetDatabase database = SheetDatabase.INSTANCE;
        database.init(RuntimeEnvironment.getApplication(), SheetDetailsTest.QUIET);
        database.ensureSheetInfoTable("createSheet");
        JSONArray json = new JSONArray();
        json.put(new JSONObject().put("col_idtext", "rowid").put("col_name", "RowId").put("col_type", "Id").put("col_data", ""));
        json.put(new JSONObject().put("col_idtext", "c0").put("col_name", "Item").put("col_type", "Text").put("col_data", ""));
        json.put(new JSONObject().put("col_idtext", "c1").put("col_name", "Qty").put("col_type", "Number").put("col_data", ""));
        database.createSheet("Stock", json, "saveSheet", "custom_sheet_new");
        SheetInfo sheet = database.findSheet("Stock");
        String table = sheet.subsheet_tablenames.get(0);
        new NotesDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("INSERT INTO " + table + " (c0, c1) VALUES ('Pen', '4')");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateCustomSheetActivity.class).putExtra("Spreadsheet", sheet);
        CreateCustomSheetActivity edit = Robolectric.buildActivity(CreateCustomSheetActivity.class, intent).setup().get();
        settle();
        // Adding row index 2 makes four stored entries. The data table grows to four columns, and
        // the existing row keeps "Pen" at cursor column 1, just after rowid.
        assertEquals(2, edit.columnViews.size());
        column(edit, 2, "Note", "Text");
        save(edit, "Stock");

        JSONArray columns = storedColumns("Stock");
        assertEquals(4, columns.length());
        assertEquals("Note", columns.getJSONObject(3).getString("col_name"));
        SQLiteDatabase db = new NotesDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT * FROM " + table, null)) {
            assertEquals(1, c.getCount());
            assertEquals(4, c.getColumnCount());
            c.moveToFirst();
            assertEquals("Pen", c.getString(1));
        }
        // When editing, the screen finishes with the sheet name in its result instead of starting
        // a new activity.
        assertEquals("Stock", shadowOf(edit).getResultIntent().getStringExtra("sheetname"));
        assertTrue(edit.isFinishing());
    }

    /**
     * With pro on, the formula dialog offers one checkbox per earlier column, tagged by stored
     * position: Price is C1 and Tax is C2, since index 0 is the id entry. Ticking both and saving
     * writes "SUM(C1+C2)" to the field and later to col_data.
     */
    @Test
    public void proUsersBuildAFormulaFromEarlierNumberColumns() throws Exception {
        Prefs.instance.putBoolean("isExcelledProActive", true);
        CreateCustomSheetActivity activity = open();
        column(activity, 0, "Price", "Number");
        column(activity, 1, "Tax", "Number");
        View total = column(activity, 2, "Total", "Formula");

        TextView formula = total.findViewById(R.id.formula_edittext);
        formula.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View chips = dialog.findViewById(R.id.layout_formula_chips);
        ((CheckBox) chips.findViewWithTag("C1")).setChecked(true);
        ((CheckBox) chips.findViewWithTag("C2")).setChecked(true);
        dialog.findViewById(R.id.button_save).performClick();
        assertEquals("SUM(C1+C2)", formula.getText().toString());

        save(activity, "Bill");
        assertEquals("SUM(C1+C2)", storedColumns("Bill").getJSONObject(3).getString("col_data"));
    }
}
