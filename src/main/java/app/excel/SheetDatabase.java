/*
 * Keeps spreadsheet-style sheets in SQLite through one shared instance. A "sheetinfo" catalog
 * table holds one record per sheet: name, date, entry count, column JSON, subsheet names, table
 * names and type. Each sheet's rows live in a separate table whose name is stored in that record.
 * init must run first to supply the context, database helper and ActionListener. Most methods open
 * a connection per call, close it, and report completion through listener.onAction with an
 * operation string, while loadSheets and loadRows put their results into the shared SheetData
 * instead of returning them.
 */
package app.excel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import callbacks.ActionListener;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.chip.Chip;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import app.model.ColumnInfo;
import app.model.SheetCell;
import app.model.SheetData;
import app.model.SheetInfo;
import app.model.SheetRow;
import sorting.SheetInfoComparator;
import app.notes.NotesDatabaseHelper;
import app.notes.Prefs;

import java.io.FileInputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.poi.util.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public final class SheetDatabase {
  /**
   * Single shared instance, so the helper and listener set by init are the same for every caller.
   */
  public static final SheetDatabase INSTANCE = new SheetDatabase();

  public NotesDatabaseHelper dbHelper;
  public Context context;
  public ActionListener listener;
  /**
   * loadRows and loadSheets replace lists on this object before calling the listener, so results
   * are read from here rather than returned.
   */
  public SheetData state = SheetData.instance;
  public Prefs settings = Prefs.instance;

  /**
   * dbHelper and listener stay null until this runs, so it must precede every other instance
   * method; calling it again replaces both.
   */
  public final void init(Context context, ActionListener listener) {
    this.context = context;
    this.dbHelper = new NotesDatabaseHelper(context);
    this.listener = listener;
    this.settings.init(context);
  }

  /**
   * Queries sqlite_master for a table named exactly "sheetinfo"; getSheetNames, loadSheets and
   * ensureSheetInfoTable use it as a guard before touching the catalog.
   */
  public static boolean hasSheetInfoTable(SQLiteDatabase db) {
    Cursor cursor =
        db.rawQuery(
            "SELECT name FROM sqlite_master WHERE type='table' AND name='sheetinfo'", null);
    if (cursor.getCount() > 0) {
      cursor.close();
      return true;
    }
    cursor.close();
    return false;
  }

  /**
   * Turns a column JSON array into ColumnInfo objects whose index is their array position. If any
   * entry lacks a required key, the exception is recorded and the columns parsed so far are
   * returned, so a bad fourth entry yields a list of three.
   */
  public static ArrayList parseColumns(JSONArray columnsArray) {
    ArrayList columns = new ArrayList();
    try {
      for (int i = 0; i < columnsArray.length(); i++) {
        JSONObject columnObject = columnsArray.getJSONObject(i);
        ColumnInfo columnInfo = new ColumnInfo();
        columnInfo.index = i;
        // A missing or empty col_idtext leaves text at the ColumnInfo default here, whereas
        // loadSheets and findSheet set it to "".
        if (!columnObject.optString("col_idtext").equals("")) {
          columnInfo.text = columnObject.getString("col_idtext");
        }
        columnInfo.name = columnObject.getString("col_name");
        columnInfo.type = columnObject.getString("col_type");
        columnInfo.data = columnObject.getString("col_data");
        columns.add(columnInfo);
      }
    } catch (Exception exception) {
      FirebaseCrashlytics.getInstance().recordException(exception);
      FirebaseCrashlytics.getInstance().log(exception.getLocalizedMessage());
    }
    return columns;
  }

  /**
   * Rebuilds the column definitions from the editor views, then appends each column after the
   * row-id entry to the table with ALTER TABLE, naming it by its text with spaces turned into
   * underscores. The catalog is then rewritten with the columnsInfo argument exactly as passed,
   * and updateSheetInfo reports "updateSheet".
   */
  public final void addColumnsFromViews(
      String tableName, int sheetId, ArrayList views, String sheetName, JSONArray columnsInfo) {
    ArrayList columns = parseColumns(collectColumnsFromViews(views, columnsInfo));
    SQLiteDatabase db = this.dbHelper.getWritableDatabase();
    for (int i = 0; i < columns.size(); ++i) {
      // Entry 0 is the RowId definition, which the table already holds as col_row_id.
      if (i != 0) {
        db.execSQL(
            new StringBuilder("ALTER TABLE ").append(tableName).append(" ADD COLUMN ")
                .append(((ColumnInfo) columns.get(i)).text.replace(" ", "_"))
                .append(" text")
                .toString());
      }
    }
    db.close();
    updateSheetInfo(sheetName, sheetId, columnsInfo, "updateSheet");
  }

  /**
   * Builds CREATE TABLE with col_row_id as an autoincrement key, then one column per entry after
   * index 0: blob for Image columns and text for the rest. Each SQL name is the column text with
   * '/', '(', ')', apostrophe and space turned into '_'. For example, "Unit (kg)" becomes
   * "Unit__kg_".
   */
  public final void createSheetTable(String tableName, JSONArray columnsInfo, String operation) {
    SQLiteDatabase db = this.dbHelper.getWritableDatabase();
    ArrayList columns = parseColumns(columnsInfo);
    try {
      String query = "CREATE TABLE " + tableName + " (col_row_id INTEGER PRIMARY KEY AUTOINCREMENT,";

      for (int i = 0; i < columns.size(); ++i) {
        if (i != 0) {
          ColumnInfo column = (ColumnInfo) columns.get(i);
            if (column.type.equalsIgnoreCase("Image")) {
              // Only the last column closes the parenthesis instead of adding a comma, so the list
              // needs at least one entry after the row-id entry.
              if (i < columns.size() - 1) {
                query += column.text.replaceAll("[/()' ']", "_") + " blob,";
              } else {
                query += column.text.replaceAll("[/()' ']", "_") + " blob)";
              }
            } else if (i < columns.size() - 1) {
            query += column.text.replaceAll("[/()' ']", "_") + " text,";
          } else {
            query += column.text.replaceAll("[/()' ']", "_") + " text)";
          }
        }
      }
      try {
        db.execSQL(query);
      } finally {
        db.close();
      }
      // insertColumn passes "deleteSheet" here because it keeps working on the table afterwards
      // and reports on its own once it finishes.
      if (!operation.equalsIgnoreCase("deleteSheet") && !operation.equalsIgnoreCase("updateSheet")) {
        listener.onAction(operation);
      }
    } catch (Exception exception) {
      Log.e("SQLITE", exception.getLocalizedMessage());
      FirebaseCrashlytics.getInstance().recordException(exception);
      FirebaseCrashlytics.getInstance().log(exception.getLocalizedMessage());
    }
  }

  /**
   * Drops the sheet's first table, then deletes its catalog record and reports "deleteSheet".
   */
  public final void deleteSheet(SheetInfo sheet) {
    SQLiteDatabase db = this.dbHelper.getWritableDatabase();
    try {
      db.execSQL("DROP TABLE " + (String) sheet.subsheet_tablenames.get(0));
      int version = NotesDatabaseHelper.version;
      db.delete("sheetinfo", "sheet_id=" + sheet.id, null);
      db.close();
      listener.onAction("deleteSheet");
    } catch (Exception exception) {
      // If the DROP fails, for instance because the table is already gone, the catalog record is
      // still removed and the listener still fires, so the sheet disappears from the list either
      // way.
      int version = NotesDatabaseHelper.version;
      db.delete("sheetinfo", "sheet_id=" + sheet.id, null);
      db.close();

      listener.onAction("deleteSheet");
      FirebaseCrashlytics.getInstance().recordException(exception);
      FirebaseCrashlytics.getInstance().log(exception.getLocalizedMessage());
    }
  }

  /**
   * Deletes one row by col_row_id, then recounts the table and stores that count under
   * "deleteSheetRow". Failures are only logged and nothing is reported.
   */
  public final void deleteRow(String tableName, SheetInfo sheet, SheetRow row) {
    try {
      SQLiteDatabase db = this.dbHelper.getWritableDatabase();
      db.delete(tableName, "col_row_id=" + row.id, null);
      db.close();

      updateEntryCount(countRows(tableName), sheet, "deleteSheetRow");
    } catch (Exception exception) {
      Log.e("EDIT", exception.getLocalizedMessage());
    }
  }

  /**
   * Empties the sheet's first table. The sheet and its columns stay, and the entry count goes to 0.
   */
  public final void deleteAllRows(SheetInfo sheet) {
    try {
      SQLiteDatabase db = this.dbHelper.getWritableDatabase();
      db.delete((String) sheet.subsheet_tablenames.get(0), null, null);
      db.close();
      // The table was just emptied, so 0 is stored directly instead of recounting.
      updateEntryCount(0, sheet, "deleteSheetRow");
    } catch (Exception exception) {
      Log.e("EDIT", exception.getLocalizedMessage());
    }
  }

  /**
   * Returns names in the order the query yields them, or an empty list when the catalog table does
   * not exist yet.
   */
  public final ArrayList getSheetNames() {
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    ArrayList names = new ArrayList();
    int version = NotesDatabaseHelper.version;
    if (hasSheetInfoTable(db)) {
      Cursor cursor = db.rawQuery("select sheet_name from sheetinfo", null);
      if (cursor != null) {
        while (cursor.moveToNext()) {
          names.add((cursor.getString(0)));
        }
        cursor.close();
      }
    }
    db.close();
    return names;
  }

  /**
   * Reads every row of the table into SheetRow objects. columns must line up by position with the
   * table's columns, with entry 0 for col_row_id, because columns.get(i) is indexed by cursor
   * column. If the table has more columns than the list, the resulting exception ends in
   * listener.onError.
   */
  public final void loadRows(String tableName, ArrayList columns) {
    try {
      SQLiteDatabase db = dbHelper.getReadableDatabase();
      ArrayList rows = new ArrayList();
      Cursor cursor = db.query(tableName, null, null, null, null, null, null);
      int columnCount = cursor.getColumnCount();
      while (cursor.moveToNext()) {
        SheetRow row = new SheetRow();
        ArrayList cells = new ArrayList();
        SheetCell cell = null;
        // Every column becomes a cell, including col_row_id, so cells.get(0) is the id cell and
        // data cells start at 1.
        for (int i = 0; i < columnCount; ++i) {
          if (i == 0) {
            row.id = cursor.getInt(i);
          }
          // The first data column doubles as the row's label: "Image" when that column holds
          // images, its string value when it is text, and "" when it holds a blob.
          if (i == 1) {
            if (((ColumnInfo) columns.get(i)).type.equalsIgnoreCase("Image")) {
              row.text = "Image";
            } else {
              try {
                if (cursor.getType(i) == Cursor.FIELD_TYPE_STRING) {
                  row.text = cursor.getString(i);
                } else if (cursor.getType(i) == Cursor.FIELD_TYPE_BLOB) {
                  row.text = "";
                }
              } catch (Exception exception) {
                cell.value = "";
              }
            }
          }
          cell = new SheetCell();
          // SQL names store spaces as underscores, so they are turned back into spaces for
          // display.
          cell.name = ((ColumnInfo) columns.get(i)).name.replace("_", " ");

          if (((ColumnInfo) columns.get(i)).type.equalsIgnoreCase("Image")) {
            // Blob bytes are kept only if BitmapFactory can decode them; value then holds the
            // array's toString, which is a non-empty marker and not the image content.
            byte[] data = cursor.getBlob(i);
            if (data != null) {
              Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
              if (bitmap != null) {
                cell.data = data;
                cell.value = data.toString();
              } else {
                cell.data = null;
                cell.value = "";
              }
            } else {
              cell.data = null;
              cell.value = "";
            }
          } else {
            try {
              // NULL and numeric values match neither branch, so cell.value keeps whatever
              // SheetCell starts with.
              if (cursor.getType(i) == Cursor.FIELD_TYPE_STRING) {
                if (cursor.getString(i) != null) {
                  cell.value = cursor.getString(i);
                } else {
                  cell.value = "";
                }
              } else if (cursor.getType(i) == Cursor.FIELD_TYPE_BLOB) {
                cell.value = "";
              }
            } catch (Exception exception) {
            }
          }
          cell.type = ((ColumnInfo) columns.get(i)).type;
          cells.add(cell);
        }
        row.cells = cells;
        rows.add(row);
      }
      //noinspection unchecked
      this.state.rows = rows;
      cursor.close();
      db.close();
      listener.onAction("get_all_sheet_rows");
      Log.e("DATA", "" + rows.toString());
    } catch (Exception exception) {
      Log.e("ERROR", exception.getLocalizedMessage());
      listener.onError();
      FirebaseCrashlytics.getInstance().recordException(exception);
      FirebaseCrashlytics.getInstance().log(exception.getLocalizedMessage());
    }
  }

  /**
   * Reads each catalog record by column position: 0 id, 1 name, 2 date, 3 entries, 4 column JSON,
   * 5 subsheet names, 6 table names, 7 type. This matches the order of the CREATE in
   * ensureSheetInfoTable. When the catalog table is missing, neither state nor the listener is
   * touched.
   */
  public final void loadSheets() {
    ArrayList sheets = new ArrayList();
    List subheets = new ArrayList();
    List tables = new ArrayList();

    SQLiteDatabase db = this.dbHelper.getReadableDatabase();
    int version = NotesDatabaseHelper.version;
      if (hasSheetInfoTable(db)) {
      Cursor cursor = db.query("sheetinfo", null, null, null, null, null, null);
      while (cursor.moveToNext()) {
        ArrayList columns = new ArrayList();
        SheetInfo sheetInfo = new SheetInfo();
        sheetInfo.id = cursor.getInt(0);
        sheetInfo.name = cursor.getString(1);
        sheetInfo.date = cursor.getString(2);
        sheetInfo.entryCount = cursor.getInt(3);
        // A null or empty type is reported as "sheet_custom_old".
        if (cursor.getString(7) != null && !cursor.getString(7).equalsIgnoreCase("")) {
          sheetInfo.type = cursor.getString(7);
        }  else {
          sheetInfo.type = "sheet_custom_old";
        }
        String colInfoJson = cursor.getString(4);
        String subsheets2 = cursor.getString(5);
        String subTablesJson = cursor.getString(6);
        // A record whose column or list JSON fails to parse is silently left out of the result,
        // not added half-filled.
        try {
          JSONArray colInfoArray = new JSONArray(colInfoJson);
          for (int i = 0; i < colInfoArray.length(); i++) {
            JSONObject jsonObject  = colInfoArray.getJSONObject(i);
            ColumnInfo colInfo   = new ColumnInfo();
            colInfo.index = i;
            if(!jsonObject.optString("col_idtext").equals(""))
            colInfo.text = jsonObject.getString("col_idtext");
            else
              colInfo.text = "";
            colInfo.name  = jsonObject.getString("col_name");
            colInfo.type  = jsonObject.getString("col_type");
            colInfo.data  = jsonObject.getString("col_data");
            columns.add(colInfo);
          }
          sheetInfo.columns = columns;
          Gson jh = new Gson();
          Type type = new StringListTypeA().getType();
          // Both list columns are JSON string arrays written by createSheet with Gson and read
          // back with the same kind of type token.
          subheets = (List) jh.fromJson(subsheets2, type);
          tables = (List) jh.fromJson(subTablesJson, type);
          sheetInfo.subsheet_names = subheets;
          sheetInfo.subsheet_tablenames = tables;
          sheets.add(sheetInfo);
        } catch (Exception exception) {
        }
      }
      // Sorted with SheetInfoComparator before being published to state.sheets.
      Collections.sort(sheets, new SheetInfoComparator(5));
      //noinspection unchecked
      this.state.sheets = sheets;
      listener.onAction("get_sheets");
      cursor.close();
      db.close();
    }
  }

  /**
   * Builds the column JSON from the editor views. Entry 0 is always a fixed RowId column of type
   * Id, which reuses columnsInfo's first col_idtext. After it comes one entry per view whose name
   * field is not empty. Any exception stops the loop and returns the entries built so far.
   */
  public final JSONArray collectColumnsFromViews(ArrayList views, JSONArray columnsInfo) {
    ArrayList categorysdata = app.util.D_2.G(context);
    JSONArray columnsArray = new JSONArray();

    try {

      JSONObject rowObject = new JSONObject();
      rowObject.put("col_idtext", columnsInfo.getJSONObject(0).optString("col_idtext"));
      rowObject.put("col_name", "RowId");
      rowObject.put("col_data", "");
      rowObject.put("col_type", "Id");
      columnsArray.put(rowObject);

      for (int i = 0; i < views.size(); ++i) {
        View view = (View) views.get(i);

        EditText col_name =
                (EditText) view.findViewById(com.excel.spreadsheet.R.id.column_input_name_layout);
        Spinner col_type = (Spinner) view.findViewById(com.excel.spreadsheet.R.id.type_spinner);
        EditText col_data = (EditText) view.findViewById(com.excel.spreadsheet.R.id.arraylist_edittext);
         FlexboxLayout dropDownChipsViewGroup = view.findViewById(com.excel.spreadsheet.R.id.layout_chip);

        TextView dateView = (TextView) view.findViewById(com.excel.spreadsheet.R.id.formula_edittext);

        if (!col_name.getText().toString().equalsIgnoreCase("")) {

          JSONObject columnObject = new JSONObject();
          columnObject.put("col_name", col_name.getText().toString());
          // The type is the "Type" value of the categorysdata entry at the spinner's selected
          // position, so that list and the spinner items must have the same order.
          columnObject.put("col_type", ((HashMap) categorysdata.get(col_type.getSelectedItemPosition())).get("Type"));
          String data = "";
          // The chip texts are joined with commas, leaving out the layout's last child. For
          // example, children Red, Blue and one more give "Red,Blue". Only Dropdown columns store
          // this string.
          if (dropDownChipsViewGroup.getChildCount() > 1) {
            for (int a = 0; a < dropDownChipsViewGroup.getChildCount() - 1; a++) {
              Chip chip = (Chip) dropDownChipsViewGroup.getChildAt(a);
              if (a == 0) {
                data = chip.getText().toString();
              } else {
                data = data + "," + chip.getText().toString();
              }
            }
          }
          if(((HashMap) categorysdata.get(col_type.getSelectedItemPosition())).get("Type").equals("Dropdown")) {
            columnObject.put("col_data",data );
          }
          else if(((HashMap) categorysdata.get(col_type.getSelectedItemPosition())).get("Type").equals("Formula")) {
            // Formula columns store the text of the formula_edittext view as col_data.
            columnObject.put("col_data", dateView.getText().toString());
          } else {
            columnObject.put("col_data", "");
          }
          String colName  = col_name.getText().toString();
          String id  = "";
          try {
            // The existing col_idtext is matched by column name, ignoring case, so renaming a
            // column in the editor gives it "" here. The loop does not break, so the last match
            // wins.
            for(int a = 0;a < columnsInfo.length();a++) {
              if(columnsInfo.getJSONObject(a).optString("col_name").equalsIgnoreCase(colName)) {
                id  = columnsInfo.getJSONObject(a).optString("col_idtext");
              }
            }
          } catch (Exception e) {}
          columnObject.put("col_idtext",id);
          columnsArray.put(columnObject);
        }
      }
    } catch (Exception e) {}

    return columnsArray;
  }

  /**
   * Counts by opening a SELECT * cursor and reading its size; any failure, such as a missing
   * table, gives 0.
   */
  public final int countRows(String tableName) {
    int rowCount = 0;
    try {
      String query = "SELECT  * FROM " + tableName;
      SQLiteDatabase db = this.dbHelper.getReadableDatabase();
      Cursor cursor = db.rawQuery(query, null);
      rowCount = cursor.getCount();
      cursor.close();
      db.close();
    } catch (Exception exception) {
      Log.e("ERROR", exception.getLocalizedMessage());
    }
    return rowCount;
  }

  /**
   * Scans the whole catalog for a name match that ignores case. The loop does not stop at the
   * first hit, so with duplicate names the last record wins, and null is returned when none match.
   * It queries sheetinfo without the hasSheetInfoTable check, so the table must exist. Unlike
   * loadSheets it also reads col_width and keeps the stored type even when null.
   */
  public final SheetInfo findSheet(String name) {
    new ArrayList();
    new ArrayList();
    SQLiteDatabase db = this.dbHelper.getReadableDatabase();
    int version = NotesDatabaseHelper.version;
    Cursor cursor = db.query("sheetinfo", null, null, null, null, null, null);
    SheetInfo sheetInfo = null;
    while (cursor.moveToNext()) {
      if (cursor.getString(1).equalsIgnoreCase(name)) {
        ArrayList columns = new ArrayList();
        SheetInfo sheetInfo2 = new SheetInfo();
        sheetInfo = sheetInfo2;
        sheetInfo2.id = cursor.getInt(0);
        sheetInfo2.name = cursor.getString(1);
        sheetInfo2.date = cursor.getString(2);
        sheetInfo2.entryCount = cursor.getInt(3);
        sheetInfo2.type = cursor.getString(7);

        String colInfoJson = cursor.getString(4);
        String subsheets2 = cursor.getString(5);
        String subTablesJson = cursor.getString(6);

        // If the JSON fails to parse, the returned sheet keeps id, name, date and count but has no
        // columns or table names.
        try {
          JSONArray colInfoArray = new JSONArray(colInfoJson);
          for (int i = 0; i < colInfoArray.length(); i++) {
            JSONObject jsonObject = colInfoArray.getJSONObject(i);
            ColumnInfo colInfo = new ColumnInfo();
            colInfo.index = i;
            if (!jsonObject.optString("col_idtext").equals("")) {
              colInfo.text = jsonObject.getString("col_idtext");
            } else {
              colInfo.text = "";
            }
            colInfo.name = jsonObject.getString("col_name");
            colInfo.type = jsonObject.getString("col_type");
            colInfo.data = jsonObject.getString("col_data");
            colInfo.width = jsonObject.optString("col_width");
            columns.add(colInfo);
          }
          sheetInfo2.columns = columns;
          Gson jsonHelper = new Gson();
          Type type = new StringListTypeC().getType();
          List subsheets3 = (List) jsonHelper.fromJson(subsheets2, type);
          List tables2 = (List) jsonHelper.fromJson(subTablesJson, type);
          sheetInfo2.subsheet_names = subsheets3;
          sheetInfo2.subsheet_tablenames = tables2;
        } catch (Exception exception) {
        }
      }
    }
    cursor.close();
    db.close();
    return sheetInfo;
  }
  /**
   * The cursor is opened only to read the schema, so the names come back in table order, starting
   * with col_row_id.
   */
  public final ArrayList getColumnNames(String tableName) {
    SQLiteDatabase db = this.dbHelper.getReadableDatabase();
    ArrayList columnNames = new ArrayList();
    Cursor cursor = db.query(tableName, null, null, null, null, null, null);

    String[] namesArray = cursor.getColumnNames();
    ArrayList columnNames2 = new ArrayList<>(Arrays.asList(namesArray));

    cursor.close();
    db.close();

    return columnNames2;
  }

  /**
   * Inserts one row of a batch. Cell 0, the row id, is skipped. Each key is the column's text, or
   * the cell name with underscores when that text is empty, so columns must line up with cells by
   * index. Image cells store their byte array as is.
   */
  public final void insertRow(
      String tableName, List cells, SheetInfo sheet, int totalRows, List columns, String operation) {
    Prefs settings = this.settings;
    try {
      ContentValues contentValue = new ContentValues();
      SQLiteDatabase db = this.dbHelper.getWritableDatabase();
      for (int i = 0; i < cells.size(); ++i) {
        if (i != 0) {
          SheetCell cell = (SheetCell) cells.get(i);
          if (!cell.type.equalsIgnoreCase("Image")) {
            String key;
            if (((ColumnInfo) columns.get(i)).text.equalsIgnoreCase("")) {
              key = cell.name.replace(" ", "_");
            } else {
              key = ((ColumnInfo) columns.get(i)).text;
            }
            contentValue.put(key, String.valueOf(cell.value));
          } else {
            try {
              byte[] image = cell.data;
              contentValue.put(
                  ((ColumnInfo) columns.get(i)).text.equalsIgnoreCase("")
                      ? cell.name.replace(" ", "_")
                      : ((ColumnInfo) columns.get(i)).text,
                  image);
            } catch (Exception exception) {
            }
          }
        }
      }
      db.insert(tableName, null, contentValue);
      // Shared counter of inserted rows; the entry count is refreshed once the last row is in
      app.util.D_2.importedRowCount++;
      contentValue.clear();
      db.close();
      // rows_count is a single preference across all sheets, raised by one per inserted row.
      settings.putInt(settings.getInt("rows_count") + 1, "rows_count");
      // The counter is not reset in this method, so the catalog count is refreshed only when it
      // reaches totalRows. For example, starting from 0 with totalRows 3, only the third insert
      // triggers updateEntryCount.
      if (app.util.D_2.importedRowCount == totalRows) {
        updateEntryCount(countRows(tableName), sheet, operation);
      }
    } catch (Exception exception) {
      Log.e("ERROR", exception.getLocalizedMessage());
    }
  }

  /**
   * SQLite's ADD COLUMN only appends, so placing a column at columnIndex rebuilds the table. The
   * column is added, the table is renamed to tableName_old, and a fresh table is created from the
   * definitions with the new one inserted at columnIndex. The data is then copied by name and the
   * old table dropped. Both the name list and the definition list count the row id at index 0, so
   * one columnIndex fits both.
   */
  public final void insertColumn(String tableName, int sheetId, String sheetName, JSONObject columnItem, int columnIndex, JSONArray columnsInfo) {
    try {
      ArrayList columnNames = new ArrayList();
      columnNames = getColumnNames(tableName);
      SQLiteDatabase db = this.dbHelper.getWritableDatabase();
      // Adding the column to the old table first lets the later SELECT name it, with NULL in every
      // existing row.
      db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columnItem.getString("col_idtext").replaceAll("[/()' ']", "_") + " text");
      // For example, names [col_row_id, A, B] with columnIndex 1 and new column C give
      // [col_row_id, C, A, B]. The same list goes into both INSERT and SELECT, so values land by
      // name, not by position.
      columnNames.add( columnIndex, columnItem.getString("col_idtext").replaceAll("[/()' ']", "_"));
      String columNamesCommaSeperate = TextUtils.join(",", columnNames);
      db.execSQL("ALTER TABLE "+tableName+" RENAME TO "+tableName+"_old;");
      ColumnInfo colInfo = new ColumnInfo();
      colInfo.index = columnsInfo.length();
      colInfo.text = columnItem.getString("col_idtext");
      colInfo.name = columnItem.getString("col_name");
      colInfo.type = columnItem.getString("col_type");
      colInfo.data = columnItem.getString("col_data");
      ArrayList columns   = app.util.D_2.l0(columnsInfo);
      columns.add(columnIndex,colInfo);
      JSONArray colInfo2  =  app.util.D_2.k0(columns, -1, "", "");
      // createSheetTable closes its connection, and "deleteSheet" keeps it from firing the
      // listener, so db is reopened for the copy.
      createSheetTable(tableName,colInfo2,"deleteSheet");
       db = this.dbHelper.getWritableDatabase();
      String assembler = "INSERT INTO "+tableName+"("+columNamesCommaSeperate+")"+" SELECT " + columNamesCommaSeperate+" FROM "+tableName+"_old";
      Log.e("INSERT",assembler);
      db.execSQL(assembler);
      db.execSQL("DROP TABLE " + tableName+"_old");

      db.close();
      updateSheetInfo(sheetName,sheetId,colInfo2,"insertColumn");
    } catch (Exception exception) {
      Log.e("SQLITE", exception.getLocalizedMessage());
      FirebaseCrashlytics.getInstance().recordException(exception);
      FirebaseCrashlytics.getInstance().log(exception.getLocalizedMessage());

    }

  }
  /**
   * Inserts one row from the row editor. Keys are always cell names with spaces turned into
   * underscores, unlike insertRow, which prefers the column text. After the insert it raises
   * rows_count and stores the fresh row count under "saveSheetRow".
   */
  public final void saveRow(String tableName, List cells, SheetInfo sheet) {
    ContentValues contentValue = new ContentValues();
    SQLiteDatabase db = this.dbHelper.getWritableDatabase();
    for (int i = 0; i < cells.size(); ++i) {
      if (i != 0) {
        SheetCell cell = (SheetCell) cells.get(i);
        if (cell.type.equalsIgnoreCase("Image")) {
          if (!cell.value.equalsIgnoreCase("")) {
            // An image cell's value is a URI string; the file at its path is read fully into the
            // blob. If reading fails, the column is left out of the insert and stays NULL.
            Uri imageUri = Uri.parse(String.valueOf(cell.value));
            try (FileInputStream io = new FileInputStream(imageUri.getPath())) {
              byte[] inputStream = IOUtils.toByteArray(io);
              contentValue.put(cell.name.replace(" ", "_"), inputStream);
            } catch (Exception exception) {
              Log.e("IMAGE", exception.getLocalizedMessage());
            }
          } else {
            contentValue.put(cell.name.replace(" ", "_"), (byte[]) null);
          }
        } else {
          contentValue.put(cell.name.replace(" ", "_"), String.valueOf(cell.value));
        }
      }
    }
    db.insert(tableName, null, contentValue);
    contentValue.clear();
    db.close();
    settings.putInt(settings.getInt("rows_count") + 1, "rows_count");
    updateEntryCount(countRows(tableName), sheet, "saveSheetRow");
  }

  /**
   * Registers a new sheet in the catalog with 0 entries and one subsheet "sheet1", then creates
   * its table. The table name is "Excelled_" plus the same millisecond timestamp saved as
   * sheet_date. The operation is passed on, so createSheetTable fires the listener unless it is
   * "deleteSheet" or "updateSheet".
   */
  public final void createSheet(String name, JSONArray columnsInfo, String operation, String type) {
    try {
      SQLiteDatabase db = this.dbHelper.getWritableDatabase();
      String time = String.valueOf(Calendar.getInstance().getTimeInMillis());

      ArrayList tableNames = new ArrayList();
      tableNames.add("Excelled_" + time);

      ArrayList sheetNames = new ArrayList();
      sheetNames.add("sheet1");

      Gson jsonHelper = new Gson();
      Type listType = new StringListTypeB().getType();
      // Both lists hold one element and are saved as JSON string arrays, which loadSheets and
      // findSheet parse back with Gson.
      String tableJson = jsonHelper.toJson(tableNames, listType);
      String sheetJson = jsonHelper.toJson(sheetNames, listType);
      String columnJson = columnsInfo.toString();

      ContentValues cv = new ContentValues();
      cv.put("sheet_name", name);
      cv.put("sheet_date", time);
      cv.put("sheet_entries", 0);
      cv.put("sheet_colinfo", columnJson);
      cv.put("sheet_type", type);
      cv.put("subsheet_tablenames", tableJson);
      cv.put("subsheet_names", sheetJson);
      int version = NotesDatabaseHelper.version;
      db.insert("sheetinfo", null, cv);

      cv.clear();
      db.close();

      createSheetTable((String) tableNames.get(0), columnsInfo, operation);
    } catch (Exception exception) {
      Log.e("SHEETINFO", exception.getLocalizedMessage());
      FirebaseCrashlytics.getInstance().recordException(exception);
      FirebaseCrashlytics.getInstance().log(exception.getLocalizedMessage());
    }
  }

  /**
   * Appends one text column named by col_idtext, replacing only spaces with underscores, whereas
   * createSheetTable also replaces '/', '(', ')' and apostrophes. columnsInfo is stored unchanged,
   * so the catalog lists the new column only if the caller's array already includes it.
   */
  public final void addColumnToTable(String tableName, int sheetId, String sheetName, JSONObject columnItem, JSONArray columnsInfo) {
    try {
      SQLiteDatabase db = this.dbHelper.getWritableDatabase();
      db.execSQL(
              "ALTER TABLE "
                      + tableName
                      + " ADD COLUMN "
                      + columnItem.getString("col_idtext").replace(" ", "_")
                      + " text");
      db.close();
      updateSheetInfo(sheetName,sheetId,columnsInfo,"updateSheet");
    } catch (Exception exception) {
      Log.e("SQLITE", exception.getLocalizedMessage());
      FirebaseCrashlytics.getInstance().recordException(exception);
      FirebaseCrashlytics.getInstance().log(exception.getLocalizedMessage());
    }
  }

  /**
   * Creates the catalog table if it is missing. Its column order is the positional layout
   * loadSheets and findSheet read. extraData is passed to the listener in both branches, so
   * callers always get the callback.
   */
  public final void ensureSheetInfoTable(String extraData) {
    SQLiteDatabase db = this.dbHelper.getReadableDatabase();
    int version = NotesDatabaseHelper.version;
    if (!hasSheetInfoTable(db)) {
      SQLiteDatabase db2 = this.dbHelper.getWritableDatabase();
      db2.execSQL(
              "create table sheetinfo (sheet_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                      + "sheet_name text,"
                      + "sheet_date text,"
                      + "sheet_entries text,"
                      + "sheet_colinfo text,"
                      + "subsheet_names text,"
                      + "subsheet_tablenames text,"
                      + "sheet_type text,"
                      + "sheet_input_validation text)");
      db2.close();

      listener.onAction(extraData);
    } else {
      listener.onAction(extraData);
    }
  }

  /**
   * Updates the row matching col_row_id, using the same key and image rules as saveRow. An image
   * whose file cannot be read is left out of the update, so the stored blob stays as it was.
   * Success ends in touchSheetDate, which reports "updateSheetRow".
   */
  public final void updateRow(String tableName, List cells, SheetInfo sheet, SheetRow row) {
    try {
      ContentValues contentValues = new ContentValues();
      SQLiteDatabase db = this.dbHelper.getWritableDatabase();
      for (int i = 0; i < cells.size(); ++i) {
        if (i != 0) {
          SheetCell cell = (SheetCell) cells.get(i);
          if (cell.type.equalsIgnoreCase("Image")) {
            if (cell.value.equalsIgnoreCase("")) {
              contentValues.put(cell.name.replace(" ", "_"), (byte[]) null);
            } else {
              Uri imageUri = Uri.parse(String.valueOf(cell.value));
              try (FileInputStream io = new FileInputStream(imageUri.getPath())) {
                byte[] inputStream = IOUtils.toByteArray(io);
                contentValues.put(cell.name.replace(" ", "_"), inputStream);
              } catch (Exception exception) {
              }
            }
          } else {
            contentValues.put(cell.name.replace(" ", "_"), String.valueOf(cell.value));
          }
        }
      }
      db.update(tableName, contentValues, "col_row_id=" + row.id, null);
      db.close();
      touchSheetDate(sheet);
    } catch (Exception exception) {
      Log.e("EDIT", exception.getLocalizedMessage());
    }
  }

  /**
   * Only refreshes sheet_date to the current time in milliseconds; the entry count is left alone,
   * since an edit does not change it.
   */
  public final void touchSheetDate(SheetInfo sheet) {
    try {
      Calendar calendar = Calendar.getInstance();
      SQLiteDatabase db = this.dbHelper.getWritableDatabase();
      ContentValues contentValues = new ContentValues();
      contentValues.put("sheet_date", String.valueOf(calendar.getTimeInMillis()));
      int version = NotesDatabaseHelper.version;
      db.update("sheetinfo", contentValues, "sheet_id=" + sheet.id, null);
      contentValues.clear();
      db.close();
      listener.onAction("updateSheetRow");
    } catch (Exception exception) {
      Log.e("SHEETINFO", exception.getLocalizedMessage());
    }
  }

  /**
   * Stores the given count and the current time for the sheet, then reports the caller's
   * operation; callers normally pass a fresh countRows result.
   */
  public final void updateEntryCount(int count, SheetInfo sheet, String operation) {
    try {
      Calendar calendar = Calendar.getInstance();
      ContentValues contentValues = new ContentValues();
      SQLiteDatabase db = this.dbHelper.getWritableDatabase();
      contentValues.put("sheet_entries", count);
      contentValues.put("sheet_date", String.valueOf(calendar.getTimeInMillis()));
      int version = NotesDatabaseHelper.version;
      db.update("sheetinfo", contentValues, "sheet_id=" + sheet.id, null);
      db.close();
      listener.onAction(operation);
    } catch (Exception exception) {
      Log.e("EDIT", exception.getLocalizedMessage());
    }
  }
  /**
   * Rewrites the sheet's name, column JSON and date in one update, then reports the operation;
   * columnsInfo is stored exactly as its toString gives it.
   */
  public final void updateSheetInfo(
          String sheetName, int sheetId, JSONArray columnsInfo, String operation) {
    try {
      Calendar calendar = Calendar.getInstance();
      SQLiteDatabase db = this.dbHelper.getWritableDatabase();
      String json = columnsInfo.toString();
      ContentValues contentValues = new ContentValues();
      contentValues.put("sheet_name", sheetName);
      contentValues.put("sheet_colinfo", json);
      contentValues.put("sheet_date", String.valueOf(calendar.getTimeInMillis()));
      int version = NotesDatabaseHelper.version;
      db.update("sheetinfo", contentValues, "sheet_id=" + sheetId, null);
      contentValues.clear();
      db.close();
      listener.onAction(operation);
    } catch (Exception exception) {
      Log.e("SHEETINFO", exception.getLocalizedMessage());
      FirebaseCrashlytics.getInstance().recordException(exception);
      FirebaseCrashlytics.getInstance().log(exception.getLocalizedMessage());
    }
  }

  /**
   * Renames the sheet only. Unlike the other catalog updates, sheet_date is left as it was.
   */
  public final void updateSheet(String sheetName, SheetInfo sheet, String operation) {
    try {
      Calendar calendar = Calendar.getInstance();
      SQLiteDatabase db = this.dbHelper.getWritableDatabase();
      ContentValues contentValues = new ContentValues();
      contentValues.put("sheet_name", sheetName);
      int version = NotesDatabaseHelper.version;
      db.update("sheetinfo", contentValues, "sheet_id=" + sheet.id, null);
      contentValues.clear();
      db.close();
      listener.onAction(operation);
    } catch (Exception exception) {
      Log.e("SHEETINFO", exception.getLocalizedMessage());
    }
  }
}
