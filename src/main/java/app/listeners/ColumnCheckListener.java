/*
 * Keeps a capped selection of columns in step with a checkbox and pushes it into the host screen's
 * sheet data. Checking adds the column at columnPosition to selectedColumns while fewer than
 * maxColumns are chosen; otherwise it unchecks the box and shows a toast. Unchecking removes the
 * column. After a change, the selected list itself becomes the sheet's columns and that screen's
 * adapter is notified, so the four branches differ only in the activity class, its sheet field and
 * its adapter.
 */
package app.listeners;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import app.model.ColumnInfo;
import app.model.SheetData;

import com.excel.spreadsheet.activities.BarcodeDetailsActivity;
import com.excel.spreadsheet.activities.BarcodeProActivity;
import com.excel.spreadsheet.activities.CustomDetailsActivity;
import com.excel.spreadsheet.activities.SheetDetailsActivity;

import java.util.ArrayList;
import java.util.List;
import androidx.appcompat.app.AppCompatActivity;

/*
 * Adds or removes a column from the selection when its checkbox is toggled,
 * refusing the selection once maxColumns is reached.
 * mode 0: BarcodeDetailsActivity, 1: BarcodeProActivity, 2: CustomDetailsActivity, other: SheetDetailsActivity.
 */
public final class ColumnCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;
    /**
     * This is cast in onCheckedChanged to the class the mode selects, so a mode that does not
     * match the activity throws ClassCastException on the first toggle.
     */
    public final AppCompatActivity activity;    // host activity
    /**
     * The list is changed in place and then assigned as the sheet's columns, so the sheet and this
     * listener share one list object.
     */
    public final List selectedColumns;     // selected list
    /**
     * An add is allowed only while the selection size is below this value, so through this
     * listener the selection can reach this size but not pass it.
     */
    public final int maxColumns;           // max size limit
    public final List columns;            // all columns list
    /**
     * Index into columns of the column this checkbox stands for; it must be in range, or get
     * throws IndexOutOfBoundsException.
     */
    public final int columnPosition;                    // position
    public final CheckBox checkBox;        // checkbox reference

    public ColumnCheckListener(
            AppCompatActivity activity,
            ArrayList selectedColumns,
            int maxColumns,
            ArrayList columns,
            int columnPosition,
            CheckBox checkBox,
            int mode) {
        this.mode = mode;
        this.activity = activity;
        this.selectedColumns = selectedColumns;
        this.maxColumns = maxColumns;
        this.columns = columns;
        this.columnPosition = columnPosition;
        this.checkBox = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (mode) {
        case 0:
                    int position = columnPosition;
                    List columns = this.columns;
                    BarcodeDetailsActivity activity = (BarcodeDetailsActivity) this.activity;
                    List selectedList = selectedColumns;
                    SheetData sheetRows;
                    if (isChecked) {
                        // Example: with maxColumns 3, a list of size 2 accepts the column and
                        // grows to 3, while a list of size 3 is refused.
                        if (selectedList.size() < maxColumns) {
                            selectedList.add((ColumnInfo) columns.get(position));
                            sheetRows = activity.sheetRows;
                        } else {
                            // If this listener is attached to checkBox, setChecked(false) calls it
                            // again with isChecked false. That second pass removes a column that
                            // was never added, which leaves the list unchanged, and then reassigns
                            // the list and refreshes the adapter.
                            checkBox.setChecked(false);
                            // The message is the string resource followed by the cap, for example
                            // the resource text plus "3 columns".
                            Toast.makeText(activity, activity.getResources().getString(2131952405) + maxColumns + " columns", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    //remove
                    else {
                        // List.remove(Object) drops only the first element equal to the column, so
                        // a column present twice loses only one copy.
                        selectedList.remove(columns.get(position));
                        sheetRows = activity.sheetRows;
                    }
                    // Assigning the shared list rather than a copy means the sheet sees every
                    // later toggle without another assignment; the adapter still has to be
                    // notified before the screen redraws.
                    sheetRows.columns = selectedList;
                    activity.rowAdapter.notifyDataSetChanged();

                break;
        case 1:
                    int position1 = columnPosition;
                    List columns1 = this.columns;
                    BarcodeProActivity activity1 = (BarcodeProActivity) this.activity;
                    List selectedList1 = selectedColumns;
                    SheetData sheetData;
                    if (isChecked) {
                        if (selectedList1.size() < maxColumns) {
                            selectedList1.add((ColumnInfo) columns1.get(position1));
                            sheetData = activity1.sheetData;
                        } else {
                            checkBox.setChecked(false);
                            Toast.makeText(activity1, activity1.getResources().getString(2131952405) + maxColumns + " columns", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    //remove
                    else {
                        selectedList1.remove(columns1.get(position1));
                        sheetData = activity1.sheetData;
                    }
                    //set sheet columns
                    sheetData.columns = selectedList1;
                    // The flow matches mode 0, but the sheet field is sheetData and the view
                    // refreshed is BarcodeProActivity's selectionAdapter.
                    activity1.selectionAdapter.notifyDataSetChanged();

                break;
        case 2:
                    int position2 = columnPosition;
                    List columns2 = this.columns;
                    CustomDetailsActivity customDetailsActivity = (CustomDetailsActivity) this.activity;
                    List selectedList2 = selectedColumns;
                    SheetData sheetState2;
                    if (isChecked) {
                        if (selectedList2.size() < maxColumns) {
                            selectedList2.add((ColumnInfo) columns2.get(position2));
                            sheetState2 = customDetailsActivity.sheetState;
                        } else {
                            checkBox.setChecked(false);
                            Toast.makeText(customDetailsActivity, customDetailsActivity.getResources().getString(2131952405) + maxColumns + " columns", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        selectedList2.remove(columns2.get(position2));
                        sheetState2 = customDetailsActivity.sheetState;
                    }
                    sheetState2.columns = selectedList2;
                    // Mode 2 writes to CustomDetailsActivity's sheetState and redraws its
                    // totalsAdapter.
                    customDetailsActivity.totalsAdapter.notifyDataSetChanged();

                break;
        default:
                    int position3 = columnPosition;
                    List columns3 = this.columns;
                    SheetDetailsActivity sheetDetailsActivity = (SheetDetailsActivity) this.activity;
                    List selectedList3 = selectedColumns;
                    SheetData sheetState;
                    if (isChecked) {
                        if (selectedList3.size() < maxColumns) {
                            selectedList3.add((ColumnInfo) columns3.get(position3));
                            sheetState = sheetDetailsActivity.sheetState;
                        } else {
                            checkBox.setChecked(false);
                            Toast.makeText(sheetDetailsActivity, sheetDetailsActivity.getResources().getString(2131952405) + maxColumns + " columns", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        selectedList3.remove(columns3.get(position3));
                        sheetState = sheetDetailsActivity.sheetState;
                    }
                    sheetState.columns = selectedList3;
                    // Any mode other than 0 to 2 lands here and needs a SheetDetailsActivity host.
                    sheetDetailsActivity.inputAdapter.notifyDataSetChanged();

                break;
        }
    }
}
