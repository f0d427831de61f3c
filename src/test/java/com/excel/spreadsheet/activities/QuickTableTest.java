/*
 * Drives ActivityQuickTable under Robolectric and checks both the grid it draws and the rows it
 * stores. Each test builds a sheet through ScanSheets.create and opens the activity with open().
 * It then edits cells through type(), the long-press menu, spinners or the header dialog via
 * setType(), and reads the table back with ScanSheets.rows, column() or a raw query. Grid indices
 * count the header as row 0, so stored row n is grid row n + 1. Grid column n lines up with index
 * n of a stored row, whose index 0 is the row id. Every step that saves or rebuilds is followed by
 * idling the main looper, so posted work has run before anything is asserted.
 */
package com.excel.spreadsheet.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Spinner;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.model.SheetInfo;
import app.notes.NotesDatabaseHelper;
import app.notes.Prefs;

import com.excel.spreadsheet.R;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

/** The quick table's cell grid, its formula columns, its free column limit and its export. */
@RunWith(RobolectricTestRunner.class)
public class QuickTableTest {
    /**
     * Robolectric's application, shared by Prefs, the database helpers and every intent these
     * tests build.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The grid is built by an AsyncTask; run it where it is started.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Initialised here, before open() builds any activity, so every table starts against a
        // ready Prefs instance.
        Prefs.instance.init(context);
    }

    /**
     * Launches the table for the sheet passed as the Spreadsheet extra, adding the First extra
     * only when asked. In the tests that pass true, a table with no rows ends up holding five
     * stored rows, as their row-count assertions show.
     */
    private ActivityQuickTable open(SheetInfo sheet, boolean first) {
        Intent intent = new Intent(context, ActivityQuickTable.class).putExtra("Spreadsheet", sheet);
        if (first) {
            intent.putExtra("First", true);
        }
        // setup() runs create, start and resume. The 300 ms idle then runs any main-looper posts
        // due in that time before the caller reads rowsLayout.
        ActivityQuickTable table = Robolectric.buildActivity(ActivityQuickTable.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return table;
    }

    /** Taps the cell and types the text into the cell editor bar, then waits for the save. */
    private void type(ActivityQuickTable table, int row, int column, String text) {
        // rowsLayout holds one LinearLayout per grid row, header first and totals last, with one
        // child view per cell.
        LinearLayout rowView = (LinearLayout) table.rowsLayout.getChildAt(row);
        TextView cell = rowView.getChildAt(column).findViewById(R.id.cell_txt);
        // The click selects the cell so that the editor bar edits it. append adds the text after
        // whatever the editor already shows for that cell.
        cell.performClick();
        table.viewBinding.cellEditor.getText().append(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Qty and Price are grid columns 1 and 2, which is what MULTIPLY(C1,C2) reads. Typing 3 and 4
     * into the first data row gives 3 × 4 = 12 in Total.
     */
    @Test
    public void formulaColumnIsComputedFromTwoNumberColumns() throws Exception {
        SheetInfo sheet = ScanSheets.create(context, "Prices", "sheet_quicktable", new String[][]{
                {"RowId", "Id"}, {"Qty", "Number"}, {"Price", "Number"}, {"Total", "Formula", "MULTIPLY(C1,C2)"}});
        ActivityQuickTable table = open(sheet, true);

        type(table, 1, 1, "3");
        type(table, 1, 2, "4");

        // rows.get(0) is the first stored row; its index 0 is the row id, so Qty, Price and Total
        // are indices 1, 2 and 3.
        List<List<String>> rows = ScanSheets.rows(context, sheet);
        // Typing into grid row 1 fills stored row 0, and the table holds five stored rows in all.
        assertEquals(5, rows.size());
        assertEquals("3", rows.get(0).get(1));
        assertEquals("4", rows.get(0).get(2));
        assertEquals("12", rows.get(0).get(3));
        // The grid's totals row sums the Number column.
        TextView total = ((LinearLayout) table.rowsLayout.getChildAt(table.rowsLayout.getChildCount() - 1))
                .getChildAt(1).findViewById(R.id.cell_txt);
        // Only the first row has a Qty, so the sum under grid column 1 is 3.
        assertEquals("3", total.getText().toString());
    }

    /**
     * N1 to N10 sit at grid columns 1 to 10 and Total at 11. With 5, 2 and 1 typed into columns 1,
     * 2 and 10, SUM(C2+C10) must give 2 + 1 = 3. The 5 in column 1 must not be counted, so C10 is
     * not read as C1.
     */
    @Test
    public void formulaOverColumnTenLeavesColumnOneOut() throws Exception {
        String[][] columns = new String[12][];
        columns[0] = new String[]{"RowId", "Id"};
        for (int i = 1; i <= 10; i++) columns[i] = new String[]{"N" + i, "Number"};
        columns[11] = new String[]{"Total", "Formula", "SUM(C2+C10)"};
        SheetInfo sheet = ScanSheets.create(context, "Wide", "sheet_quicktable", columns);
        ActivityQuickTable table = open(sheet, true);

        type(table, 1, 1, "5");
        type(table, 1, 2, "2");
        type(table, 1, 10, "1");

        // Index 11 of the stored row is Total, because index 0 is the row id.
        assertEquals("3", ScanSheets.rows(context, sheet).get(0).get(11));
    }

    /**
     * Ten user columns after RowId make eleven columns in all, and the table opens without the
     * First extra. Tapping add column must then show the upgrade dialog instead of adding a
     * column.
     */
    @Test
    public void freeUsersGetNoColumnPastTen() throws Exception {
        String[][] columns = new String[11][];
        columns[0] = new String[]{"RowId", "Id"};
        for (int i = 1; i < 11; i++) {
            columns[i] = new String[]{"C" + i, "Text"};
        }
        SheetInfo sheet = ScanSheets.create(context, "Wide", "sheet_quicktable", columns);
        ActivityQuickTable table = open(sheet, false);

        table.findViewById(R.id.img_add_column).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The latest dialog must be the upgrade one, recognised by its go-pro view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.upgrade_go_pro));
        // The stored sheet still lists eleven columns, so no column was added behind the dialog.
        assertEquals(11, app.excel.SheetDatabase.INSTANCE.findSheet("Wide").columns.size());
    }

    /** Exports a table of one row (Item, Note, Price) through the free export dialog. */
    private File exportOneRow(String name, String... cells) throws Exception {
        // cells[i] goes to column i + 1, skipping RowId. An empty string is stored as an empty
        // value rather than left unset.
        SheetInfo sheet = ScanSheets.create(context, name, "sheet_quicktable", new String[][]{
                {"RowId", "Id"}, {"Item", "Text"}, {"Note", "Text"}, {"Price", "Text"}});
        ContentValues row = new ContentValues();
        for (int i = 0; i < cells.length; i++) {
            row.put(sheet.columns.get(i + 1).text, cells[i]);
        }
        // The row goes straight into the sheet's first table before the activity opens, so the
        // grid loads it on start.
        new NotesDatabaseHelper(context).getWritableDatabase().insert(sheet.subsheet_tablenames.get(0), null, row);
        ActivityQuickTable table = open(sheet, false);

        // The export menu item opens a dialog whose Yes button starts a document picker for a
        // result.
        shadowOf(table).clickMenuItem(R.id.export_sheet_view_action);
        TestSheets.dialogWith(R.id.buttonYes).findViewById(R.id.buttonYes).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(table).getNextStartedActivityForResult();
        File file = new File(context.getCacheDir(), name + ".xlsx");
        // The picker is answered with a file: Uri in the cache directory, which is where the
        // export writes. The idle lets the write finish before the caller opens the file.
        shadowOf(table).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        return file;
    }

    /** The export leaves out columns with no text, judged per table, not by an earlier export. */
    @Test
    public void exportKeepsTheFilledColumnsOfThisTable() throws Exception {
        // Pens fills every column, while Cups leaves Note empty; only the Cups file is inspected.
        exportOneRow("Pens", "Pen", "blue", "3");
        File cups = exportOneRow("Cups", "Cup", "", "7");

        try (XSSFWorkbook workbook = new XSSFWorkbook(new FileInputStream(cups))) {
            Row header = workbook.getSheetAt(0).getRow(0);
            Row cup = workbook.getSheetAt(0).getRow(1);
            // getLastCellNum is one past the last cell index, so 2 means two header cells, Item
            // and Price. The empty Note column is left out even though the Pens export had it
            // filled.
            assertEquals(2, header.getLastCellNum());
            assertEquals("Price", header.getCell(1).getStringCellValue());
            assertEquals("Cup", cup.getCell(0).getStringCellValue());
            assertEquals("7", cup.getCell(1).getStringCellValue());
        }
    }

    /**
     * Returns the text view of any grid cell; header, data and totals rows all hold a cell_txt
     * view.
     */
    private static TextView cell(ActivityQuickTable table, int row, int column) {
        return ((LinearLayout) table.rowsLayout.getChildAt(row)).getChildAt(column).findViewById(R.id.cell_txt);
    }

    /**
     * Collects one column from every stored row in row-id order; column 0 would give the row ids.
     */
    private static List<String> column(Context context, SheetInfo sheet, int column) {
        List<String> values = new java.util.ArrayList<>();
        for (List<String> row : ScanSheets.rows(context, sheet)) {
            values.add(row.get(column));
        }
        return values;
    }

    /** The long-press menu inserts a blank row above the pressed one and deletes the pressed row. */
    @Test
    public void cellMenuInsertsAndDeletesRows() throws Exception {
        SheetInfo sheet = ScanSheets.create(context, "Tasks", "sheet_quicktable", new String[][]{{"RowId", "Id"}, {"Task", "Text"}});
        ActivityQuickTable table = open(sheet, true);
        type(table, 1, 1, "a");
        type(table, 2, 1, "b");

        // Long-pressing b's cell and choosing insert_table_column puts a blank row above b. The
        // six stored values then read a, blank, b and three blanks, and b moves to grid row 3.
        cell(table, 2, 1).performLongClick();
        SheetDetailsTest.choose(ShadowPopupMenu.getLatestPopupMenu(), R.id.insert_table_column);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Arrays.asList("a", "", "b", "", "", ""), column(context, sheet, 1));
        assertEquals("b", cell(table, 3, 1).getText().toString());

        // Deleting at grid row 1 removes a, so the blank row moves up and b sits at grid row 2,
        // leaving five rows.
        cell(table, 1, 1).performLongClick();
        SheetDetailsTest.choose(ShadowPopupMenu.getLatestPopupMenu(), R.id.delete_table_column);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Arrays.asList("", "b", "", "", ""), column(context, sheet, 1));
        assertEquals("b", cell(table, 2, 1).getText().toString());
    }

    /** A dropdown cell stores the option the user picks, not its position or the placeholder. */
    @Test
    public void dropdownCellStoresThePickedOption() throws Exception {
        // The Size column offers S, M and L.
        SheetInfo sheet = ScanSheets.create(context, "Sizes", "sheet_quicktable", new String[][]{
                {"RowId", "Id"}, {"Size", "Dropdown", "S,M,L"}});
        ActivityQuickTable table = open(sheet, true);

        Spinner spinner = ((LinearLayout) table.rowsLayout.getChildAt(1)).getChildAt(1).findViewById(R.id.spinner_cell);
        long now = SystemClock.uptimeMillis();
        // A touch is dispatched before setSelection, so the change follows a press on the spinner,
        // as a user's pick does.
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // Position 2 stores M, so the options start at position 1 and position 0 stores nothing.
        assertEquals(Arrays.asList("M", "", "", "", ""), column(context, sheet, 1));
    }

    /** Search marks the cells holding the text (any case) once it is two letters long. */
    @Test
    public void searchMarksMatchingCellsFromTwoLetters() throws Exception {
        SheetInfo sheet = ScanSheets.create(context, "Notes", "sheet_quicktable", new String[][]{{"RowId", "Id"}, {"Note", "Text"}});
        ActivityQuickTable table = open(sheet, true);
        type(table, 1, 1, "Pencil");
        type(table, 2, 1, "Cup");

        // pe matches Pencil despite the upper-case P. The backgrounds are read right after
        // setQuery, without idling, and the marks are already set.
        table.searchView.setQuery("pe", false);
        assertEquals(R.drawable.bg_cell_search_match, shadowOf(cell(table, 1, 1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_cell_border, shadowOf(cell(table, 2, 1).getBackground()).getCreatedFromResId());
        // One letter is below the threshold, so the earlier mark goes back to the plain border.
        table.searchView.setQuery("p", false);
        assertEquals(R.drawable.bg_cell_border, shadowOf(cell(table, 1, 1).getBackground()).getCreatedFromResId());
    }

    /** The header dialog turns a Text column into a Dropdown of typed options; Formula stays pro-only. */
    @Test
    public void columnDialogMakesADropdownColumn() throws Exception {
        SheetInfo sheet = ScanSheets.create(context, "Shirts", "sheet_quicktable", new String[][]{{"RowId", "Id"}, {"Size", "Text"}});
        ActivityQuickTable table = open(sheet, true);
        // Clicking the header cell opens the column dialog that holds the type spinner.
        cell(table, 0, 1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner types = dialog.findViewById(R.id.spinner_column_type);

        // Picking Formula as a free user brings up the upgrade dialog, and the spinner is left
        // back at position 1.
        types.setSelection(typeIndex(table, "Formula"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_go_pro));
        assertEquals(1, types.getSelectedItemPosition());

        types.setSelection(typeIndex(table, "Dropdown"));
        shadowOf(Looper.getMainLooper()).idle();
        EditText options = dialog.findViewById(R.id.edit_dropdown_option);
        // Each text that ends in a comma is taken as one option, so S then M give the stored data
        // S,M.
        options.setText("S,");
        options.setText("M,");
        dialog.findViewById(R.id.button_save).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        app.model.ColumnInfo size = app.excel.SheetDatabase.INSTANCE.findSheet("Shirts").columns.get(1);
        assertEquals("Dropdown", size.type);
        assertEquals("S,M", size.data);
        Spinner cell = ((LinearLayout) table.rowsLayout.getChildAt(1)).getChildAt(1).findViewById(R.id.spinner_cell);
        assertEquals(View.VISIBLE, cell.getVisibility());
        // Three adapter entries: the two options plus one more, matching the empty first position
        // seen in the dropdown test.
        assertEquals(3, cell.getAdapter().getCount());
    }

    /** An image cell stores the gallery's content:// image, shows it again when the table is reopened, and its row edits. */
    @Test
    public void imageCellKeepsThePickedImage() throws Exception {
        SheetInfo sheet = ScanSheets.create(context, "Photos", "sheet_quicktable", new String[][]{
                {"RowId", "Id"}, {"Item", "Text"}, {"Photo", "Image"}});
        ActivityQuickTable table = open(sheet, true);
        ((LinearLayout) table.rowsLayout.getChildAt(1)).getChildAt(2).findViewById(R.id.image_cell).performClick();
        // The returned bytes must equal the blob stored in the Photo column. The width passed here
        // is the 5 checked on the reopened cell's bitmap.
        byte[] photo = TestSheets.pickImage(table, 5, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertArrayEquals(photo, photo(sheet));

        ActivityQuickTable reopened = open(sheet, false);
        ImageView cell = ((LinearLayout) reopened.rowsLayout.getChildAt(1)).getChildAt(2).findViewById(R.id.image_cell);
        assertEquals(5, ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth());
        // Editing Item on the reopened table must leave the stored Photo blob unchanged.
        type(reopened, 1, 1, "Cup");
        assertEquals("Cup", TestSheets.table(sheet).get(0).get(0));
        assertArrayEquals(photo, photo(sheet));
    }

    /**
     * Reads column index 2 of the first stored row: 0 is the row id, 1 is Item and 2 is Photo.
     */
    private byte[] photo(SheetInfo sheet) {
        try (Cursor c = new NotesDatabaseHelper(context).getReadableDatabase()
                .rawQuery("select * from " + sheet.subsheet_tablenames.get(0) + " order by col_row_id", null)) {
            c.moveToFirst();
            return c.getBlob(2);
        }
    }

    /** Sets column i's type (and dropdown options) through its header dialog. */
    private void setType(ActivityQuickTable table, int column, String type, String... options) {
        // Clicking the header cell of the given column opens its type dialog.
        cell(table, 0, column).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinner_column_type)).setSelection(typeIndex(table, type));
        shadowOf(Looper.getMainLooper()).idle();
        // Each option is set with a trailing comma, one setText per option, as
        // columnDialogMakesADropdownColumn does by hand.
        for (String option : options) {
            ((EditText) dialog.findViewById(R.id.edit_dropdown_option)).setText(option + ",");
        }
        dialog.findViewById(R.id.button_save).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Number and Dropdown columns added to a table that has rows take values, and the grid keeps every row. */
    @Test
    public void columnsAddedToATableWithRowsTakeValues() throws Exception {
        SheetInfo sheet = ScanSheets.create(context, "Stock", "sheet_quicktable", new String[][]{{"RowId", "Id"}, {"Item", "Text"}});
        // Pen, Cup and Ink are stored before the table opens, so the new columns are added to a
        // table that already has rows.
        for (String item : new String[]{"Pen", "Cup", "Ink"}) {
            ContentValues row = new ContentValues();
            row.put(sheet.columns.get(1).text, item);
            new NotesDatabaseHelper(context).getWritableDatabase().insert(sheet.subsheet_tablenames.get(0), null, row);
        }
        ActivityQuickTable table = open(sheet, false);
        // Two add-column taps create grid columns 2 and 3, which stays within the free limit of
        // ten.
        for (int i = 0; i < 2; i++) {
            table.findViewById(R.id.img_add_column).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        setType(table, 2, "Number");
        setType(table, 3, "Dropdown", "S", "M");

        // 12.5 goes into grid row 2, which is the Cup row.
        type(table, 2, 2, "12.5");
        Spinner spinner = ((LinearLayout) table.rowsLayout.getChildAt(1)).getChildAt(3).findViewById(R.id.spinner_cell);
        long now = SystemClock.uptimeMillis();
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // Fetched again so that its column list holds the two added columns that column() reads.
        sheet = app.excel.SheetDatabase.INSTANCE.findSheet("Stock");
        assertEquals("12.5", column(context, sheet, 2).get(1));
        assertEquals("M", column(context, sheet, 3).get(0));
        // Header, three rows and the totals row, each with both new columns.
        assertEquals(5, table.rowsLayout.getChildCount());
        // Four cells per row: the leading row-id column, Item and the two new columns.
        assertEquals(4, ((LinearLayout) table.rowsLayout.getChildAt(3)).getChildCount());
        assertEquals("Ink", cell(table, 3, 1).getText().toString());
        // Row 4 is the totals row; 12.5 is the new Number column's only value, so its sum is 12.5.
        assertEquals("12.5", cell(table, 4, 2).getText().toString());
    }

    /**
     * Finds the type's position in the dialog spinner by matching the Type key of each
     * typeMenuItems map. An unknown type fails with an AssertionError that names it.
     */
    private static int typeIndex(ActivityQuickTable table, String type) {
        for (int i = 0; i < table.typeMenuItems.size(); i++) {
            if (type.equals(table.typeMenuItems.get(i).get("Type"))) {
                return i;
            }
        }
        throw new AssertionError(type);
    }
}
