/*
 * Handles taps on a sheet list item. With kind 0 it looks up the SheetInfo at index in the
 * adapter's visibleItems, maps its type string to an activity class and starts that activity with
 * the SheetInfo in the Spreadsheet extra. Any other kind opens a popup menu whose item clicks go
 * to a MenuItemClickHandler that is given this listener.
 */
package app.adapters;

import app.listeners.MenuItemClickHandler;

import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import com.excel.spreadsheet.R;
import com.excel.spreadsheet.activities.ActivityAttendance;
import com.excel.spreadsheet.activities.ActivityInventory;
import com.excel.spreadsheet.activities.ActivityInvoice;
import com.excel.spreadsheet.activities.ActivityMarksheet;
import com.excel.spreadsheet.activities.ActivityQuickTable;
import com.excel.spreadsheet.activities.ActivityTimeSheet;
import com.excel.spreadsheet.activities.ActivityTimetable;
import com.excel.spreadsheet.activities.ActivityTodo;
import com.excel.spreadsheet.activities.BarcodeDetailsActivity;
import com.excel.spreadsheet.activities.BarcodeProActivity;
import com.excel.spreadsheet.activities.ContactDetailsActivity;
import com.excel.spreadsheet.activities.CustomDetailsActivity;
import com.excel.spreadsheet.activities.ExpenseDetailsActivity;
import com.excel.spreadsheet.activities.SheetDetailsActivity;

import app.model.SheetInfo;

import java.io.Serializable;

public final class SheetClickListener implements android.view.View.OnClickListener {
    /**
     * 0 opens the sheet; any other value shows the shortcut menu.
     */
    public final int kind;
    public final SheetListAdapter adapter;
    /**
     * Fixed when the listener is made; the item is read from visibleItems at click time, so it is
     * whatever sits at this position then.
     */
    public final int index;

    /**
     * Stores the adapter, position and kind unchanged; nothing is checked until a click.
     */
    public SheetClickListener(SheetListAdapter adapter, int index, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        int act;
        SheetListAdapter adapter = this.adapter;
        switch (this.kind) {
            case 0:

                int i = this.index;
                String type = ((SheetInfo) adapter.visibleItems.get(i)).type;
                // The type string is first turned into a code from 0 to 16, with -1 for an unknown
                // type, and the code then picks the activity.
                switch (type) {
                    case "sheet_todo":
                        act = 0;
                        break;
                    case "sheet_custom":
                        act = 1;
                        break;
                    case "sheet_custom_old":
                        act = 2;
                        break;
                    case "sheet_expense":
                        act = 3;
                        break;
                    case "sheet_income":
                        act = 4;
                        break;
                    case "sheet_incomeexpense":
                        act = 5;
                        break;
                    case "sheet_timesheet":
                        act = 6;
                        break;
                    case "sheet_attendance":
                        act = 7;
                        break;
                    case "sheet_barcode":
                        act = 8;
                        break;
                    case "sheet_marksheet":
                        act = 9;
                        break;
                    case "sheet_invoice":
                        act = 10;
                        break;
                    case "sheet_timetable":
                        act = 11;
                        break;
                    case "sheet_contacts":
                        act = 12;
                        break;
                    case "sheet_inventory":
                        act = 13;
                        break;
                    case "sheet_quicktable":
                        act = 14;
                        break;
                    case "custom_sheet_new":
                        act = 15;
                        break;
                    case "sheet_barcode_pro":
                        act = 16;
                        break;
                    default:
                        act = -1;
                        break;
                }
                switch (act) {
                    case 0:
                        intent = new Intent(adapter.context, ActivityTodo.class);
                        break;
                    // sheet_custom and sheet_custom_old both open SheetDetailsActivity.
                    case 1:
                    case 2:
                        intent = new Intent(adapter.context, SheetDetailsActivity.class);
                        break;
                    // Expense, income and sheet_incomeexpense sheets all share
                    // ExpenseDetailsActivity.
                    case 3:
                    case 4:
                    case 5:
                        intent = new Intent(adapter.context, ExpenseDetailsActivity.class);
                        break;
                    case 6:
                        intent = new Intent(adapter.context, ActivityTimeSheet.class);
                        break;
                    case 7:
                        intent = new Intent(adapter.context, ActivityAttendance.class);
                        break;
                    // sheet_barcode opens BarcodeDetailsActivity, while sheet_barcode_pro maps to
                    // code 16 and BarcodeProActivity.
                    case 8:
                        intent = new Intent(adapter.context, BarcodeDetailsActivity.class);
                        break;
                    case 9:
                        intent = new Intent(adapter.context, ActivityMarksheet.class);
                        break;
                    case 10:
                        intent = new Intent(adapter.context, ActivityInvoice.class);
                        break;
                    case 11:
                        intent = new Intent(adapter.context, ActivityTimetable.class);
                        break;
                    case 12:
                        intent = new Intent(adapter.context, ContactDetailsActivity.class);
                        break;
                    case 13:
                        intent = new Intent(adapter.context, ActivityInventory.class);
                        break;
                    case 14:
                        intent = new Intent(adapter.context, ActivityQuickTable.class);
                        break;
                    // custom_sheet_new uses CustomDetailsActivity, separate from the
                    // SheetDetailsActivity used by the older custom types.
                    case 15:
                        intent = new Intent(adapter.context, CustomDetailsActivity.class);
                        break;
                    case 16:
                        intent = new Intent(adapter.context, BarcodeProActivity.class);
                        break;
                    // Reached only for code -1, so an unknown type ends the click without building
                    // an intent or starting anything.
                    default:
                        return;
                }
                // The cast needs the SheetInfo entry to be Serializable, or the click throws
                // ClassCastException before the activity starts.
                intent.putExtra("Spreadsheet", (Serializable) adapter.visibleItems.get(i));
                adapter.context.startActivity(intent);
                break;

            // Any kind other than 0 lands here, anchoring the popup to the tapped view.
            default:

                    PopupMenu popup = new PopupMenu(adapter.context, v);
                    popup.getMenuInflater().inflate(R.menu.shortcut_menu, popup.getMenu());
                    // The handler receives code 4 and this listener, whose public adapter and
                    // index fields lead to the tapped item.
                    popup.setOnMenuItemClickListener(new MenuItemClickHandler(4, this));
                    popup.show();
            }
    }
}
