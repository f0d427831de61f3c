/*
 * Opens the quick-table's cell menu on a long press, passing the row, position, index and the text
 * of the cell at index in rows. Mode 0 first stores the row as the activity's currentRow; any
 * other mode leaves currentRow as it is.
 */
package app.listeners;

import android.view.View;

import com.excel.spreadsheet.activities.ActivityQuickTable;

import java.util.List;
import app.model.SheetCell;
import app.model.SheetRow;

public final class RowLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final ActivityQuickTable table;
    public final SheetRow item;
    public final int position;
    public final int index;
    public final List rows;

    public RowLongClickListener(
            ActivityQuickTable table, SheetRow item, int position, int index, List rows, int mode) {
        this.mode = mode;
        this.table = table;
        this.item = item;
        this.position = position;
        this.index = index;
        this.rows = rows;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (mode) {
            case 0: {
                ActivityQuickTable table = this.table;
                // The chained assignment both stores item on the activity and keeps it as row for
                // the call below.
                SheetRow row = table.currentRow = item;
                List list = rows;
                int idx = index;
                // index must be valid for rows, or get throws IndexOutOfBoundsException before any
                // menu is shown.
                String s = ((SheetCell) list.get(idx)).value;
                table.showCellMenu(view, row, position, idx, s);
                return true;
            }
            default: {
                List list = rows;
                int idx = index;
                String s = ((SheetCell) list.get(idx)).value;
                table.showCellMenu(view, item, position, idx, s);
                return true;
            }
        }
    }
}
