/*
 * Turns a long press into a confirmation dialog for one SheetRow. The positive button passes the
 * row to DeleteRowClickListener with kind 3, the negative one uses DismissDialogListener, and all
 * texts come from string resources.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.excel.spreadsheet.activities.ActivityQuickTable;
import app.model.SheetRow;
import androidx.appcompat.app.AppCompatActivity;

public final class RowLongClickDialogListener implements View.OnLongClickListener {
    public final ActivityQuickTable table;
    public final SheetRow item;

    public RowLongClickDialogListener(ActivityQuickTable table, SheetRow item) {
        this.table = table;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        int flag = ActivityQuickTable.DEFAULT_FLAG;
        AppCompatActivity host = table;
        AlertDialog.Builder builder = new AlertDialog.Builder(host);
        builder.setMessage(host.getResources().getString(2131951846));
        builder.setPositiveButton(
                host.getResources().getString(2131952559),
                new DeleteRowClickListener(host, item, 3));
        builder.setNegativeButton(host.getResources().getString(2131952250),
                new DismissDialogListener(4));
        builder.show();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
