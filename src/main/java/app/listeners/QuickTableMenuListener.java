/*
 * Handles the popup menu for a row or cell of the quick table, acting on the ActivityQuickTable it
 * was built with. Insert rewrites the stored rows from the chosen position onward with shifted row
 * ids and an empty row at the top, in one transaction. Delete hands the row to the database
 * helper, copy keeps the cell text in the activity's pendingTitle, and paste writes that text into
 * the current row, saves it and, for number columns, refreshes formulas and totals. Every item
 * returns true, marking the click handled.
 */
package app.listeners;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import app.excel.SheetDatabase;
import app.model.ColumnInfo;
import app.model.SheetCell;
import app.model.SheetInfo;
import app.model.SheetRow;

import com.excel.spreadsheet.R;
import com.excel.spreadsheet.activities.ActivityQuickTable;

import java.util.ArrayList;
import java.util.List;

public final class QuickTableMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ActivityQuickTable activity;
    public final int position;
    public final SheetRow row;
    public final String text;
    public final View cellView;
    public final int columnIndex;
    public final ColumnInfo column;

    public QuickTableMenuListener(ActivityQuickTable activityQuickTable, int position, SheetRow sheetRow, String text, View view, int columnIndex, ColumnInfo columnInfo) {
        this.activity = activityQuickTable;
        this.position = position;
        this.row = sheetRow;
        this.text = text;
        this.cellView = view;
        this.columnIndex = columnIndex;
        this.column = columnInfo;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.insert_table_column) {
            this.activity.sessionTracker.showDialog();
            this.activity.columnOffset = this.position;
            this.activity.insertAdPending = true;
            final ArrayList<SheetRow> updatedRows = new ArrayList<>();
            final ArrayList<Integer> rowIds = new ArrayList<>();
            SheetRow emptyRow = new SheetRow();
            // The empty row's cells come from D_2.Y given the sheet's columns and no existing
            // cells; the rows below pass their own cells instead.
            emptyRow.cells = app.util.D_2.Y((ArrayList) this.activity.sheet.columns, (List<SheetCell>) null, false);
            updatedRows.add(emptyRow);
            // Starts at position - 1, so position must be at least 1. Traced with position 3 and
            // six rows: i runs 2 to 5, rowIds gets the ids of rows 2, 3, 4 and 5, row 4 (size - 2)
            // goes to rowTemp rather than the update list, and that list becomes [empty, row 2,
            // row 3, row 5].
            for (int i = this.activity.columnOffset - 1; i < this.activity.rowList.size(); i++) {
                SheetRow row = (SheetRow) this.activity.rowList.get(i);
                row.getClass();
                row.cells = app.util.D_2.Y((ArrayList) this.activity.sheet.columns, row.cells, false);
                rowIds.add(Integer.valueOf(row.id));
                if (i == this.activity.rowList.size() - 2) {
                    this.activity.rowTemp = (SheetRow) this.activity.rowList.get(i);
                } else {
                    updatedRows.add(row);
                }
            }
            // Pairs the two lists by index, so in the trace above the empty row takes row 2's id,
            // row 2 takes row 3's, row 3 takes row 4's and row 5 keeps its own.
            for (int k = 0; k < updatedRows.size(); k++) {
                ((SheetRow) updatedRows.get(k)).id = (Integer) rowIds.get(k);
            }
            SheetDatabase repository = this.activity.databaseHelper;
            String originalTableName = (String) this.activity.sheet.subsheet_tablenames.get(0);
            SheetInfo sheetInfo = this.activity.sheet;
            repository.getClass();
            try {
                SQLiteDatabase database = repository.dbHelper.getWritableDatabase();
                // All row updates commit together: endTransaction in the finally block rolls back
                // unless setTransactionSuccessful was reached, so a failed update leaves no rows
                // half shifted.
                database.beginTransaction();
                try {
                for (int i3 = 0; i3 < updatedRows.size(); i3++) {
                    SheetRow row2 = updatedRows.get(i3);
                    List<SheetCell> cells = row2.cells;
                    ContentValues contentValues = new ContentValues();
                    for (int j = 0; j < cells.size(); j++) {
                        // Cell 0 is not written; the other cells are keyed by name with spaces
                        // turned into underscores, the form the table's column names use.
                        if (j != 0) {
                            SheetCell sheetCell = cells.get(j);
                            contentValues.put(sheetCell.name.replace(" ", "_"), String.valueOf(sheetCell.value));
                        }
                    }
                    // Matches on col_row_id, so each update lands on the row whose id was just
                    // assigned.
                    database.update("\"" + originalTableName.replace("\"", "\"\"") + "\"", contentValues, "col_row_id=" + row2.id, null);
                }
                database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    database.close();
                }
                // Reached only after the transaction has committed.
                repository.touchSheetDate(sheetInfo);
            } catch (Exception e) {
                // Failures are logged and shown, and the rows are read back from the table, so
                // the grid matches storage again.
                Log.e("EDIT", String.valueOf(e.getLocalizedMessage()), e);
                this.activity.sessionTracker.dismissDialog();
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.table_not_updated), Toast.LENGTH_SHORT).show();
                this.activity.loadRows();
            }
        } else if (item.getItemId() == R.id.delete_table_column) {
            SheetDatabase repository2 = this.activity.databaseHelper;
            String tableName = (String) this.activity.sheet.subsheet_tablenames.get(0);
            SheetInfo sheetInfo2 = this.activity.sheet;
            SheetRow sheetRow = this.row;
            repository2.deleteRow(tableName, sheetInfo2, sheetRow);
        } else if (item.getItemId() == R.id.column_copy) {
            // Copy only stores the text; nothing changes until a paste.
            this.activity.pendingTitle = this.text;
        } else if (item.getItemId() == R.id.column_paste) {
            // Paste writes pendingTitle into the cell view and into the activity's currentRow at
            // columnIndex, not into the row this listener holds, and persistSheet then saves it to
            // the first subsheet table.
            this.activity.selectedCell = this.cellView;
            ((TextView) this.cellView).setText(this.activity.pendingTitle);
            ((SheetCell) this.activity.currentRow.cells.get(this.columnIndex)).value = this.activity.pendingTitle;
            this.activity.isUpdate = true;
            this.activity.currentRow.getClass();
            this.activity.persistSheet((String) this.activity.sheet.subsheet_tablenames.get(0));
            this.activity.selectedCell.setBackground(this.activity.getResources().getDrawable(R.drawable.editext_box_selected));
            // Only number columns feed formulas and totals, so only they trigger the recalculation
            // for this row and column.
            if (this.column.type.equals("Number")) {
                this.activity.recalculateFormulas(this.position);
                this.activity.updateColumnTotals(this.columnIndex);
            }
        }
        return true;
    }
}
