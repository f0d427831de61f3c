/*
 * Stores user spreadsheets in SQLite through NotesDatabaseHelper. A sheetinfo table keeps one row
 * per sheet with its name, timestamp, entry count and type, plus JSON text for its column list,
 * its subsheet names and its subsheet table names. Each sheet's rows live in their own table,
 * whose first column, col_row_id, is an autoincrement key. Column definitions travel as JSON
 * arrays of col_name, col_type and col_data objects that begin with a RowId entry; table, insert
 * and update code skips that entry because col_row_id stands in for it. init must run before any
 * database call. Outcomes reach the listener as onAction message strings, and loadSheetRows
 * publishes rows through the shared SheetData state.
 */
package app.excel;

import com.excel.spreadsheet.R;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.flexbox.FlexboxLayout;
import app.util.D_2;
import com.google.android.material.chip.Chip;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.notes.NotesDatabaseHelper;
import app.notes.Prefs;
import callbacks.ActionListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import app.model.ColumnInfo;
import app.model.SheetCell;
import app.model.SheetData;
import app.model.SheetInfo;
import app.model.SheetRow;

public final class SheetsLoader {

    public static final SheetsLoader instance;

    public NotesDatabaseHelper database;
    public Context context;
    public ActionListener listener;
    public SheetData state;
    public Prefs prefs;

    /**
     * Wraps a name in double quotes and doubles any quote inside, so SQLite reads it as one
     * identifier: a"b becomes "a""b". Spaces and other characters are left as they are.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * index is the position in the array, so the leading RowId entry gets 0. getString throws when
     * a key is missing; the loop then stops and the entries parsed so far are returned.
     */
    public static ArrayList parseColumns(JSONArray colInfoJson) {
        ArrayList columns = new ArrayList();
        try {
            for (int i = 0; i < colInfoJson.length(); i++) {
                JSONObject obj = colInfoJson.getJSONObject(i);
                ColumnInfo col = new ColumnInfo();
                col.index = i;
                col.name = obj.getString("col_name");
                col.type = obj.getString("col_type");
                col.data = obj.getString("col_data");
                columns.add(col);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
        }
        return columns;
    }

    /**
     * Adds one text column for each named view in viewList, then rewrites the sheet's metadata
     * with colInfoJson, passing message as the sheet_name. Only spaces become underscores here,
     * while createSheetTable also replaces / ( ) and '.
     */
    public final void addColumns(String tableName, int sheetId, ArrayList viewList, String message, JSONArray colInfoJson) {
        ArrayList parsedColumns = parseColumns(buildColumnInfo(viewList));
        SQLiteDatabase writableDb = this.database.getWritableDatabase();
        for (int i = 0; i < parsedColumns.size(); i++) {
            // Entry 0 is the RowId entry that buildColumnInfo always puts first.
            if (i != 0) {
                writableDb.execSQL(new StringBuilder("ALTER TABLE ").append(tableName).append(" ADD COLUMN ")
                        .append(quoteIdentifier(((ColumnInfo) parsedColumns.get(i)).name.replace(" ", "_"))).append(" text").toString());
            }
        }
        // Closed before updateSheetInfo opens its own handle.
        writableDb.close();
        updateSheetInfo(message, sheetId, colInfoJson);
    }

    /**
     * Creates sheetinfo only when sqlite_master lists no table of that name. Either way the
     * listener then gets "createSheet".
     */
    public final void createInfoTable() {
        boolean tableExists;
        SQLiteDatabase readableDb = this.database.getReadableDatabase();
        int i = NotesDatabaseHelper.version;
        Cursor cursor = readableDb.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='sheetinfo'", null);
        if (cursor.getCount() > 0) {
            tableExists = true;
        } else {
            tableExists = false;
        }
        if (tableExists) {
            cursor.close();
            this.listener.onAction("createSheet");
        } else {
            cursor.close();
            SQLiteDatabase writableDb = this.database.getWritableDatabase();
            // getSheet reads this table by column position (1 name, 2 date, 3 entries, 4 colinfo,
            // 5 subsheet names, 6 subsheet table names, 7 type), so the column order here must
            // stay as it is.
            writableDb.execSQL("create table sheetinfo (sheet_id INTEGER PRIMARY KEY AUTOINCREMENT,sheet_name text,sheet_date text,sheet_entries text,sheet_colinfo text,subsheet_names text,subsheet_tablenames text,sheet_type text,sheet_input_validation text)");
            writableDb.close();
            this.listener.onAction("createSheet");
        }
    }

    /**
     * Builds CREATE TABLE text with col_row_id first and one text column per later entry, turning
     * / ( ) ' and spaces into underscores: "Price (USD)" becomes Price__USD_. Errors such as an
     * existing table are only logged and reported, and the listener is not called.
     */
    public final void createSheetTable(String tableName, JSONArray colInfoJson, String message) {
        SQLiteDatabase db = this.database.getWritableDatabase();
        ArrayList parsedColumns = parseColumns(colInfoJson);
        try {
            String sql = "CREATE TABLE " + tableName + " (col_row_id INTEGER PRIMARY KEY AUTOINCREMENT,";
            for (int i = 0; i < parsedColumns.size(); i++) {
                if (i != 0) {
                    ColumnInfo column = (ColumnInfo) parsedColumns.get(i);
                    // Only the last entry closes the parenthesis, so the array needs at least one
                    // column after RowId for a complete statement.
                    if (i < parsedColumns.size() - 1) {
                        sql = sql + quoteIdentifier(column.name.replaceAll("[/()' ']", "_")) + " text,";
                    } else {
                        sql = sql + quoteIdentifier(column.name.replaceAll("[/()' ']", "_")) + " text)";
                    }
                }
            }
            db.execSQL(sql);
            db.close();
            // "deleteSheet" is not forwarded. updateSheet passes "updateSheet", which the listener
            // receives here and again later from updateSheetInfo.
            if (!message.equalsIgnoreCase("deleteSheet")) {
                this.listener.onAction(message);
            }
        } catch (Exception e) {
            Log.e("SQLITE", e.getLocalizedMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
        }
    }

    /**
     * Drops the sheet's first data table and deletes its sheetinfo row. If DROP TABLE throws, for
     * example because the table is already gone, the catch block still deletes the metadata row
     * and sends "deleteSheet".
     */
    public final void deleteSheet(SheetInfo sheet) {
        SQLiteDatabase db = this.database.getWritableDatabase();
        try {
            db.execSQL("DROP TABLE " + ((String) sheet.subsheet_tablenames.get(0)));
            int dbVersion = NotesDatabaseHelper.version;
            db.delete("sheetinfo", "sheet_id=" + sheet.id, null);
            db.close();
            this.listener.onAction("deleteSheet");
        } catch (Exception e) {
            int dbVersion = NotesDatabaseHelper.version;
            db.delete("sheetinfo", "sheet_id=" + sheet.id, null);
            db.close();
            this.listener.onAction("deleteSheet");
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
        }
    }

    /**
     * Empties the sheet's first table. The sheet and its columns stay, and the entry count goes
     * to 0.
     */
    public final void deleteAllRows(SheetInfo sheet) {
        try {
            SQLiteDatabase db = this.database.getWritableDatabase();
            db.delete((String) sheet.subsheet_tablenames.get(0), null, null);
            db.close();
            // The count is set to a literal 0 rather than recounted; updateEntryCount also
            // refreshes sheet_date and sends "deleteSheetRow".
            updateEntryCount(0, sheet, "deleteSheetRow");
        } catch (Exception e) {
            Log.e("EDIT", e.getLocalizedMessage());
        }
    }

    /**
     * Names come back in query order with duplicates kept; an empty table gives an empty list.
     */
    public final ArrayList getSheetNames() {
        SQLiteDatabase db = this.database.getReadableDatabase();
        ArrayList names = new ArrayList();
        int dbVersion = NotesDatabaseHelper.version;
        Cursor cursor = db.rawQuery("select sheet_name from sheetinfo", null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
            cursor.close();
        }
        return names;
    }

    /**
     * Reads every row of tableName into SheetRow objects and publishes them as state.rows. columns
     * must have one entry per table column in table order, with the RowId entry paired with
     * col_row_id. A shorter list makes columns.get throw, and the listener then gets onError.
     */
    public final void loadSheetRows(String tableName, ArrayList columns) {
        ArrayList rows;
        ArrayList fields;
        try {
            SQLiteDatabase db = this.database.getReadableDatabase();
            rows = new ArrayList();
            Cursor cursor = db.query(tableName, null, null, null, null, null, null);
            int colCount = cursor.getColumnCount();
            while (cursor.moveToNext()) {
                SheetRow row = new SheetRow();
                fields = new ArrayList();
                for (int col = 0; col < colCount; col++) {
                    // Column 0 (col_row_id) gives the row id and column 1, the first user column,
                    // gives the row text. Both are also kept as ordinary cells.
                    if (col == 0) {
                        row.id = cursor.getInt(col);
                    }
                    if (col == 1) {
                        row.text = cursor.getString(col);
                    }
                    SheetCell cell = new SheetCell();
                    // Underscores turn back into spaces, so a stored Price__USD_ shows as "Price
                    // USD ", not as the name that was first typed.
                    cell.name = cursor.getColumnName(col).replace("_", " ");
                    // SQL NULL becomes an empty string, so every cell value is non-null.
                    if (cursor.getString(col) != null) {
                        cell.value = cursor.getString(col);
                    } else {
                        cell.value = "";
                    }
                    cell.type = ((ColumnInfo) columns.get(col)).type;
                    fields.add(cell);
                }
                row.cells = fields;
                rows.add(row);
            }
            // state.rows is replaced only after every row has been read. On failure the listener
            // gets onError instead.
            this.state.rows = rows;
            cursor.close();
            db.close();
            this.listener.onAction("get_all_sheet_rows");
            Log.e("DATA", "" + rows.toString());
        } catch (Exception ex) {
            Log.e("ERROR", ex.getLocalizedMessage());
            this.listener.onError();
            FirebaseCrashlytics.getInstance().recordException(ex);
            FirebaseCrashlytics.getInstance().log(ex.getLocalizedMessage());
        }
    }

    /**
     * The result always starts with the RowId/Id entry that the other methods skip. Views with an
     * empty name are dropped. The type is looked up by spinner position in the spinner's own list. col_data is filled only
     * for Dropdown columns, with the chip texts joined by commas: chips Red and Blue give
     * "Red,Blue". Any exception ends the loop and returns the entries built so far.
     */
    public final JSONArray buildColumnInfo(ArrayList columns) {
        JSONArray result = new JSONArray();
        try {
            JSONObject rowIdObj = new JSONObject();
            rowIdObj.put("col_name", "RowId");
            rowIdObj.put("col_data", "");
            rowIdObj.put("col_type", "Id");
            result.put(rowIdObj);
            for (int i = 0; i < columns.size(); i++) {
                View colView = (View) columns.get(i);
                EditText nameEdit = (EditText) colView.findViewById(R.id.columnName);
                Spinner typeSpinner = (Spinner) colView.findViewById(R.id.columnType);
                // The adapter's items are maps holding each type name under the key "Type", looked
                // up by the selected position.
                java.util.List types = (java.util.List) ((app.adapters.SpinnerItemAdapter) typeSpinner.getAdapter()).items;
                EditText dataEdit = (EditText) colView.findViewById(R.id.addField);
                FlexboxLayout chipGroup = (FlexboxLayout) colView.findViewById(R.id.fieldCon);
                if (!nameEdit.getText().toString().equalsIgnoreCase("")) {
                    JSONObject colObj = new JSONObject();
                    colObj.put("col_name", nameEdit.getText().toString());
                    colObj.put("col_type", ((java.util.HashMap) types.get(typeSpinner.getSelectedItemPosition())).get("Type"));
                    String values = "";
                    if (chipGroup.getChildCount() > 1) {
                        // The last child of the chip layout is not a value chip
                        for (int c = 0; c < chipGroup.getChildCount() - 1; c++) {
                            String val = ((Chip) chipGroup.getChildAt(c)).getText().toString();
                            if (c == 0) {
                                values = val;
                            } else {
                                values = values + "," + val;
                            }
                        }
                    }
                    // Only a Dropdown column keeps the joined chip text. Every other type stores
                    // an empty col_data even when chips exist.
                    if (((java.util.HashMap) types.get(typeSpinner.getSelectedItemPosition())).get("Type").equals("Dropdown")) {
                        colObj.put("col_data", values);
                    } else {
                        colObj.put("col_data", "");
                    }
                    result.put(colObj);
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Counts by opening a cursor over every row and reading its size.
     */
    public final int countRows(String tableName) {
        String sql = "SELECT  * FROM " + tableName;
        SQLiteDatabase db = this.database.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Scans every sheetinfo row and compares sheet_name case-insensitively. With several matches
     * the last one wins, and with none the result is null. If a JSON step fails, the sheet is
     * still returned with id, name, date, entry count and type set, but the fields from the failed
     * step onward are not filled in.
     */
    public final SheetInfo getSheet(String sheetName) {
        SheetInfo sheetInfo = null;
        new ArrayList();
        new ArrayList();
        SQLiteDatabase db = this.database.getReadableDatabase();
        int dbVersion = NotesDatabaseHelper.version;
        Cursor cursor = db.query("sheetinfo", null, null, null, null, null, null);
        while (true) {
            if (!cursor.moveToNext()) {
                break;
            }
            if (cursor.getString(1).equalsIgnoreCase(sheetName)) {
                ArrayList<ColumnInfo> columnList = new ArrayList<>();
                sheetInfo = new SheetInfo();
                sheetInfo.id = cursor.getInt(0);
                sheetInfo.name = cursor.getString(1);
                sheetInfo.date = cursor.getString(2);
                // sheet_entries is declared as text but read here as an integer.
                sheetInfo.entryCount = cursor.getInt(3);
                sheetInfo.type = cursor.getString(7);
                String colInfoStr = cursor.getString(4);
                String subsheetNames = cursor.getString(5);
                String subsheetTables = cursor.getString(6);
                try {
                    JSONArray jsonArray = new JSONArray(colInfoStr);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        ColumnInfo col = new ColumnInfo();
                        col.index = i;
                        col.name = obj.getString("col_name");
                        col.type = obj.getString("col_type");
                        col.data = obj.getString("col_data");
                        columnList.add(col);
                    }
                    sheetInfo.columns = columnList;
                    Gson jsonHelper = new Gson();
                    // The same Type from StringListTypeE drives Gson for both stored lists.
                    Type type = new StringListTypeE().getType();
                    sheetInfo.subsheet_names = (List) jsonHelper.fromJson(subsheetNames, type);
                    sheetInfo.subsheet_tablenames = (List) jsonHelper.fromJson(subsheetTables, type);
                } catch (Exception e) { }
            }
        }
        cursor.close();
        db.close();
        return sheetInfo;
    }

    /**
     * Names come from a cursor over the whole table, so col_row_id comes first and user columns
     * keep their stored underscore form.
     */
    public final ArrayList getColumnNames(String tableName) {
        SQLiteDatabase db = this.database.getReadableDatabase();
        new ArrayList();
        Cursor cursor = db.query(tableName, null, null, null, null, null, null);
        ArrayList names = new ArrayList(Arrays.asList(cursor.getColumnNames()));
        cursor.close();
        db.close();
        return names;
    }

    /**
     * Must run before any database method. It creates the helper, sets the listener that receives
     * every onAction message and initialises the shared Prefs.
     */
    public final void init(Context context, ActionListener listener) {
        this.context = context;
        this.database = new NotesDatabaseHelper(this.context);
        this.listener = listener;
        this.prefs.init(context);
    }

    /**
     * cells[0] (RowId) is skipped and names are changed as in createSheetTable; every call raises
     * the rows_count preference. With totalRows 3, only the call that brings D_2.importedRowCount
     * to 3 writes the real table count and sends "saveSheetRow". Nothing in this class resets that
     * counter.
     */
    public final void insertRow(String tableName, java.util.List cells, SheetInfo sheet, int totalRows) {
        int count;
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.database.getWritableDatabase();
        for (int i = 0; i < cells.size(); i++) {
            if (i != 0) {
                SheetCell cell = (SheetCell) cells.get(i);
                // The ContentValues keys are the quoted names, which SQLite accepts as column
                // identifiers in the generated INSERT.
                values.put(quoteIdentifier(cell.name.replaceAll("[/()' ']", "_")), cell.value);
            }
        }
        db.insert(tableName, null, values);
        D_2.importedRowCount++;
        values.clear();
        db.close();
        count = this.prefs.getInt("rows_count");
        this.prefs.putInt(count + 1, "rows_count");
        // D_2.importedRowCount is incremented once per insert above. Only when it equals totalRows is the entry
        // count written and "saveSheetRow" sent.
        if (D_2.importedRowCount == totalRows) {
            updateEntryCount(countRows(tableName), sheet, "saveSheetRow");
        }
    }

    /**
     * Single-row insert that always recounts the table, stores the count and sends "saveSheetRow".
     * Only spaces become underscores here, while insertRow also replaces / ( ) and '.
     */
    public final void insertRowAndSave(String tableName, java.util.List cells, SheetInfo sheet) {
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.database.getWritableDatabase();
        for (int i = 0; i < cells.size(); i++) {
            if (i != 0) {
                SheetCell cell = (SheetCell) cells.get(i);
                values.put(quoteIdentifier(cell.name.replace(" ", "_")), cell.value);
            }
        }
        db.insert(tableName, null, values);
        values.clear();
        db.close();
        int count = this.prefs.getInt("rows_count");
        this.prefs.putInt(count + 1, "rows_count");
        updateEntryCount(countRows(tableName), sheet, "saveSheetRow");
    }

    /**
     * Writes the metadata row first, then builds the data table named Excelled_ followed by the
     * millisecond timestamp that is also stored as sheet_date. The sheet starts with one subsheet,
     * "sheet1", and both lists are stored as JSON text. createSheetTable then sends "saveSheet".
     */
    public final void createSheet(String sheetName, JSONArray colInfoJson, String type) {
        try {
            SQLiteDatabase db = this.database.getWritableDatabase();
            String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis());
            ArrayList tableNames = new ArrayList();
            tableNames.add("Excelled_" + timestamp);
            ArrayList subsheetNames = new ArrayList();
            subsheetNames.add("sheet1");
            Gson jsonHelper = new Gson();
            Type listType = new StringListTypeF().getType();
            String tableNamesJson = jsonHelper.toJson(tableNames, listType);
            String subsheetNamesJson = jsonHelper.toJson(subsheetNames, listType);
            String colInfoStr = colInfoJson.toString();
            ContentValues values = new ContentValues();
            values.put("sheet_name", sheetName);
            values.put("sheet_date", timestamp);
            values.put("sheet_entries", Integer.valueOf(0));
            values.put("sheet_colinfo", colInfoStr);
            values.put("sheet_type", type);
            values.put("subsheet_tablenames", tableNamesJson);
            values.put("subsheet_names", subsheetNamesJson);
            int dbVersion = NotesDatabaseHelper.version;
            db.insert("sheetinfo", null, values);
            values.clear();
            db.close();
            createSheetTable((String) tableNames.get(0), colInfoJson, "saveSheet");
        } catch (Exception e) {
            Log.e("SHEETINFO", e.getLocalizedMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
        }
    }

    /**
     * viewList holds SheetCell objects. Entry 0 (RowId) is skipped, and the update targets the row
     * whose col_row_id equals row.id. touchSheet then changes only sheet_date and sends
     * "updateSheetRow", so the entry count stays the same.
     */
    public final void updateRow(String tableName, ArrayList viewList, SheetInfo sheet, SheetRow row) {
        try {
            ContentValues values = new ContentValues();
            SQLiteDatabase db = this.database.getWritableDatabase();
            for (int i = 0; i < viewList.size(); i++) {
                if (i != 0) {
                    SheetCell cell = (SheetCell) viewList.get(i);
                    values.put(quoteIdentifier(cell.name.replace(" ", "_")), cell.value);
                }
            }
            db.update(tableName, values, "col_row_id=" + row.id, null);
            db.close();
            touchSheet(sheet);
        } catch (Exception e) {
            Log.e("EDIT", e.getLocalizedMessage());
        }
    }

    /**
     * Views with a non-empty tag describe existing columns and define a new table named
     * tableName_temp; views with an empty tag are new columns, added afterwards by addColumns.
     * Data moves by position: the INSERT lists the new names and the SELECT lists the old columns
     * after col_row_id, so with old Name, Age and kept views "Full name", Age, Name's data lands
     * in Full_name. col_row_id is not copied, so rows get fresh ids in copy order.
     */
    public final void updateSheet(String tableName, java.util.List viewList, String message, JSONArray colInfoJson, int sheetId) {
        ArrayList oldViews = new ArrayList();
        ArrayList newViews = new ArrayList();
        try {
            for (int i = 0; i < viewList.size(); i++) {
                View colView = (View) viewList.get(i);
                String tag = colView.getTag().toString();
                if (!tag.equalsIgnoreCase("")) {
                    newViews.add(colView);
                } else {
                    oldViews.add(colView);
                }
            }
            JSONArray updatedInfo = buildColumnInfo(newViews);
            String tempTableName = tableName + "_temp";
            ArrayList parsedColumns = parseColumns(updatedInfo);
            createSheetTable(tempTableName, updatedInfo, "updateSheet");
            ArrayList existingColumns = getColumnNames(tableName);
            String sql = "INSERT INTO " + tempTableName + " (";
            for (int i = 0; i < parsedColumns.size(); i++) {
                if (i != 0) {
                    ColumnInfo column = (ColumnInfo) parsedColumns.get(i);
                    if (i < parsedColumns.size() - 1) {
                        sql = sql + quoteIdentifier(column.name.replaceAll("[/()' ']", "_")) + ",";
                    } else {
                        sql = sql + quoteIdentifier(column.name.replaceAll("[/()' ']", "_")) + ")";
                    }
                }
            }
            String sql2 = sql + " SELECT ";
            for (int i = 0; i < existingColumns.size(); i++) {
                if (i != 0) {
                    if (i < existingColumns.size() - 1) {
                        sql2 = sql2 + quoteIdentifier(((String) existingColumns.get(i)).replace(" ", "_")) + ",";
                    } else {
                        sql2 = sql2 + quoteIdentifier(((String) existingColumns.get(i)).replace(" ", "_")) + " ";
                    }
                }
            }
            SQLiteDatabase db = this.database.getWritableDatabase();
            // Copy, then drop, then rename: the rename needs the original name to be free, and the
            // data must be copied before the drop.
            db.execSQL(sql2 + " FROM " + tableName);
            db.execSQL("DROP TABLE " + tableName);
            db.execSQL("ALTER TABLE " + tempTableName + " RENAME TO " + tableName);
            if (oldViews.size() > 0) {
                // With new columns, addColumns writes the caller's colInfoJson as metadata.
                // Otherwise updatedInfo, built only from the kept views, is written.
                addColumns(tableName, sheetId, oldViews, message, colInfoJson);
            } else {
                // In both branches, message ends up stored as sheet_name.
                updateSheetInfo(message, sheetId, updatedInfo);
            }
            Log.e("SHEETVIEWS", updatedInfo.toString());
        } catch (Exception e) {
            Log.e("SQLITE", e.getLocalizedMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
        }
    }

    /**
     * Refreshes only sheet_date to the current epoch milliseconds and sends "updateSheetRow". On
     * error the failure is only logged and the listener is not called.
     */
    public final void touchSheet(SheetInfo sheet) {
        try {
            Calendar calendar = Calendar.getInstance();
            SQLiteDatabase db = this.database.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("sheet_date", String.valueOf(calendar.getTimeInMillis()));
            int dbVersion = NotesDatabaseHelper.version;
            db.update("sheetinfo", values, "sheet_id=" + sheet.id,
                null);
            values.clear();
            db.close();
            this.listener.onAction("updateSheetRow");
        } catch (Exception e) {
            Log.e("SHEETINFO", e.getLocalizedMessage());
        }
    }

    /**
     * Stores count as sheet_entries, refreshes sheet_date and passes message through to the
     * listener.
     */
    public final void updateEntryCount(int count, SheetInfo sheet, String message) {
        try {
            Calendar calendar = Calendar.getInstance();
            ContentValues values = new ContentValues();
            SQLiteDatabase db = this.database.getWritableDatabase();
            values.put("sheet_entries", Integer.valueOf(count));
            values.put("sheet_date", String.valueOf(calendar.getTimeInMillis()));
            int dbVersion = NotesDatabaseHelper.version;
            db.update("sheetinfo", values, "sheet_id=" + sheet.id,
                null);
            db.close();
            this.listener.onAction(message);
        } catch (Exception e) {
            Log.e("EDIT", e.getLocalizedMessage());
        }
    }

    /**
     * Replaces the name and column JSON of the sheetinfo row with id sheetId and refreshes
     * sheet_date. The listener gets "updateSheet" whatever the caller.
     */
    public final void updateSheetInfo(String sheetName, int sheetId, JSONArray colInfoJson) {
        try {
            Calendar calendar = Calendar.getInstance();
            SQLiteDatabase db = this.database.getWritableDatabase();
            String colInfoStr = colInfoJson.toString();
            ContentValues values = new ContentValues();
            values.put("sheet_name", sheetName);
            values.put("sheet_colinfo", colInfoStr);
            values.put("sheet_date", String.valueOf(calendar.getTimeInMillis()));
            int dbVersion = NotesDatabaseHelper.version;
            db.update("sheetinfo", values, "sheet_id=" + sheetId, null);
            values.clear();
            db.close();
            this.listener.onAction("updateSheet");
        } catch (Exception e) {
            Log.e("SHEETINFO", e.getLocalizedMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
        }
    }

    static {
        // Shares the SheetData and Prefs singletons; database, context and listener stay unset
        // until init.
        SheetsLoader loader = new SheetsLoader();
        loader.state = SheetData.instance;
        loader.prefs = Prefs.instance;
        instance = loader;
    }
}
