/*
 * Robolectric tests for the classic custom sheet on CreateSheetActivity: creating it, rejecting
 * bad column or sheet names, the ten-column free limit, and editing an existing sheet. create()
 * fills the name and the (name, type) pairs, presses create and drains the main looper. The tests
 * then read the sheetinfo table or the next started activity. typeIndex() is shared with
 * CreateCustomSheetTest so both screens pick types by name from the same list. Each test starts as
 * a free user.
 */
package com.excel.spreadsheet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import app.model.ColumnInfo;
import app.model.SheetInfo;
import app.notes.NotesDatabaseHelper;
import app.notes.Prefs;
import app.util.D_2;

import com.excel.spreadsheet.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A classic custom sheet made and edited on CreateSheetActivity. */
@RunWith(RobolectricTestRunner.class)
public class CreateSheetTest {

    /**
     * Binds Prefs to the test application and clears the pro flag, so each test starts from the
     * free-user limits.
     */
    @Before
    public void freeUser() {
        Prefs.instance.init(RuntimeEnvironment.getApplication());
        Prefs.instance.putBoolean("isExcelledProActive", false);
    }

    /**
     * Returns the position in the D_2.G type list whose "Type" value equals the argument. An
     * unknown type fails the test with an AssertionError naming it, instead of silently selecting
     * nothing.
     */
    static int typeIndex(String type) {
        ArrayList types = D_2.G(RuntimeEnvironment.getApplication());
        for (int i = 0; i < types.size(); i++) {
            if (type.equals(((HashMap) types.get(i)).get("Type"))) return i;
        }
        throw new AssertionError(type);
    }

    /**
     * Clicks addColumn until the row exists, then selects the spinner position whose "Type"
     * matches. An unmatched type leaves the spinner as it was. Unlike the custom-sheet helper, it
     * does not idle the looper.
     */
    static void column(CreateSheetActivity activity, int row, String name, String type) {
        while (activity.columnRows.size() <= row) activity.findViewById(R.id.addColumn).performClick();
        View view = activity.columnRows.get(row);
        ((EditText) view.findViewById(R.id.columnName)).setText(name);
        Spinner types = view.findViewById(R.id.columnType);
        for (int i = 0; i < activity.columnTypes.size(); i++) {
            if (type.equals(activity.columnTypes.get(i).get("Type"))) types.setSelection(i);
        }
    }

    /**
     * Built with no extras, so the activity makes a new sheet. The varargs are read in pairs:
     * ("Item", "Text", "Qty", "Number") fills row 0 with Item/Text and row 1 with Qty/Number.
     * idle() runs the tasks queued by the click.
     */
    static CreateSheetActivity create(String sheetName, String... columns) {
        CreateSheetActivity activity = Robolectric.buildActivity(CreateSheetActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.sheet_name)).setText(sheetName);
        for (int i = 0; i < columns.length; i += 2) column(activity, i / 2, columns[i], columns[i + 1]);
        activity.findViewById(R.id.create).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns 0 while the sheetinfo table does not exist yet, because a refused first save may
     * leave it uncreated. Otherwise it returns the number of stored sheets.
     */
    static int sheetCount() {
        SQLiteDatabase db = new NotesDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='sheetinfo'", null)) {
            if (c.getCount() == 0) return 0;
        }
        try (Cursor c = db.rawQuery("SELECT * FROM sheetinfo", null)) {
            return c.getCount();
        }
    }

    /**
     * Two user columns give three colinfo entries, the first being RowId, and the sheet type is
     * "sheet_custom". The new sheet opens in SheetDetailsActivity, and the create screen finishes.
     */
    @Test
    public void createsTheSheetAndOpensIt() throws Exception {
        CreateSheetActivity activity = create("Stock", "Item", "Text", "Qty", "Number");

        SQLiteDatabase db = new NotesDatabaseHelper(activity).getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT sheet_name, sheet_type, sheet_colinfo FROM sheetinfo", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Stock", c.getString(0));
            assertEquals("sheet_custom", c.getString(1));
            JSONArray columns = new JSONArray(c.getString(2));
            assertEquals(3, columns.length());
            assertEquals("RowId", columns.getJSONObject(0).getString("col_name"));
            assertEquals("Qty", columns.getJSONObject(2).getString("col_name"));
            assertEquals("Number", columns.getJSONObject(2).getString("col_type"));
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SheetDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Stock", ((SheetInfo) next.getSerializableExtra("Spreadsheet")).name);
        assertTrue(activity.isFinishing());
    }

    /** Each offered type has an input on the classic add form, so a sheet of them can take a row. */
    @Test
    public void everyOfferedTypeHasAnInputOnTheAddForm() {
        // The activity is used only for its columnTypes list and as the context of the intent.
        CreateSheetActivity activity = Robolectric.buildActivity(CreateSheetActivity.class).setup().get();
        SheetInfo sheet = new SheetInfo();
        sheet.name = "All";
        sheet.columns = new ArrayList<>();
        List<String> offered = new ArrayList<>();
        // The list's first entry, the prompt, stands in for column 0, which the form skips.
        for (HashMap<String, String> item : activity.columnTypes) {
            ColumnInfo column = new ColumnInfo();
            column.name = item.get("Type");
            column.type = item.get("Type");
            // "A,B" gives every column, and the Dropdown one in particular, a value list to build
            // its input from.
            column.data = "A,B";
            sheet.columns.add(column);
            offered.add(item.get("Type"));
        }
        // Fourteen entries are offered, so the add form is expected to build thirteen fields.
        assertEquals(Arrays.asList("InputType", "Text", "LargeText", "Number", "Decimal", "Date", "Time", "AutoTimeStamp",
                "Dropdown", "Barcode", "Location", "Email", "Mobile", "Website"), offered);

        Intent intent = new Intent(activity, AddInputsActivity.class).putExtra("Spreadsheet", sheet);
        AddInputsActivity form = Robolectric.buildActivity(AddInputsActivity.class, intent).setup().get();
        assertEquals(offered.size() - 1, form.fieldViews.size());
    }

    /**
     * "9lives" is refused with a toast: nothing is stored and no activity starts. A leading
     * underscore ("_item") is accepted. A later sheet named "Stock" again is refused with
     * name_exists, and the count stays at one.
     */
    @Test
    public void columnNamesMustStartWithALetterAndSheetNamesMustNotRepeat() {
        CreateSheetActivity digit = create("Stock", "9lives", "Text", "Qty", "Number");
        assertEquals("Column name must begin with a letter or the underscore character!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, sheetCount());
        assertNull(shadowOf(digit).getNextStartedActivity());

        create("Stock", "_item", "Text", "Qty", "Number");
        assertEquals(1, sheetCount());
        CreateSheetActivity again = create("Stock", "Item", "Text", "Qty", "Number");
        assertEquals(again.getString(R.string.name_exists), ShadowToast.getTextOfLatestToast());
        assertEquals(1, sheetCount());
    }

    /**
     * A free screen starts with one row, so ten clicks would make eleven. The container holds ten
     * instead, and a dialog with proLayout is shown. With pro on, the same ten clicks reach eleven
     * rows.
     */
    @Test
    public void freeUsersStopAtTenColumnsProUsersGoOn() {
        CreateSheetActivity free = Robolectric.buildActivity(CreateSheetActivity.class).setup().get();
        for (int i = 0; i < 10; i++) free.findViewById(R.id.addColumn).performClick();
        assertEquals(10, ((LinearLayout) free.findViewById(R.id.column_con)).getChildCount());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertNotNull(dialog.findViewById(R.id.proLayout));

        Prefs.instance.putBoolean("isExcelledProActive", true);
        CreateSheetActivity pro = Robolectric.buildActivity(CreateSheetActivity.class).setup().get();
        for (int i = 0; i < 10; i++) pro.findViewById(R.id.addColumn).performClick();
        assertEquals(11, pro.columnRows.size());
    }

    /**
     * The sheet is created, then loaded through SheetsLoader, and a row is written straight into
     * its data table.
     */
    @Test
    public void editingRenamesTheSheetAndKeepsItsRows() throws Exception {
        create("Stock", "Item", "Text", "Qty", "Number", "Due", "Date");
        SQLiteDatabase db = new NotesDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        SheetInfo sheet = app.excel.SheetsLoader.instance.getSheet("Stock");
        String table = sheet.subsheet_tablenames.get(0);
        db = new NotesDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL("INSERT INTO " + table + " (Item, Qty) VALUES ('Pen', '4')");

        // Passing the stored SheetInfo as "Spreadsheet" opens the screen in edit mode with its
        // three column rows filled in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateSheetActivity.class).putExtra("Spreadsheet", sheet);
        CreateSheetActivity edit = Robolectric.buildActivity(CreateSheetActivity.class, intent).setup().get();
        assertEquals(3, edit.columnRows.size());
        ((EditText) edit.findViewById(R.id.sheet_name)).setText("Store");
        edit.findViewById(R.id.create).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The rename keeps the sheet's id and its data table name, so the inserted row is still
        // read from the same table. The Date column keeps its type at colinfo index 3, and the
        // edit ends by starting MainActivity.
        SheetInfo renamed = app.excel.SheetsLoader.instance.getSheet("Store");
        assertEquals(sheet.id, renamed.id);
        db = new NotesDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT Item, Qty FROM " + table, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Pen", c.getString(0));
        }
        try (Cursor c = db.rawQuery("SELECT sheet_colinfo FROM sheetinfo", null)) {
            c.moveToFirst();
            assertEquals("Date", new JSONArray(c.getString(0)).getJSONObject(3).getString("col_type"));
        }
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(edit.isFinishing());
    }
}
