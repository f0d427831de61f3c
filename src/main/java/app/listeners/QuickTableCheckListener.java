/*
 * Marks a toggled checkbox cell as the quick table's single active cell and saves it. Both modes
 * clear cellViews, store the row, the cell view (tagged "CheckBox") and the checkbox, copy the two
 * indices into the table, then call saveCellValue. The default mode also writes "true" or "false"
 * into the checkbox tag before saving.
 */
package app.listeners;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.model.ColumnInfo;
import app.model.SheetRow;

import com.excel.spreadsheet.activities.ActivityQuickTable;

/*
 * Makes the toggled checkbox cell the table's active cell and saves its value.
 * The default mode also stores the checked state in the checkbox tag.
 */
public final class QuickTableCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;
    public final ActivityQuickTable table;        // outer table
    public final SheetRow selectionHolder; // stored current row
    public final CheckBox checkBox;        // reference to checkbox
    public final View cellView;            // view to store in cellViews
    /**
     * This value is copied into activeColumnIndex and is also used as the index into sheet.columns
     * for the save.
     */
    public final int rowIndex;             // activeColumnIndex
    /**
     * This value is copied into activeCellOffset, which is passed as the last argument to
     * saveCellValue.
     */
    public final int columnIndex;          // activeCellOffset

    public QuickTableCheckListener(ActivityQuickTable activityQuickTable, SheetRow row, View cell, int rowIndex, int colIndex, CheckBox checkBox, int mode) {
        this.mode = mode;
        this.table = activityQuickTable;
        this.selectionHolder = row;
        this.cellView = cell;
        this.rowIndex = rowIndex;
        this.columnIndex = colIndex;
        this.checkBox = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (mode) {
        case 0:
            ActivityQuickTable quickTable = table;
                    // Clearing first leaves cellViews holding only this cell. All the active-cell
                    // fields are set before the save, so the table already holds this cell's row,
                    // view and checkbox when saveCellValue is called.
                    quickTable.cellViews.clear();
                    quickTable.currentRow = selectionHolder;
                    cellView.setTag("CheckBox");
                    quickTable.cellViews.add(cellView);
                    quickTable.activeColumnIndex = rowIndex;
                    quickTable.activeCellOffset = columnIndex;
                    quickTable.selectedCell = checkBox;
                    // Mode 0 leaves the checkbox tag unchanged, so the tag keeps whatever value it
                    // already had at save time.
                    quickTable.saveCellValue(rowIndex, (ColumnInfo)quickTable.sheet.columns.get(rowIndex), quickTable.activeCellOffset);

                break;
        default:
            ActivityQuickTable quickTable2 = table;
                    quickTable2.cellViews.clear();
                    quickTable2.currentRow = selectionHolder;
                    cellView.setTag("CheckBox");
                    quickTable2.cellViews.add(cellView);
                    quickTable2.activeColumnIndex = rowIndex;
                    quickTable2.activeCellOffset = columnIndex;
                    quickTable2.selectedCell = checkBox;
                    // Set values
                    if (isChecked) {
                        checkBox.setTag("true");
                    } else {
                        checkBox.setTag("false");
                    }
                    int row = quickTable2.activeColumnIndex;
                    // row equals rowIndex here, and sheet.columns.get throws
                    // IndexOutOfBoundsException if it falls outside the column list.
                    quickTable2.saveCellValue(row, (ColumnInfo)quickTable2.sheet.columns.get(row), quickTable2.activeCellOffset);

                break;
            }
    }
}
