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

import androidx.appcompat.app.AppCompatActivity;

import com.excel.spreadsheet.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.excel.SheetDatabase;
import app.model.SheetInfo;

/** The sheet menu of the typed editors: Delete asks first and deletes the whole sheet; Rename renames it. */
@RunWith(RobolectricTestRunner.class)
public class TypedSheetMenuTest {

    @Before
    public void setUp() {
        G5Sheets.directTasks();
    }

    /** Picks the delete item, cancels once, then confirms; the sheet must survive the cancel only. */
    private static void deleteFromMenu(Class<? extends AppCompatActivity> editor, String type, int item, String... columns) throws Exception {
        SheetInfo sheet = G5Sheets.create(type, "Doomed", columns);
        AppCompatActivity activity = Robolectric.buildActivity(editor, G5Sheets.intent(editor, sheet)).setup().get();
        G5Sheets.idle();

        shadowOf(activity).clickMenuItem(item);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        G5Sheets.idle();
        assertNotNull(SheetDatabase.INSTANCE.findSheet("Doomed"));
        assertFalse(activity.isFinishing());

        shadowOf(activity).clickMenuItem(item);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        G5Sheets.idle();
        assertNull(editor.getSimpleName(), SheetDatabase.INSTANCE.findSheet("Doomed"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletesTheSheetOnlyWhenConfirmed() throws Exception {
        deleteFromMenu(ActivityTodo.class, "sheet_todo", R.id.action_delete, "RowId:Id", "Date:Date", "Task:Text", "Status:CheckBox");
        deleteFromMenu(ActivityTimeSheet.class, "sheet_timesheet", R.id.action_delete, "RowId:Id", "Date:Date", "Start Time:Time", "End Time:Time", "Hours:Number");
        deleteFromMenu(ActivityInventory.class, "sheet_inventory", R.id.table_delete, "RowId:Id", "Item:Text", "Quantity:Number", "Price:Number", "Reorder Level:Text");
        deleteFromMenu(ExpenseDetailsActivity.class, "sheet_incomeexpense", R.id.action_delete, "RowId:Id", "Date:Date", "Note:Text", "Amount:Number", "Category:Text", "Type:Text");
    }

    @Test
    public void renamesTheSheet() throws Exception {
        SheetInfo sheet = ActivityInvoiceTest.newInvoiceSheet();
        ActivityInvoice invoice = ActivityInvoiceTest.open(sheet);

        shadowOf(invoice).clickMenuItem(R.id.renameSheet);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.spreadsheet_name)).setText("INV-2");
        dialog.findViewById(R.id.create_spreadsheet_btn).performClick();

        assertEquals("INV-2", invoice.getSupportActionBar().getTitle().toString());
        assertEquals(sheet.id, SheetDatabase.INSTANCE.findSheet("INV-2").id);
    }
}
