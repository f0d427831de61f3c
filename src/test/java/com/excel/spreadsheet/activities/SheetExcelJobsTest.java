/*
 * Robolectric tests that drive CustomDetailsActivity on a custom sheet named Stock, with text
 * columns Item, Qty and Shelf and three rows built in setUp. Each test starts a job from the menu
 * or a button, answers the file picker through receiveResult and then reads the output back: the
 * .xlsx with POI, the PDF as raw bytes, and imported rows straight from the database. Free users
 * are limited by the export_count preference, and isExcelledProActive lifts that limit and unlocks
 * the PDF. The same singleton SheetDatabase and Prefs are used by every test, so setUp resets the
 * flags the jobs change.
 */
package com.excel.spreadsheet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.excel.ExcelExportTask;
import app.excel.ExcelExporter;
import app.excel.SheetDatabase;
import app.model.ColumnInfo;
import app.model.SheetCell;
import app.model.SheetInfo;
import app.notes.NotesDatabaseHelper;
import app.notes.Prefs;
import app.util.D_2;
import callbacks.ActionListener;

import com.excel.spreadsheet.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Export to .xlsx and share, PDF, and rows of a picked workbook added, from a custom sheet. */
@RunWith(RobolectricTestRunner.class)
public class SheetExcelJobsTest {
    private Application app;
    /**
     * A singleton, so the Stock sheet is re-created in each setUp on the database of that test's
     * fresh application.
     */
    private final SheetDatabase sheets = SheetDatabase.INSTANCE;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // AsyncTask background work now runs inline on the calling thread, so idling the main
        // looper is enough to see a job finished.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A static flag that carries over between tests, so it is reset before each one.
        D_2.exportPickerOpen = false;
        Prefs.instance.init(app);
        sheets.init(app, new ActionListener() {
            @Override
            public void onAction(String action) {
            }

            @Override
            public void onError() {
            }
        });
        // Called before createSheet so that the sheet info table exists.
        sheets.ensureSheetInfoTable("");
        List<ColumnInfo> columns = new ArrayList<>();
        for (String name : new String[]{"Item", "Qty", "Shelf"}) {
            ColumnInfo column = new ColumnInfo();
            column.name = name;
            column.type = "Text";
            column.data = "";
            columns.add(column);
        }
        sheets.createSheet("Stock", ExcelExporter.buildColumnsJson(columns), "", "custom_sheet_new");
        SheetInfo info = sheets.findSheet("Stock");
        for (String[] row : new String[][]{{"Pen", "3", "A"}, {"Ink", "12", "B"}, {"Pad", "1", "A"}}) {
            saveRow(info, row);
        }
    }

    /** Stores one row of the three text columns. */
    private void saveRow(SheetInfo info, String... values) {
        List<SheetCell> cells = new ArrayList<>();
        // The cells list is offset by one against info.columns: an empty cell fills position 0, so
        // value i goes with info.columns.get(i + 1).
        cells.add(new SheetCell());
        for (int i = 0; i < 3; i++) {
            SheetCell cell = new SheetCell();
            cell.type = "Text";
            cell.name = info.columns.get(i + 1).text;
            cell.value = values[i];
            cells.add(cell);
        }
        // Rows go into the sheet's first sub-sheet table, in call order: Pen, Ink, Pad.
        sheets.saveRow(info.subsheet_tablenames.get(0), cells, info);
    }

    private CustomDetailsActivity open() {
        Intent intent = new Intent(app, CustomDetailsActivity.class).putExtra("Spreadsheet", sheets.findSheet("Stock"));
        CustomDetailsActivity activity = Robolectric.buildActivity(CustomDetailsActivity.class, intent).setup().get();
        // Moves the main looper clock 500 ms ahead so that delayed work posted during setup has
        // run before the test acts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    /** Runs the menu's Excel export up to the written file, or returns null when no picker opened. */
    private File exportExcel(CustomDetailsActivity activity, String name) {
        shadowOf(activity).clickMenuItem(R.id.export_sheet_excel);
        shadowOf(Looper.getMainLooper()).idle();
        // Free users get a limit dialog before the picker. While exports are left, buttonYes is
        // visible and leads on to the picker. Otherwise the dialog is only dismissed, no picker
        // starts, and null is returned.
        Dialog limit = ShadowDialog.getLatestDialog();
        if (!Prefs.instance.getBoolean("isExcelledProActive") && limit != null && limit.isShowing()) {
            View ok = limit.findViewById(R.id.buttonYes);
            if (ok.getVisibility() == View.VISIBLE) {
                ok.performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            limit.dismiss();
        }
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Skips any other activity started for a result until the create-document picker is found.
        while (picker != null && !Intent.ACTION_CREATE_DOCUMENT.equals(picker.intent.getAction())) {
            picker = shadowOf(activity).getNextStartedActivityForResult();
        }
        if (picker == null) {
            return null;
        }
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.getAction());
        // 12 is the request code the activity uses for the save picker, so receiveResult reaches
        // its handler for that code.
        assertEquals(12, picker.requestCode);
        File file = new File(app.getCacheDir(), name);
        // A file Uri in the cache dir stands in for the document picked by the user.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        return file;
    }

    @Test
    public void proExportWritesTheRowsAndShares() throws Exception {
        Prefs.instance.putBoolean("isExcelledProActive", true);
        CustomDetailsActivity activity = open();

        File file = exportExcel(activity, "Stock.xlsx");

        try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(file))) {
            Sheet sheet = wb.getSheetAt(0);
            assertEquals("Item", sheet.getRow(0).getCell(0).getStringCellValue());
            assertEquals("Qty", sheet.getRow(0).getCell(1).getStringCellValue());
            // getLastRowNum is zero-based: the header in row 0 plus three data rows gives 3.
            assertEquals(3, sheet.getLastRowNum());
            // Row 2 is the second data row, Ink, because rows keep their insertion order.
            assertEquals("Ink", sheet.getRow(2).getCell(0).getStringCellValue());
            assertEquals("12", sheet.getRow(2).getCell(1).getStringCellValue());
        }
        // A pro export is still counted.
        assertEquals(1, Prefs.instance.getInt("export_count"));
        // After writing, the activity shares the file through a chooser that wraps ACTION_SEND,
        // with the written Uri as EXTRA_STREAM.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void freeUserGetsTwoExportsThenTheNoSharesDialog() {
        CustomDetailsActivity activity = open();

        // Each free export raises export_count: 1, then 2.
        assertNotNull(exportExcel(activity, "a.xlsx"));
        assertNotNull(exportExcel(activity, "b.xlsx"));
        assertEquals(2, Prefs.instance.getInt("export_count"));

        // At a count of 2 the limit dialog offers no way forward, so no picker starts and the
        // count stays at 2.
        assertNull(exportExcel(activity, "c.xlsx"));
        assertEquals(2, Prefs.instance.getInt("export_count"));
    }

    /** Go Pro in the no-shares dialog closes the sheet, and the home screen it returns to opens the plans. */
    @Test
    public void goProInTheExportDialogOpensThePlans() {
        Prefs.instance.putBoolean("slider_shown", true);
        // The value comes before the key here. A count of 2 puts the free user at the limit
        // reached in the previous test, so the export goes straight to the no-shares dialog.
        Prefs.instance.putInt(2, "export_count");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Home is paused and stopped as if another screen were in front, and it is restarted later
        // to act as the screen the sheet returns to.
        home.pause().stop();
        CustomDetailsActivity activity = open();

        shadowOf(activity).clickMenuItem(R.id.export_sheet_excel);
        shadowOf(Looper.getMainLooper()).idle();
        TestSheets.dialogWith(R.id.buttonGoPro).findViewById(R.id.buttonGoPro).performClick();
        assertTrue(activity.isFinishing());

        // Drains the intents home started during its own setup, so the next one read is the one it
        // starts on resume.
        while (shadowOf(home.get()).getNextStartedActivity() != null) {
        }
        home.restart().start().resume();
        Intent plans = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), plans.getComponent().getClassName());
    }

    /** The PDF is written for pro users only: one page for the three rows. */
    @Test
    public void pdfIsProOnly() throws Exception {
        CustomDetailsActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.export_pdf);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertNotNull(prompt.findViewById(R.id.buttonGoPro));
        prompt.dismiss();

        Prefs.instance.putBoolean("isExcelledProActive", true);
        shadowOf(activity).clickMenuItem(R.id.export_pdf);
        shadowOf(Looper.getMainLooper()).idle();
        // For a pro user no new dialog appears, because the latest dialog is still the dismissed
        // prompt. The PDF is written without opening the export picker.
        assertTrue(ShadowDialog.getLatestDialog() == prompt);
        assertEquals(false, D_2.exportPickerOpen);
        File[] pdfs = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOCUMENTS), "Excelled")
                .listFiles((dir, name) -> name.startsWith("Stock_") && name.endsWith(".pdf"));
        assertEquals(1, pdfs.length);
        String pdf = new String(java.nio.file.Files.readAllBytes(pdfs[0].toPath()), java.nio.charset.StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-"));
        // Counts the occurrences of "/Type /Page /". The trailing " /" excludes "/Type /Pages",
        // and a limit of -1 keeps trailing empty pieces, so with one page the split gives 2 pieces
        // and the count is 1.
        assertEquals(1, pdf.split("/Type /Page /", -1).length - 1);
    }

    /** A long sheet's PDF holds every row: rows past a full page go on to further pages. */
    @Test
    public void pdfOfALongSheetHoldsEveryRow() {
        SheetInfo info = sheets.findSheet("Stock");
        // 31 more rows plus the 3 from setUp make 34.
        for (int r = 0; r < 31; r++) {
            saveRow(info, "r" + r, "r" + r, "r" + r);
        }
        CustomDetailsActivity activity = open();

        // The task is built and run directly, not through the menu, so that its pagerRef can be
        // read afterwards.
        ExcelExportTask task = new ExcelExportTask(activity.exporter, activity.binding.rootLayout, info, null);
        task.execute();
        shadowOf(Looper.getMainLooper()).idle();

        int tableRows = 0;
        // Each page's first child is a table, and its child count is the number of rows on that
        // page. The sum is 35 only if the header is counted once across all pages.
        for (Object page : (List) task.pagerRef) {
            tableRows += ((ViewGroup) ((ViewGroup) page).getChildAt(0)).getChildCount();
        }
        // the header and the 34 rows
        assertEquals(35, tableRows);
    }

    /** The ticked workbook columns fill the sheet's columns in the order they were ticked, whatever the workbook's order; a cell missing from the file leaves its column empty. */
    @Test
    public void importAddsTheWorkbookRowsToTheOpenSheet() throws Exception {
        File file = new File(app.getCacheDir(), "more.xlsx");
        try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            Sheet sheet = wb.createSheet("Sheet1");
            // The workbook's order differs from the sheet's, and Supplier has no matching sheet
            // column.
            String[][] cells = {{"Qty", "Item", "Shelf", "Supplier"}, {"5", "Salt", "Top", "Acme"}, {"7", "Flour", "Low", "Bobs"}};
            for (int r = 0; r < cells.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < 4; c++) {
                    if (r == 2 && c == 1) {
                        // Flour's Item cell is not in the file at all.
                        continue;
                    }
                    // Qty is written as a numeric cell, and the import stores it as the text "5",
                    // not "5.0".
                    if (r > 0 && c == 0) {
                        row.createCell(c).setCellValue(Integer.parseInt(cells[r][c]));
                    } else {
                        row.createCell(c).setCellValue(cells[r][c]);
                    }
                }
            }
            wb.write(out);
        }
        CustomDetailsActivity activity = open();

        activity.findViewById(R.id.importTemplateButton).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 11 is the workbook picker opened by the import button.
        assertEquals(11, picker.requestCode);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout ticks = dialog.findViewById(R.id.templateLayout);
        // Qty, Item and Shelf start ticked in the workbook's order; untick them, then tick Item, Qty, Shelf.
        for (int index : new int[]{0, 1, 2, 1, 0, 2}) {
            ticks.getChildAt(index).findViewById(R.id.rowCheckbox).performClick();
        }
        dialog.findViewById(R.id.importButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        SheetInfo info = sheets.findSheet("Stock");
        try (Cursor c = new NotesDatabaseHelper(app).getReadableDatabase().rawQuery(
                "select * from " + info.subsheet_tablenames.get(0) + " order by col_row_id", null)) {
            // 3 setUp rows plus 2 imported rows make 5. Ordered by col_row_id, positions 3 and 4
            // are the imported ones, and columns 1 to 3 hold Item, Qty and Shelf.
            assertEquals(5, c.getCount());
            c.moveToPosition(3);
            assertEquals(List.of("Salt", "5", "Top"), List.of(c.getString(1), c.getString(2), c.getString(3)));
            c.moveToNext();
            // The Item cell missing from Flour's row is stored as an empty string.
            assertEquals(List.of("", "7", "Low"), List.of(c.getString(1), c.getString(2), c.getString(3)));
        }
    }
}
