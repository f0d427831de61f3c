/*
 * Long-pressing a column header opens the cell popup menu with column titles and sends its item
 * clicks to RowMenuListener in mode 0, along with this column and its position.
 */
package app.listeners;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.model.ColumnInfo;

import com.excel.spreadsheet.R;
import com.excel.spreadsheet.activities.ActivityQuickTable;

public final class ColumnMenuLongClickListener implements View.OnLongClickListener {
    public final ActivityQuickTable activity;
    public final ColumnInfo column;
    public final int position;

    public ColumnMenuLongClickListener(ActivityQuickTable activity, ColumnInfo column, int position) {
        this.activity = activity;
        this.column = column;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        ActivityQuickTable activity = this.activity;
        PopupMenu menu = new PopupMenu(activity, view);
        menu.getMenuInflater().inflate(R.menu.cellmenu, menu.getMenu());
        MenuItem insert = menu.getMenu().findItem(R.id.insert);
        MenuItem delete = menu.getMenu().findItem(R.id.delete);
        // The inflated items get column titles here, whatever titles the menu resource defines.
        insert.setTitle("Insert Column");
        delete.setTitle("Delete Column");
        menu.setOnMenuItemClickListener(new RowMenuListener(activity, position, column, 0));
        menu.show();
        // Returning true marks the long press as consumed, so no ordinary click follows it.
        return true;
    }
}
