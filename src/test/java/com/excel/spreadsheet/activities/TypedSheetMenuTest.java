/*
 * Robolectric tests of the menus of the typed sheet editors. Each test stores a sheet with
 * TestSheets.create, opens an editor on it, triggers a menu item through the shadow's
 * clickMenuItem and answers the dialog that appears. SheetDatabase is then read to see whether the
 * sheet is gone or renamed. Each editor uses its own menu, input and button ids, so the helpers
 * take those ids together with the editor class and the sheet type. Column renames go through the
 * popup menu of a header cell instead of the sheet menu.
 */
package com.excel.spreadsheet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;

import com.excel.spreadsheet.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import app.excel.SheetDatabase;
import app.model.SheetInfo;

/**
 * The sheet menu of the typed editors: Delete asks first and deletes the whole sheet; Rename renames it.
 * A column header's menu renames the column.
 */
@RunWith(RobolectricTestRunner.class)
public class TypedSheetMenuTest {

    @Before
    public void setUp() {
        // Database work started from the editors runs at once, on the calling thread.
        TestSheets.directTasks();
    }

    /** Picks the delete item, cancels once, then confirms; the sheet must survive the cancel only. */
    private static void deleteFromMenu(Class<? extends AppCompatActivity> editor, String type, int item, String... columns) throws Exception {
        // The sheet is always named "Doomed"; each call deletes it before the next call creates a
        // sheet of the same name.
        SheetInfo sheet = TestSheets.create(type, "Doomed", columns);
        AppCompatActivity activity = Robolectric.buildActivity(editor, TestSheets.intent(editor, sheet)).setup().get();
        TestSheets.idle();

        shadowOf(activity).clickMenuItem(item);
        // Cancel must keep the sheet in the database and keep the editor open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSheets.idle();
        assertNotNull(SheetDatabase.INSTANCE.findSheet("Doomed"));
        assertFalse(activity.isFinishing());

        shadowOf(activity).clickMenuItem(item);
        // Confirm must remove the sheet and finish the editor; the assertion message names the
        // editor that failed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSheets.idle();
        assertNull(editor.getSimpleName(), SheetDatabase.INSTANCE.findSheet("Doomed"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletesTheSheetOnlyWhenConfirmed() throws Exception {
        // The menu item id differs per editor. In "Maths:Number:100" the third part becomes the
        // column's col_data, the subject's maximum marks.
        deleteFromMenu(ActivityTodo.class, "sheet_todo", R.id.action_delete, "RowId:Id", "Date:Date", "Task:Text", "Status:CheckBox");
        deleteFromMenu(ActivityTimeSheet.class, "sheet_timesheet", R.id.action_delete, "RowId:Id", "Date:Date", "Start Time:Time", "End Time:Time", "Hours:Number");
        deleteFromMenu(ActivityInventory.class, "sheet_inventory", R.id.table_delete, "RowId:Id", "Item:Text", "Quantity:Number", "Price:Number", "Reorder Level:Text");
        deleteFromMenu(ExpenseDetailsActivity.class, "sheet_incomeexpense", R.id.action_delete, "RowId:Id", "Date:Date", "Note:Text", "Amount:Number", "Category:Text", "Type:Text");
        deleteFromMenu(ActivityTimetable.class, "sheet_timetable", R.id.action_delete_sheet, "RowId:Id", "Time:Text", "Mon:Text");
        deleteFromMenu(ActivityMarksheet.class, "sheet_marksheet", R.id.action_delete, "RowId:Id", "Number:Number", "Text:Text", "Maths:Number:100", "Average:Number", "Total:Number");
        deleteFromMenu(ActivityAttendance.class, "sheet_attendance", R.id.action_delete, "RowId:Id", "Name:Text", "1:CheckBox", "Total:Number");
        deleteFromMenu(ActivityQuickTable.class, "sheet_quicktable", R.id.page_delete_item, "RowId:Id", "Item:Text", "Qty:Number");
        deleteFromMenu(BarcodeDetailsActivity.class, "sheet_barcode", R.id.action_delete, "RowId:Id", "Barcode:Text", "Quantity:Number", "Scanned:AutoTimeStamp");
        deleteFromMenu(BarcodeProActivity.class, "sheet_barcode_pro", R.id.actionDelSheet, "RowId:Id", "Barcode:Text", "Quantity:Number", "Scanned:AutoTimeStamp");
        deleteFromMenu(SheetDetailsActivity.class, "sheet_custom", R.id.action_delete, "RowId:Id", "Item:Text");
        deleteFromMenu(CustomDetailsActivity.class, "custom_sheet_new", R.id.action_delete, "RowId:Id", "Item:Text");
    }

    @Test
    public void renamesTheSheet() throws Exception {
        SheetInfo sheet = ActivityInvoiceTest.newInvoiceSheet();
        ActivityInvoice invoice = ActivityInvoiceTest.open(sheet);

        // No idle follows the click, so the rename must reach both the action bar title and the
        // database within the click itself.
        shadowOf(invoice).clickMenuItem(R.id.renameSheet);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.spreadsheet_name)).setText("INV-2");
        dialog.findViewById(R.id.create_spreadsheet_btn).performClick();

        assertEquals("INV-2", invoice.getSupportActionBar().getTitle().toString());
        // The same id under the new name shows that the sheet was renamed, not replaced by a new
        // one.
        assertEquals(sheet.id, SheetDatabase.INSTANCE.findSheet("INV-2").id);
    }

    /** Renames an empty sheet of the type to the editor's name through its menu; the next rename starts from the new name. */
    private static void renameFromMenu(Class<? extends AppCompatActivity> editor, String type, int item, int input, int button) throws Exception {
        // Every editor gets the same six columns, whatever its type; the sheet is left without
        // rows.
        SheetInfo sheet = TestSheets.create(type, "Old", "RowId:Id", "Date:Date", "Note:Text", "Amount:Number", "Category:Text", "Type:Text");
        AppCompatActivity activity = Robolectric.buildActivity(editor, TestSheets.intent(editor, sheet)).setup().get();
        TestSheets.idle();

        shadowOf(activity).clickMenuItem(item);
        Dialog dialog = TestSheets.dialogWith(input);
        // The editor's simple name, such as "ActivityTodo", is used as the new name so each call
        // renames to a different name.
        String name = editor.getSimpleName();
        ((EditText) dialog.findViewById(input)).setText(name);
        dialog.findViewById(button).performClick();
        TestSheets.idle();

        assertEquals(name, activity.getSupportActionBar().getTitle().toString());
        assertEquals(sheet.id, SheetDatabase.INSTANCE.findSheet(name).id);
        // Reopening the dialog must show the new name as its starting text. The dialog is
        // dismissed because dialogWith returns the first shown dialog with the id, and several
        // editors share input ids such as edit_name.
        shadowOf(activity).clickMenuItem(item);
        dialog = TestSheets.dialogWith(input);
        assertEquals(name, ((EditText) dialog.findViewById(input)).getText().toString());
        dialog.dismiss();
    }

    @Test
    public void eachTypedEditorRenamesItsSheet() throws Exception {
        // Each row gives the menu item that opens the rename dialog, the name field in it and its
        // save button.
        renameFromMenu(ActivityTodo.class, "sheet_todo", R.id.action_edit, R.id.edit_name, R.id.button_save);
        renameFromMenu(ActivityTimeSheet.class, "sheet_timesheet", R.id.action_edit, R.id.edit_name, R.id.button_save);
        renameFromMenu(ActivityMarksheet.class, "sheet_marksheet", R.id.action_edit, R.id.edit_name, R.id.button_save);
        renameFromMenu(ActivityTimetable.class, "sheet_timetable", R.id.action_picture_to_edit_spreadsheet, R.id.columnName, R.id.btnEditOk);
        renameFromMenu(ActivityInventory.class, "sheet_inventory", R.id.table_rename, R.id.spreadsheetName, R.id.saveName);
        renameFromMenu(ExpenseDetailsActivity.class, "sheet_incomeexpense", R.id.di_show_hide_columns, R.id.etLabel, R.id.btnCreate);
        renameFromMenu(BarcodeDetailsActivity.class, "sheet_barcode", R.id.action_edit, R.id.edit_new_sheet_name, R.id.button_create_sheet_save);
        renameFromMenu(BarcodeProActivity.class, "sheet_barcode_pro", R.id.actionEditSheet, R.id.editSheetData, R.id.btnSaveSheet);
    }

    /** Renames column col through its header's menu; returns the header shown afterwards. */
    private static String renameColumn(android.view.ViewGroup grid, SheetInfo sheet, int col, String name) {
        // Row 0 of the grid is the header, and clicking a header cell opens that column's popup
        // menu.
        TestSheets.cellView(grid, 0, col).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.edit_column));
        Dialog dialog = TestSheets.dialogWith(R.id.column_name_input);
        ((EditText) dialog.findViewById(R.id.column_name_input)).setText(name);
        dialog.findViewById(R.id.add_column_button).performClick();
        TestSheets.idle();
        // The column at index col, where 0 is RowId, must carry the new name in the stored sheet.
        assertEquals(name, SheetDatabase.INSTANCE.findSheet(sheet.name).columns.get(col).name);
        // The header text as shown after the rename, which the caller compares with the expected
        // label.
        return TestSheets.cell(grid, 0, col);
    }

    @Test
    public void aColumnIsRenamedFromItsHeader() throws Exception {
        SheetInfo chores = TestSheets.create("sheet_todo", "Chores", "RowId:Id", "Date:Date", "Task:Text", "Status:CheckBox");
        ActivityTodo todo = Robolectric.buildActivity(ActivityTodo.class, TestSheets.intent(ActivityTodo.class, chores)).setup().get();
        TestSheets.idle();
        // Column 2 of the to-do sheet, Task, is renamed to Job.
        assertEquals("Job", renameColumn(todo.buttonContainer, chores, 2, "Job"));

        SheetInfo march = TestSheets.create("sheet_timesheet", "March", "RowId:Id", "Date:Date", "Start Time:Time", "End Time:Time", "Hours:Number");
        ActivityTimeSheet timesheet = Robolectric.buildActivity(ActivityTimeSheet.class, TestSheets.intent(ActivityTimeSheet.class, march)).setup().get();
        TestSheets.idle();
        assertEquals("Day", renameColumn(timesheet.bannerContent, march, 1, "Day"));

        SheetInfo store = TestSheets.create("sheet_inventory", "Store", "RowId:Id", "Item:Text", "Price:Number", "Category:Text", "Quantity:Number", "Reorder:Text");
        ActivityInventory inventory = Robolectric.buildActivity(ActivityInventory.class, TestSheets.intent(ActivityInventory.class, store)).setup().get();
        TestSheets.idle();
        assertEquals("Product", renameColumn(inventory.contentLayout, store, 1, "Product"));

        // A subject keeps its maximum marks under its new name.
        SheetInfo term = TestSheets.create("sheet_marksheet", "Term 1", "RowId:Id", "Number:Number", "Text:Text", "Maths:Number:100", "Average:Number", "Total:Number");
        ActivityMarksheet marksheet = Robolectric.buildActivity(ActivityMarksheet.class, TestSheets.intent(ActivityMarksheet.class, term)).setup().get();
        TestSheets.idle();
        // A marksheet header shows the subject followed by its maximum marks, so "Math" with data
        // "100" is shown as "Math(100)", and the stored data stays "100".
        assertEquals("Math(100)", renameColumn(marksheet.rowsContainer, term, 3, "Math"));
        assertEquals("100", SheetDatabase.INSTANCE.findSheet("Term 1").columns.get(3).data);
    }
}
