/*
 * Writes a toggled attendance checkbox into one cell of a sheet row as "True" or "False". It then
 * passes the row's cells and the sheet's columns to D_2.G0, recounts the checked total into a text
 * view in the container's last child, and saves the row through the activity's database.
 */
package app.listeners;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.excel.spreadsheet.R;
import com.excel.spreadsheet.activities.ActivityAttendance;
import app.util.D_2;

import app.model.ColumnInfo;
import app.model.SheetCell;
import app.model.SheetRow;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener for writing each attendance checkbox back into the matching sheet cell.
 */
public final class AttendanceCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SheetRow sheet;
    public final ActivityAttendance activity;
    /**
     * Index into sheet.cells of the cell this checkbox controls.
     */
    public final int position;
    /**
     * Row layout whose last child holds the text view that shows the checked total.
     */
    public final LinearLayout container;

    public AttendanceCheckListener(ActivityAttendance activity, SheetRow sheet, int position, LinearLayout container) {
        this.activity = activity;
        this.sheet = sheet;
        this.position = position;
        this.container = container;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String newValue = isChecked ? "True" : "False";
        sheet.cells.get(position).value = newValue;
        // This is the same list object as sheet.cells, so the value set above is what G0 and
        // updateRow receive.
        List<SheetCell> sortedList = sheet.cells;
        ActivityAttendance owner = activity;
        // The cast needs spreadsheet.columns to be an ArrayList at runtime; any other List type
        // throws ClassCastException here.
        ArrayList<ColumnInfo> columnsList = (ArrayList<ColumnInfo>) owner.spreadsheet.columns;
        String rawUuid = "";

        D_2.G0(rawUuid, columnsList, sortedList);

        // The total view is looked up in the last child, so the container must have at least one
        // child.
        int lastIndex = container.getChildCount() - 1;
        View checkboxContainer = container.getChildAt(lastIndex);

        int totalCheckedValue = R.id.cell_txt;
        TextView totalCheckedView = checkboxContainer.findViewById(totalCheckedValue);

        ActivityAttendance.updateCheckedCount(sheet, totalCheckedView);
        // Saves under the first subsheet table name, so subsheet_tablenames must not be empty.
        owner.database.updateRow(owner.spreadsheet.subsheet_tablenames.get(0), sortedList, owner.spreadsheet, sheet);
    }
}
