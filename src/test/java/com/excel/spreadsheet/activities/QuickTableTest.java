package com.excel.spreadsheet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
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

/** J23: the quick table's cell grid, its formula columns, its free column limit and its export. */
@RunWith(RobolectricTestRunner.class)
public class QuickTableTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The grid is built by an AsyncTask; run it where it is started.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Prefs.instance.init(context);
    }

    private ActivityQuickTable open(SheetInfo sheet, boolean first) {
        Intent intent = new Intent(context, ActivityQuickTable.class).putExtra("Spreadsheet", sheet);
        if (first) {
            intent.putExtra("First", true);
        }
        ActivityQuickTable table = Robolectric.buildActivity(ActivityQuickTable.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return table;
    }

    /** Taps the cell and types the text into the cell editor bar, then waits for the save. */
    private void type(ActivityQuickTable table, int row, int column, String text) {
        LinearLayout rowView = (LinearLayout) table.rowsLayout.getChildAt(row);
        TextView cell = rowView.getChildAt(column).findViewById(R.id.cell_txt);
        cell.performClick();
        table.viewBinding.cellEditor.getText().append(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void formulaColumnIsComputedFromTwoNumberColumns() throws Exception {
        SheetInfo sheet = ScanSheets.create(context, "Prices", "sheet_quicktable", new String[][]{
                {"RowId", "Id"}, {"Qty", "Number"}, {"Price", "Number"}, {"Total", "Formula", "MULTIPLY(C1,C2)"}});
        ActivityQuickTable table = open(sheet, true);

        type(table, 1, 1, "3");
        type(table, 1, 2, "4");

        List<List<String>> rows = ScanSheets.rows(context, sheet);
        assertEquals(5, rows.size());
        assertEquals("3", rows.get(0).get(1));
        assertEquals("4", rows.get(0).get(2));
        assertEquals("12", rows.get(0).get(3));
        // The grid's totals row sums the Number column.
        TextView total = ((LinearLayout) table.rowsLayout.getChildAt(table.rowsLayout.getChildCount() - 1))
                .getChildAt(1).findViewById(R.id.cell_txt);
        assertEquals("3", total.getText().toString());
    }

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

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.upgrade_go_pro));
        assertEquals(11, app.excel.SheetDatabase.INSTANCE.findSheet("Wide").columns.size());
    }

    /** Exports a table of one row (Item, Note, Price) through the free export dialog. */
    private File exportOneRow(String name, String... cells) throws Exception {
        SheetInfo sheet = ScanSheets.create(context, name, "sheet_quicktable", new String[][]{
                {"RowId", "Id"}, {"Item", "Text"}, {"Note", "Text"}, {"Price", "Text"}});
        ContentValues row = new ContentValues();
        for (int i = 0; i < cells.length; i++) {
            row.put(sheet.columns.get(i + 1).text, cells[i]);
        }
        new NotesDatabaseHelper(context).getWritableDatabase().insert(sheet.subsheet_tablenames.get(0), null, row);
        ActivityQuickTable table = open(sheet, false);

        shadowOf(table).clickMenuItem(R.id.export_sheet_view_action);
        G5Sheets.dialogWith(R.id.buttonYes).findViewById(R.id.buttonYes).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(table).getNextStartedActivityForResult();
        File file = new File(context.getCacheDir(), name + ".xlsx");
        shadowOf(table).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        return file;
    }

    /** The export leaves out columns with no text, judged per table, not by an earlier export. */
    @Test
    public void exportKeepsTheFilledColumnsOfThisTable() throws Exception {
        exportOneRow("Pens", "Pen", "blue", "3");
        File cups = exportOneRow("Cups", "Cup", "", "7");

        try (XSSFWorkbook workbook = new XSSFWorkbook(new FileInputStream(cups))) {
            Row header = workbook.getSheetAt(0).getRow(0);
            Row cup = workbook.getSheetAt(0).getRow(1);
            assertEquals(2, header.getLastCellNum());
            assertEquals("Price", header.getCell(1).getStringCellValue());
            assertEquals("Cup", cup.getCell(0).getStringCellValue());
            assertEquals("7", cup.getCell(1).getStringCellValue());
        }
    }
}
