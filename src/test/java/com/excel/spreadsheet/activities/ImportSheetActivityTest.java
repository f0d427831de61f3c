/*
 * Writes small .xlsx workbooks with Apache POI into the app's cache and imports them along three
 * paths. The first hands the file straight to ImportSheetActivity through the URIPATH and FILENAME
 * extras; the second goes through FilesListActivity's list of files; the third uses MainActivity's
 * fab import dialog. Outcomes are read back from SheetDatabase, from a direct SQL query on the new
 * sheet's table through NotesDatabaseHelper, and from the next activity started. setUp makes
 * paused AsyncTasks run inline and clears the shared sheet list, so each import sees no sheets
 * left over from earlier tests.
 */
package com.excel.spreadsheet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import app.excel.SheetDatabase;
import app.model.SheetData;
import app.model.SheetInfo;
import app.notes.NotesDatabaseHelper;
import app.notes.Prefs;

import com.excel.spreadsheet.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** An .xlsx picked on the main screen becomes a new sheet, directly (a quick table) or through the import screen (a custom sheet). */
@RunWith(RobolectricTestRunner.class)
public class ImportSheetActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Paused AsyncTasks then run their background work on the calling thread, so the import
        // has finished by the time the looper goes idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Prefs must be initialised before a test writes the pro flag.
        Prefs.instance.init(app);
        // A fresh process: no sheet list loaded yet (other tests leave theirs in the shared state).
        SheetData.instance.sheets = new ArrayList<>();
    }

    /** Header Item | Qty | Note; "Pen", no quantity, "blue"; "Ink", 12 and no note. */
    private File workbook(String name) throws Exception {
        // The name is used as given, so a test can pass one without an extension.
        File file = new File(app.getCacheDir(), name);
        // try-with-resources closes the stream and the workbook once write has filled the file.
        try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            Sheet sheet = wb.createSheet("Sheet1");
            Row header = sheet.createRow(0);
            header.createCell(0).setCellValue("Item");
            header.createCell(1).setCellValue("Qty");
            header.createCell(2).setCellValue("Note");
            Row pen = sheet.createRow(1);
            pen.createCell(0).setCellValue("Pen");
            // Pen skips cell 1, leaving a gap before a filled cell. Ink, below, skips its last
            // cell (2).
            pen.createCell(2).setCellValue("blue");
            Row ink = sheet.createRow(2);
            ink.createCell(0).setCellValue("Ink");
            // Stored as a numeric cell, and read back by the import as the text "12".
            ink.createCell(1).setCellValue(12);
            wb.write(out);
        }
        return file;
    }

    private ImportSheetActivity open(File file) {
        Intent intent = new Intent(app, ImportSheetActivity.class)
                .putExtra("URIPATH", Uri.fromFile(file))
                .putExtra("FILENAME", file.getName());
        // setup() runs create, start and resume, so the screen has already read the extras and
        // filled its fields.
        return Robolectric.buildActivity(ImportSheetActivity.class, intent).setup().get();
    }

    @Test
    public void proUserImportsWorkbookAsNewSheetAndOpensIt() throws Exception {
        Prefs.instance.putBoolean("isExcelledProActive", true);
        ImportSheetActivity activity = open(workbook("stock.xlsx"));

        activity.findViewById(R.id.saveBtn).performClick();
        // Runs the work the save posted to the main looper, including starting the next screen.
        shadowOf(Looper.getMainLooper()).idle();

        // The sheet is named after the file without ".xlsx".
        SheetInfo sheet = SheetDatabase.INSTANCE.findSheet("stock");
        assertEquals("custom_sheet_new", sheet.type);
        // Four columns for the workbook's three headers: one column comes before Item, so Qty, the
        // second header, sits at index 2.
        assertEquals(4, sheet.columns.size());
        assertEquals("Qty", sheet.columns.get(2).name);
        try (Cursor c = new NotesDatabaseHelper(app).getReadableDatabase().rawQuery(
                "select * from " + sheet.subsheet_tablenames.get(0) + " order by col_row_id", null)) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("Pen", c.getString(1));
            // A gap before a filled cell is stored as an empty string, while Ink's missing last
            // cell is stored as null (below).
            assertEquals("", c.getString(2));
            assertEquals("blue", c.getString(3));
            c.moveToNext();
            assertEquals("Ink", c.getString(1));
            assertEquals("12", c.getString(2));
            assertEquals(null, c.getString(3));
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The new sheet is passed on as a Serializable extra under "Spreadsheet".
        assertEquals("stock", ((SheetInfo) next.getSerializableExtra("Spreadsheet")).name);
    }

    @Test
    public void aNameAlreadyTakenIsRefused() throws Exception {
        Prefs.instance.putBoolean("isExcelledProActive", true);
        open(workbook("stock.xlsx")).findViewById(R.id.saveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ImportSheetActivity again = open(workbook("stock.xlsx"));
        again.findViewById(R.id.saveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The second import under the same name adds no sheet, and its screen stays open rather
        // than finishing.
        assertEquals(1, SheetDatabase.INSTANCE.getSheetNames().size());
        assertFalse(again.isFinishing());
    }

    /** A picked file whose name has no extension opens the import screen under that whole name. */
    @Test
    public void aFileNameWithoutADotIsUsedWhole() throws Exception {
        ImportSheetActivity activity = open(workbook("stock"));
        // With no dot in "stock", the whole file name becomes the sheet name.
        assertEquals("stock", ((EditText) activity.findViewById(R.id.sheetNameEditText)).getText().toString());
    }

    /** A file picked in the file list opens the import screen under the names it reads. */
    @Test
    public void fileListOpensTheImportScreenWithTheFileUri() throws Exception {
        File folder = new File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DOCUMENTS), "Excelled");
        // The list screen reads the public Documents/Excelled folder, so both workbooks are moved
        // there before it starts.
        folder.mkdirs();
        File listed = new File(folder, "stock.xlsx");
        assertEquals(true, workbook("stock.xlsx").renameTo(listed));
        assertEquals(true, workbook("prices.xlsx").renameTo(new File(folder, "prices.xlsx")));
        FilesListActivity list = Robolectric.buildActivity(FilesListActivity.class).setup().get();
        // Lets 600 ms of main-looper time pass so the list can load the folder's files.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));

        androidx.recyclerview.widget.RecyclerView files =
                (androidx.recyclerview.widget.RecyclerView) list.binding.recyclerView;
        // Checks that the second file is listed as well.
        TestSheets.shownRow(files, "prices.xlsx");
        // Taps stock.xlsx's action icon, then the screen's action button, which starts the import
        // screen.
        TestSheets.shownRow(files, "stock.xlsx").findViewById(R.id.image_file_action).performClick();
        ((android.view.View) list.binding.actionButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ImportSheetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Uri.fromFile(listed), next.getParcelableExtra("URIPATH"));
        assertEquals("stock.xlsx", next.getStringExtra("FILENAME"));
    }

    /** Path A: the home screen's import makes a quick table of the workbook's columns and rows and opens it. */
    @Test
    public void theHomeScreensImportMakesAQuickTableWithTheRows() throws Exception {
        File file = workbook("orders.xlsx");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.binding.fab.performClick();
        // The fab's dialog offers create_import, which starts a document picker for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.create_import).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        // Delivers the workbook's Uri as the picker's result, which brings up the import dialog.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The name field is prefilled with the file name without its extension.
        assertEquals("orders", ((EditText) dialog.findViewById(R.id.import_name_input)).getText().toString());
        dialog.findViewById(R.id.import_rows_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SheetInfo sheet = SheetDatabase.INSTANCE.findSheet("orders");
        assertEquals("sheet_quicktable", sheet.type);
        // As in the custom-sheet import, the headers start at index 1, so Note, the third header,
        // is at index 3.
        assertEquals("Note", sheet.columns.get(3).name);
        try (Cursor c = new NotesDatabaseHelper(app).getReadableDatabase().rawQuery(
                "select * from " + sheet.subsheet_tablenames.get(0) + " order by col_row_id", null)) {
            assertEquals(2, c.getCount());
            // The last row by col_row_id is Ink, the workbook's last row.
            c.moveToLast();
            assertEquals("Ink", c.getString(1));
            assertEquals("12", c.getString(2));
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityQuickTable.class.getName(), next.getComponent().getClassName());
        assertEquals("orders", ((SheetInfo) next.getSerializableExtra("Spreadsheet")).name);
    }
}
