/*
 * Handles row popup menus for two screens, chosen by mode: mode 0 serves the quick table's insert
 * and delete items, any other mode the edit and delete items of CustomDetailsActivity. Insert is
 * gated by column limits that depend on the pro flag, and delete asks for confirmation before
 * DeleteSheetListener acts. Edit opens AddCustomInputActivity for a result with the spreadsheet
 * and row. Every path returns true.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import app.model.ColumnInfo;
import app.model.SheetRow;

import com.excel.spreadsheet.R;
import com.excel.spreadsheet.activities.ActivityQuickTable;
import com.excel.spreadsheet.activities.AddCustomInputActivity;
import com.excel.spreadsheet.activities.CustomDetailsActivity;

import java.io.Serializable;
import androidx.appcompat.app.AppCompatActivity;

public final class RowMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final int rowPosition;
    public final AppCompatActivity host;
    public final int mode;
    public final Serializable data;

    /**
     * The serializable must fit the mode: a ColumnInfo for a mode 0 delete and a SheetRow for
     * other modes; the host must likewise be an ActivityQuickTable or a CustomDetailsActivity, or
     * the casts below fail.
     */
    public RowMenuListener(AppCompatActivity baseCreateActivity, int rowPosition, Serializable serializable, int mode) {
        this.mode = mode;
        this.host = baseCreateActivity;
        this.rowPosition = rowPosition;
        this.data = serializable;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int rowPosition = this.rowPosition;
        AppCompatActivity baseActivity = this.host;
        Serializable data = this.data;
        switch (this.mode) {
            case 0: {
                if (menuItem.getItemId() == R.id.insert_table_column) {
                    ActivityQuickTable quickTableActivity = (ActivityQuickTable) baseActivity;
                    // Without pro, more than 10 columns opens the upgrade dialog, so 11 columns
                    // block while 10 still insert; with pro the cap is more than 30, reported by a
                    // toast. Both return before on_insert_column runs.
                    if (!quickTableActivity.billingPrefs.getBoolean("isExcelledProActive")) {
                        if (quickTableActivity.sheet.columns.size() > 10) {
                            quickTableActivity.showFeatureDialog("feature_20_cols");
                            return true;
                        }
                    } else if (quickTableActivity.sheet.columns.size() > 30) {
                        Toast.makeText(quickTableActivity, quickTableActivity.getResources().getString(R.string.limit_exceeded), Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    quickTableActivity.on_insert_column(rowPosition);
                } else if (menuItem.getItemId() == R.id.delete_table_column) {
                    ActivityQuickTable quickTableActivity = (ActivityQuickTable) baseActivity;
                    int quickTableConstant3 = ActivityQuickTable.DEFAULT_FLAG;
                    quickTableActivity.getClass();
                    AlertDialog.Builder builder = new AlertDialog.Builder(quickTableActivity);
                    builder.setMessage(quickTableActivity.getResources().getString(R.string.confirmBoxDeleteSheet));
                    // Deletion happens only from the positive button; the negative button just
                    // dismisses.
                    builder.setPositiveButton(quickTableActivity.getResources().getString(R.string.delete_button_key), new DeleteSheetListener(quickTableActivity, (ColumnInfo) data, rowPosition));
                    builder.setNegativeButton(quickTableActivity.getResources().getString(R.string.cancel_button_key), new DismissDialogListener(5));
                    builder.show();
                    break;
                }
                return true;
            }
            default: {
                if (menuItem.getItemId() == R.id.create_custom_edit) {
                    SheetRow row = (SheetRow) data;
                    CustomDetailsActivity detailsActivity = (CustomDetailsActivity) baseActivity;
                    Intent addRowIntent = new Intent(detailsActivity, AddCustomInputActivity.class);
                    // Sends the whole spreadsheet, the row position and the row itself, and the
                    // result comes back under detailRequestCode.
                    addRowIntent.putExtra("Spreadsheet", detailsActivity.spreadsheet);
                    addRowIntent.putExtra("RowPosition", rowPosition);
                    addRowIntent.putExtra("SpreadsheetRow", row);
                    detailsActivity.startActivityForResult(addRowIntent, detailsActivity.detailRequestCode);
                } else if (menuItem.getItemId() == R.id.create_custom_delete) {
                    SheetRow row = (SheetRow) data;
                    CustomDetailsActivity detailsActivity = (CustomDetailsActivity) baseActivity;
                    detailsActivity.getClass();
                    detailsActivity.showDeleteRowDialog(row);
                }
                return true;
            }
        }
        // Reached only through the break after the delete dialog is shown.
        return true;
    }
}
