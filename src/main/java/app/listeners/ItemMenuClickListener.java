/*
 * Sends a row's popup menu choice to one of three screens, with kind picking the host: 0 is
 * BarcodeDetailsActivity, 1 is BarcodeProActivity and any other value is ExpenseDetailsActivity.
 * The edit item opens that host's edit dialog for the stored row, and the delete item opens its
 * delete dialog; any other item does nothing. Every path returns true, so each click counts as
 * handled.
 */
package app.listeners;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.model.SheetRow;
import com.excel.spreadsheet.activities.BarcodeDetailsActivity;
import com.excel.spreadsheet.activities.BarcodeProActivity;
import com.excel.spreadsheet.activities.ExpenseDetailsActivity;
import androidx.appcompat.app.AppCompatActivity;

public final class ItemMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final AppCompatActivity host;
    public final int kind;
    /**
     * The row acted on, fixed when the listener is built, so the menu always acts on that one row.
     */
    public final SheetRow sheetRow;

    public ItemMenuClickListener(AppCompatActivity host, SheetRow sheetRow, int kind) {
        this.kind = kind;
        this.host = host;
        this.sheetRow = sheetRow;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuitem) {
        // 2131362584 is the edit item, 2131362583 the delete item
        AppCompatActivity owner;
        SheetRow sheetrow;
        // The host must be the activity for this kind, or the cast in that branch throws
        // ClassCastException.
        switch (kind) {
            default:
                sheetrow = sheetRow;
                owner = host;
                int flag = menuitem.getItemId();
                // Expense rows use showEntryDialog with true, while both barcode hosts call
                // showEditRowDialog with an empty first argument and true.
                if (flag == 2131362584) {
                    flag = ExpenseDetailsActivity.DEFAULT_FLAG;
                    ((ExpenseDetailsActivity) owner).showEntryDialog(sheetrow, true);
                } else {
                    if (menuitem.getItemId() == 2131362583)
                    {
                        // Here showDeleteRowDialog is static and takes the host as its first
                        // argument, whereas the barcode hosts call it on the instance.
                        ExpenseDetailsActivity.showDeleteRowDialog((ExpenseDetailsActivity) owner, sheetrow);
                    }
                }
                return true;

            case 0:
                sheetrow = sheetRow;
                owner = host;
                if (menuitem.getItemId() == 2131362584) {
                    ((BarcodeDetailsActivity) owner).showEditRowDialog("", sheetrow, true);
                } else {
                    if (menuitem.getItemId() == 2131362583)
                    {
                        flag = BarcodeDetailsActivity.NO_RESULT_CODE;
                        ((BarcodeDetailsActivity) owner).showDeleteRowDialog(sheetrow);
                    }
                }
                return true;

            case 1:
                sheetrow = sheetRow;
                owner = host;
                if (menuitem.getItemId() == 2131362584) {
                    ((BarcodeProActivity) owner).showEditRowDialog("", sheetrow, true);
                } else {
                    if (menuitem.getItemId() == 2131362583)
                    {
                        flag = BarcodeProActivity.DEFAULT_PAGE;
                        ((BarcodeProActivity) owner).showDeleteRowDialog(sheetrow);
                    }
                }
                return true;
        }
    }
}
