/*
 * Handles the popup menu for the column at a given position in one of five sheet screens, picked
 * by kind: 0 ActivityInventory, 1 ActivityMarksheet, 2 ActivityTimeSheet, 3 ActivityTimetable, any
 * other value ActivityTodo. Only the edit_column item acts, but every item returns true so the
 * click counts as handled. For all kinds but 3, it opens a bottom sheet with the dialog_add_column
 * layout and prefills the name input with the column's current name. It then gives the button a
 * listener that applies the new name. Kind 3 leaves the editing to
 * ActivityTimetable.showEditRowDialog.
 */
package app.listeners;

import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;

import app.model.ColumnInfo;

import com.excel.spreadsheet.R;
import com.excel.spreadsheet.activities.ActivityInventory;
import com.excel.spreadsheet.activities.ActivityMarksheet;
import com.excel.spreadsheet.activities.ActivityTimeSheet;
import com.excel.spreadsheet.activities.ActivityTimetable;
import com.excel.spreadsheet.activities.ActivityTodo;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.appcompat.app.AppCompatActivity;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * owner must be an instance of the class this selects, or the cast throws ClassCastException
     * when an item is chosen.
     */
    public final int kind;
    /**
     * Index into spreadsheet.columns, read when the item is clicked rather than at construction;
     * it must still be in range then.
     */
    public final int position;
    public final AppCompatActivity owner;

    /**
     * Parameters come as (host, position, kind); swapping the two ints changes which screen the
     * host is cast to.
     */
    public MenuItemClickListener(AppCompatActivity activityHost, int i, int i2) {
        this.kind = i2;
        this.owner = activityHost;
        this.position = i;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        AppCompatActivity activityHost = this.owner;
        switch (this.kind) {
            case 0:
                int itemId = menuItem.getItemId();
                int i = this.position;
                if (itemId == R.id.edit_column) {
                    int i2 = ActivityInventory.DEFAULT_INDEX;
                    ActivityInventory activityInventory = (ActivityInventory) activityHost;
                    activityInventory.getClass();
                    BottomSheetDialog sheetDialog = new BottomSheetDialog(activityInventory);
                    // Feature 1 is Window.FEATURE_NO_TITLE, which drops the title bar; it must be
                    // requested before setContentView.
                    sheetDialog.requestWindowFeature(1);
                    sheetDialog.setContentView(R.layout.dialog_add_column);
                    // These lookups work only after setContentView, and they rely on the layout
                    // holding these two ids.
                    EditText editText = (EditText) sheetDialog.findViewById(R.id.column_name_input);
                    Button button = (Button) sheetDialog.findViewById(R.id.add_column_button);
                    editText.setText(((ColumnInfo) activityInventory.spreadsheet.columns.get(i)).name);
                    // ColumnEditClickListener mode 1 puts the typed text in D_2.k0's third
                    // argument, with "" in the fourth.
                    button.setOnClickListener(new ColumnEditClickListener(activityInventory, editText, sheetDialog, i, 1));
                    sheetDialog.show();
                }
                return true;
            case 1:
                int itemId2 = menuItem.getItemId();
                int i3 = this.position;
                if (itemId2 == R.id.edit_column) {
                    int i4 = ActivityMarksheet.DEFAULT_FLAG;
                    ActivityMarksheet activityMarksheet = (ActivityMarksheet) activityHost;
                    activityMarksheet.getClass();
                    BottomSheetDialog sheetDialog2 = new BottomSheetDialog(activityMarksheet);
                    sheetDialog2.requestWindowFeature(1);
                    sheetDialog2.setContentView(R.layout.dialog_add_column);
                    EditText editText2 = (EditText) sheetDialog2.findViewById(R.id.column_name_input);
                    Button button2 = (Button) sheetDialog2.findViewById(R.id.add_column_button);
                    editText2.setText(((ColumnInfo) activityMarksheet.spreadsheet.columns.get(i3)).name);
                    // Same dialog as kind 0, but the button goes to ClickDispatcher with mode 3.
                    button2.setOnClickListener(new ClickDispatcher(activityMarksheet, editText2, sheetDialog2, i3, 3));
                    sheetDialog2.show();
                }
                return true;
            case 2:
                int itemId3 = menuItem.getItemId();
                int i5 = this.position;
                if (itemId3 == R.id.edit_column) {
                    int i6 = ActivityTimeSheet.DEFAULT_FLAG;
                    ActivityTimeSheet activityTimeSheet = (ActivityTimeSheet) activityHost;
                    activityTimeSheet.getClass();
                    BottomSheetDialog sheetDialog3 = new BottomSheetDialog(activityTimeSheet);
                    sheetDialog3.requestWindowFeature(1);
                    sheetDialog3.setContentView(R.layout.dialog_add_column);
                    EditText editText3 = (EditText) sheetDialog3.findViewById(R.id.column_name_input);
                    Button button3 = (Button) sheetDialog3.findViewById(R.id.add_column_button);
                    editText3.setText(((ColumnInfo) activityTimeSheet.spreadsheet.columns.get(i5)).name);
                    // ClickDispatcher gets mode 4 here; each screen passes its own mode.
                    button3.setOnClickListener(new ClickDispatcher(activityTimeSheet, editText3, sheetDialog3, i5, 4));
                    sheetDialog3.show();
                }
                return true;
            case 3:
                if (menuItem.getItemId() == R.id.edit_column) {
                    // No bottom sheet is built here; the timetable's own dialog receives the
                    // position and null.
                    ActivityTimetable.showEditRowDialog((ActivityTimetable) activityHost, this.position, null);
                }
                return true;
            default:
                int itemId4 = menuItem.getItemId();
                int i7 = this.position;
                if (itemId4 == R.id.edit_column) {
                    int i8 = ActivityTodo.DEFAULT_MODE;
                    ActivityTodo activityTodo = (ActivityTodo) activityHost;
                    activityTodo.getClass();
                    BottomSheetDialog sheetDialog4 = new BottomSheetDialog(activityTodo);
                    sheetDialog4.requestWindowFeature(1);
                    sheetDialog4.setContentView(R.layout.dialog_add_column);
                    EditText editText4 = (EditText) sheetDialog4.findViewById(R.id.column_name_input);
                    Button button4 = (Button) sheetDialog4.findViewById(R.id.add_column_button);
                    editText4.setText(((ColumnInfo) activityTodo.spreadsheet.columns.get(i7)).name);
                    // The to-do screen uses ClickDispatcher mode 7.
                    button4.setOnClickListener(new ClickDispatcher(activityTodo, editText4, sheetDialog4, i7, 7));
                    sheetDialog4.show();
                }
                return true;
        }
    }
}
