/*
 * Removes one column from a sheet's SQLite table when the dialog button is clicked. It renames the
 * table to a "_old" copy, recreates the table from the column JSON without that entry, copies the
 * remaining columns over and drops the copy. If a step throws while the copy still exists,
 * restoreTable puts the JSON entry back and renames the copy to the original name.
 */
package app.listeners;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.excel.SheetDatabase;
import app.model.ColumnInfo;
import app.model.SheetInfo;
import com.excel.spreadsheet.activities.ActivityQuickTable;

import java.util.ArrayList;

import org.json.JSONArray;

public final class DeleteSheetListener implements DialogInterface.OnClickListener {
    public final ActivityQuickTable table;
    public final ColumnInfo sheet;
    public final int position;

    public DeleteSheetListener(ActivityQuickTable table, ColumnInfo sheet, int position) {
        this.table = table;
        this.sheet = sheet;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        ActivityQuickTable table = this.table;
        SheetDatabase repository = table.databaseHelper;
        String tableName = (String) table.sheet.subsheet_tablenames.get(0);
        ColumnInfo column = this.sheet;
        // This is the activity's own array, so removing and restoring entries here changes the
        // column list the activity holds.
        JSONArray columnsJson = table.arrColumns;
        int position = this.position;
        SheetInfo sheetInfo = table.sheet;
        // True only between the rename and the drop, and it decides whether a failure needs
        // restoring.
        boolean oldTableExists = false;
        Object removedColumn = null;
        try {
            // rebuild the table without the removed column
            ArrayList columnNames = repository.getColumnNames(tableName);
            // Only the names left after removal are copied: columns a,b,c minus b gives "a,c" for
            // both column lists of the INSERT.
            columnNames.remove(column.name);
            String joinedColumns = TextUtils.join(",", columnNames);
            repository.dbHelper.getWritableDatabase().execSQL("ALTER TABLE " + tableName + " RENAME TO " + tableName + "_old;");
            oldTableExists = true;
            removedColumn = columnsJson.remove(position);
            repository.createSheetTable(tableName, columnsJson, "deleteSheet");
            SQLiteDatabase writableDatabase = repository.dbHelper.getWritableDatabase();
            String insertSql = "INSERT INTO " + tableName + "(" + joinedColumns + ") SELECT " + joinedColumns + " FROM " + tableName + "_old";
            Log.e("INSERT", insertSql);
            writableDatabase.execSQL(insertSql);
            writableDatabase.execSQL("DROP TABLE " + tableName + "_old");
            oldTableExists = false;
            writableDatabase.close();
            // Runs after the drop, so the stored column list changes only once the rebuilt table
            // holds the data.
            repository.updateSheetInfo(sheetInfo.name, sheetInfo.entryCount, columnsJson, "deleteSheetcolumn");
        } catch (Exception e) {
            Log.e("DELETE", e.getLocalizedMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
            if (oldTableExists) {
                restoreTable(repository, tableName, columnsJson, position, removedColumn);
            }
        }
    }

    private static void restoreTable(SheetDatabase repository, String tableName, JSONArray columnsJson, int position, Object removedColumn) {
        try {
            if (removedColumn != null) {
                // Shifts entries from position up one slot before reinserting: [A,C] with position
                // 1 becomes [A,C,C], then [A,B,C].
                for (int i = columnsJson.length() - 1; i >= position; i--) {
                    columnsJson.put(i + 1, columnsJson.get(i));
                }
                columnsJson.put(position, removedColumn);
            }
            SQLiteDatabase db = repository.dbHelper.getWritableDatabase();
            // Removes whatever the failed rebuild created, if anything, so renaming the copy back
            // to the original name cannot clash.
            db.execSQL("DROP TABLE IF EXISTS " + tableName);
            db.execSQL("ALTER TABLE " + tableName + "_old RENAME TO " + tableName);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
