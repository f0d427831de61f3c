/*
 * Applies a column edit typed into a bottom sheet in ActivityInventory. On click it reads the
 * editor's text. If that text is not empty, it closes the dialog and builds a new columns
 * JSONArray with D_2.k0 from the current columns, the column index and the text. It then replaces
 * spreadsheet.columns with D_2.l0 of that array and saves the same array through
 * SheetDatabase.updateSheetInfo with the action "update_sheet_columns". Mode 0 puts the text in
 * k0's fourth argument and "" in its third; other modes swap them.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import app.excel.SheetDatabase;
import app.model.SheetInfo;

import com.excel.spreadsheet.activities.ActivityInventory;
import app.util.D_2;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import org.json.JSONArray;

public final class ColumnEditClickListener implements View.OnClickListener {
    /**
     * Position in spreadsheet.columns, handed to D_2.k0 unchanged.
     */
    public final int columnIndex;
    public final BottomSheetDialog dialog;
    public final EditText editText;
    public final int mode;
    public final ActivityInventory inventory;

    public ColumnEditClickListener(ActivityInventory activityInventory, EditText editText, BottomSheetDialog sheetDialog, int i, int i2) {
        this.mode = i2;
        this.inventory = activityInventory;
        this.editText = editText;
        this.dialog = sheetDialog;
        this.columnIndex = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                String str = this.editText.getText().toString();
                // Empty text leaves the dialog open and changes nothing; text made only of spaces
                // is not empty and goes through.
                if (!str.equals("")) {
                    this.dialog.dismiss();
                    ActivityInventory activityInventory = this.inventory;
                    JSONArray updatedColumns = D_2.k0((ArrayList) activityInventory.spreadsheet.columns, this.columnIndex, "", str);
                    // Memory and storage are both updated from the same array, so they hold one
                    // result.
                    activityInventory.spreadsheet.columns = D_2.l0(updatedColumns);
                    SheetDatabase sheetRepository = activityInventory.dataManager;
                    SheetInfo sheet = activityInventory.spreadsheet;
                    sheetRepository.updateSheetInfo(sheet.name, sheet.id, updatedColumns, "update_sheet_columns");
                }
                break;
            default:
                String str2 = this.editText.getText().toString();
                if (!str2.equals("")) {
                    this.dialog.dismiss();
                    ActivityInventory activityInventory2 = this.inventory;
                    JSONArray updatedColumns2 = D_2.k0((ArrayList) activityInventory2.spreadsheet.columns, this.columnIndex, str2, "");
                    activityInventory2.spreadsheet.columns = D_2.l0(updatedColumns2);
                    SheetDatabase sheetRepository2 = activityInventory2.dataManager;
                    SheetInfo sheet2 = activityInventory2.spreadsheet;
                    sheetRepository2.updateSheetInfo(sheet2.name, sheet2.id, updatedColumns2, "update_sheet_columns");
                }
                break;
        }
    }
}
