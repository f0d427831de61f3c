/*
 * Saves a new barcode row or updates an existing one when the dialog's save button is clicked.
 * Kind 0 works against a BarcodeDetailsActivity and any other kind against a BarcodeProActivity,
 * but both branches follow the same steps. Each branch rejects an empty code, gathers the value,
 * code and a unique value, and builds one SheetCell per column. It then updates the given row or
 * saves a new one through rowLimiter or billing and closes the dialog.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import app.model.ColumnInfo;
import app.model.SheetCell;
import app.model.SheetRow;

import com.excel.spreadsheet.R;
import com.excel.spreadsheet.activities.BarcodeDetailsActivity;
import com.excel.spreadsheet.activities.BarcodeProActivity;
import app.util.D_2;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;
import androidx.appcompat.app.AppCompatActivity;

public final class BarcodeSaveClickListener implements View.OnClickListener {
    /**
     * target is cast to the activity type that kind selects, so the two must match.
     */
    public final int kind;
    public final AppCompatActivity target;
    public final EditText codeInput;
    public final EditText valueInput;
    /**
     * When true, rowData is the row being edited and must have at least four cells, because cell 3
     * holds its current unique value.
     */
    public final boolean isUpdate;
    public final CheckBox autoCheckBox;
    public final SheetRow rowData;
    public final BottomSheetDialog dialog;

    public BarcodeSaveClickListener(AppCompatActivity target, EditText codeInput, EditText valueInput, boolean isUpdate,
                                    CheckBox autoCheckBox, SheetRow rowData, BottomSheetDialog dialog, int kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.codeInput = codeInput;
        this.valueInput = valueInput;
        this.isUpdate = isUpdate;
        this.autoCheckBox = autoCheckBox;
        this.rowData = rowData;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        int kind = this.kind;

        if (kind != 0) {


            ArrayList values = new ArrayList();
            ArrayList cells = new ArrayList();
            EditText codeText = this.codeInput;
            // An empty code only shows a toast: nothing is saved and the dialog stays open.
            if (codeText.getText().toString().equalsIgnoreCase("")) {
                BarcodeProActivity activity = (BarcodeProActivity) this.target;
                Toast.makeText(activity, activity.getResources().getString(R.string.enter_value), Toast.LENGTH_SHORT).show();
            } else {
                // values always ends up as value, code and unique, in that order, and the cell
                // loop below maps them to columns 1, 2 and 3.
                values.add(this.valueInput.getText().toString());
                values.add(codeText.getText().toString());
                SheetRow row = this.rowData;
                boolean update = this.isUpdate;
                String uniqueValue;
                // an existing unique value is kept unless auto generation is checked
                if (update) {
                    if (!this.autoCheckBox.isChecked()) {
                        // A null stored unique value is handled like a checked box, so a new value
                        // comes from D_2.x().
                        if (((SheetCell) row.cells.get(3)).value != null) {
                            uniqueValue = ((SheetCell) row.cells.get(3)).value;
                        } else {
                            uniqueValue = D_2.x();
                        }
                    } else {
                        uniqueValue = D_2.x();
                    }
                } else {
                    uniqueValue = D_2.x();
                }
                values.add(uniqueValue);
                // firstIndex is 0 and is both the column left blank and the index of the subsheet
                // table name used for the save.
                int firstIndex = 0;

                try {
                    BarcodeProActivity activity = (BarcodeProActivity) this.target;
                    int columnCount = activity.sheetRows.size();
                    int index = 0;

                    // Column 0 gets its name and an empty value with no type, and each later
                    // column i takes values[i - 1]. With four columns the cells are blank, value,
                    // code and unique. A fifth column makes values.get(3) throw, and the catch
                    // logs that before the dialog closes.
                    for (; index < columnCount; ++index) {
                        ColumnInfo column = (ColumnInfo) activity.sheetRows.get(index);
                        SheetCell cell = new SheetCell();
                        if (index == firstIndex) {
                            cell.name = column.name;
                            cell.value = "";
                        } else {
                            cell.name = column.name;
                            cell.type = column.type;
                            cell.value = (String) values.get(index - 1);

                        }
                        cells.add(cell);
                    }

                    // Only an update sets showRefreshToast and passes the built cells and the
                    // original row on to D_2.u and updateRow. A new row passes null cells to D_2.u
                    // and goes to saveRow.
                    if (update) {
                        activity.showRefreshToast = true;
                        List rowValues = D_2.u(values, (ArrayList) activity.sheet.columns, cells, update);
                        activity.billing.updateRow((String) activity.sheet.subsheet_tablenames.get(firstIndex), rowValues, activity.sheet, row);
                    } else {
                        List rowValues = D_2.u(values, (ArrayList) activity.sheet.columns, (List) null, update);
                        activity.billing.saveRow((String) activity.sheet.subsheet_tablenames.get(firstIndex), rowValues, activity.sheet);
                    }
                } catch (Exception e) {
                    Log.e("ADD", e.getLocalizedMessage());
                }
                // The dialog closes whether the save succeeded or an exception was logged.
                this.dialog.dismiss();

            }

        } else {
            // Same steps as the other branch, using BarcodeDetailsActivity's rows as the column
            // list, rowLimiter for storage and pendingSavedToast as the flag set on update.
            ArrayList values = new ArrayList();
            ArrayList cells = new ArrayList();
            EditText codeText = this.codeInput;
            if (codeText.getText().toString().equalsIgnoreCase("")) {
                BarcodeDetailsActivity activity = (BarcodeDetailsActivity) this.target;
                Toast.makeText(activity, activity.getResources().getString(R.string.enter_value), Toast.LENGTH_SHORT).show();
            } else {
                values.add(this.valueInput.getText().toString());
                values.add(codeText.getText().toString());
                SheetRow row = this.rowData;
                boolean update = this.isUpdate;
                String uniqueValue;
                // an existing unique value is kept unless auto generation is checked
                if (update) {
                    if (!this.autoCheckBox.isChecked()) {
                        if (((SheetCell) row.cells.get(3)).value != null) {
                            uniqueValue = ((SheetCell) row.cells.get(3)).value;
                        } else {
                            uniqueValue = D_2.x();
                        }
                    } else {
                        uniqueValue = D_2.x();

                    }

                } else {
                    uniqueValue = D_2.x();

                }
                values.add(uniqueValue);
                int firstIndex = 0;

                try {
                    BarcodeDetailsActivity activity = (BarcodeDetailsActivity) this.target;
                    int columnCount = activity.rows.size();
                    int index = 0;

                    for (; index < columnCount; ++index) {
                        ColumnInfo column = (ColumnInfo) activity.rows.get(index);
                        SheetCell cell = new SheetCell();
                        if (index == firstIndex) {
                            cell.name = column.name;
                            cell.value = "";
                        } else {
                            cell.name = column.name;
                            cell.type = column.type;
                            cell.value = (String) values.get(index - 1);
                        }

                        cells.add(cell);
                    }

                    if (update) {
                        activity.pendingSavedToast = true;
                        List rowValues = D_2.u(values, (ArrayList) activity.spreadsheet.columns, cells, update);
                        activity.rowLimiter.updateRow((String) activity.spreadsheet.subsheet_tablenames.get(firstIndex), rowValues, activity.spreadsheet, row);
                    } else {
                        List rowValues = D_2.u(values, (ArrayList) activity.spreadsheet.columns, (List) null, update);
                        activity.rowLimiter.saveRow((String) activity.spreadsheet.subsheet_tablenames.get(firstIndex), rowValues, activity.spreadsheet);
                    }
                } catch (Exception e) {
                    Log.e("ADD", e.getLocalizedMessage());
                }
                this.dialog.dismiss();
            }

        }


    }
}
