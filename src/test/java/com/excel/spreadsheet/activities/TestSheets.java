package com.excel.spreadsheet.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.excel.SheetDatabase;
import app.model.SheetInfo;
import app.notes.NotesDatabaseHelper;
import app.util.D_2;
import callbacks.ActionListener;

/** Sheets for the typed editors' tests, made as the app makes them, and what they hold. */
final class TestSheets {
    private TestSheets() {
    }

    /** Runs AsyncTasks at once, on the calling thread. */
    static void directTasks() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Stores a sheet the way the template list does: sheetinfo table, then createSheet with the
     * template's column info ("name:type" or "name:type:data", the RowId column first).
     */
    static SheetInfo create(String type, String name, String... columns) throws Exception {
        String[][] parts = new String[columns.length][];
        for (int i = 0; i < columns.length; i++) {
            parts[i] = columns[i].split(":", -1);
        }
        return create(type, name, parts);
    }

    /** The same, each column given as {name, type} or {name, type, data}. */
    static SheetInfo create(String type, String name, String[][] columns) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONArray info = new JSONArray();
        for (String[] parts : columns) {
            JSONObject object = new JSONObject();
            object.put("col_idtext", D_2.l());
            object.put("col_name", parts[0]);
            object.put("col_data", parts.length > 2 ? parts[2] : "");
            object.put("col_type", parts[1]);
            info.put(object);
        }
        ActionListener quiet = new ActionListener() {
            @Override
            public void onAction(String action) {
            }

            @Override
            public void onError() {
            }
        };
        SheetDatabase database = SheetDatabase.INSTANCE;
        database.init(context, quiet);
        database.ensureSheetInfoTable("createSheet");
        database.createSheet(name, info, "saveSheet", type);
        return database.findSheet(name);
    }

    static Intent intent(Class<?> editor, SheetInfo sheet) {
        return new Intent(RuntimeEnvironment.getApplication(), editor).putExtra("Spreadsheet", sheet);
    }

    /** Lets the delayed reloads and the posted row views run. */
    static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** The rows of the sheet's data table, each as its cell texts without the row id. */
    static List<List<String>> table(SheetInfo sheet) {
        SQLiteDatabase db = new NotesDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + sheet.subsheet_tablenames.get(0) + " order by col_row_id", null);
        List<List<String>> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            List<String> row = new ArrayList<>();
            for (int i = 1; i < cursor.getColumnCount(); i++) {
                row.add(cursor.getType(i) == Cursor.FIELD_TYPE_BLOB ? "<blob>" : cursor.getString(i));
            }
            rows.add(row);
        }
        cursor.close();
        db.close();
        return rows;
    }

    /** The text shown in column col of row (1 = first data row) of a built sheet grid. */
    static String cell(ViewGroup grid, int row, int col) {
        return ((TextView) ((ViewGroup) grid.getChildAt(row)).getChildAt(col).findViewById(com.excel.spreadsheet.R.id.cell_txt)).getText().toString();
    }

    /** The dialog fragment a view just showed under tag, once the show has gone through. */
    static androidx.fragment.app.Fragment shown(androidx.fragment.app.FragmentActivity activity, String tag) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The shown dialog that holds a view with the id. */
    static android.app.Dialog dialogWith(int id) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog shows " + id);
    }

    /** The row of a laid-out list that shows the text; fails unless the user can see it. */
    static View shownRow(androidx.recyclerview.widget.RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                org.junit.Assert.assertTrue(text, found.get(0).isShown());
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static View cellView(ViewGroup grid, int row, int col) {
        return ((ViewGroup) grid.getChildAt(row)).getChildAt(col).findViewById(com.excel.spreadsheet.R.id.cell_txt);
    }

    /**
     * Exports the sheet through the editor's menu item as a free user (OK on the free-export
     * dialog, then a file picked in the document picker) and returns the workbook's rows as text.
     */
    static List<List<String>> exported(androidx.fragment.app.FragmentActivity editor, int item) throws Exception {
        shadowOf(editor).clickMenuItem(item);
        dialogWith(com.excel.spreadsheet.R.id.buttonYes).findViewById(com.excel.spreadsheet.R.id.buttonYes).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        while (!Intent.ACTION_CREATE_DOCUMENT.equals(picker.intent.getAction())) {
            picker = shadowOf(editor).getNextStartedActivityForResult();
        }
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "export.xlsx");
        shadowOf(editor).receiveResult(picker.intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        idle();
        List<List<String>> rows = new ArrayList<>();
        try (org.apache.poi.xssf.usermodel.XSSFWorkbook workbook = new org.apache.poi.xssf.usermodel.XSSFWorkbook(new java.io.FileInputStream(file))) {
            for (org.apache.poi.ss.usermodel.Row row : workbook.getSheetAt(0)) {
                List<String> cells = new ArrayList<>();
                for (int i = 0; i < row.getLastCellNum(); i++) {
                    cells.add(row.getCell(i) == null ? "" : row.getCell(i).toString());
                }
                rows.add(cells);
            }
        }
        return rows;
    }

    /**
     * Answers the image picker the caller just opened: its activity asks the gallery, which serves
     * a w x h PNG as content://, and the picker's result goes back to the caller. Returns the PNG.
     */
    static byte[] pickImage(android.app.Activity caller, int width, int height) {
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        com.github.dhaval2404.imagepicker.ImagePickerActivity picker = org.robolectric.Robolectric
                .buildActivity(com.github.dhaval2404.imagepicker.ImagePickerActivity.class, request.intent).setup().get();
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        org.junit.Assert.assertEquals(Intent.ACTION_GET_CONTENT + " image/*", gallery.getAction() + " " + gallery.getType());
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        android.net.Uri picked = android.net.Uri.parse("content://org.example.photos/image/" + width + "x" + height);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new java.io.ByteArrayInputStream(png.toByteArray()));
        shadowOf(picker).receiveResult(gallery, android.app.Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(caller).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return png.toByteArray();
    }
}
