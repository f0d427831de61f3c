/*
 * Drives the inventory editor through its entry form, a per-cell reorder dialog and a delete
 * confirmation, then compares the stored rows with the cells laid out in contentLayout. The layout
 * keeps the RowId column, so Item is column 1 and Reorder column 5 with data rows from child 1,
 * while stored rows start at Item and hold five values.
 */
package com.excel.spreadsheet.activities;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.model.SheetInfo;

/** The inventory editor on a sheet of the Inventory/Stock template. */
@RunWith(RobolectricTestRunner.class)
public class ActivityInventoryTest {

    @Before
    public void setUp() {
        TestSheets.directTasks();
    }

    /**
     * Fills the form's four fields and presses its add button, which saves a new product or, after
     * a cell tap, the one being edited.
     */
    private static void save(ActivityInventory inventory, String item, String price, String category, String quantity) {
        ((android.widget.EditText) inventory.formBinding.firstInput).setText(item);
        ((android.widget.EditText) inventory.formBinding.secondInput).setText(price);
        ((android.widget.EditText) inventory.formBinding.thirdInput).setText(category);
        ((android.widget.EditText) inventory.formBinding.fourthInput).setText(quantity);
        ((android.view.View) inventory.formBinding.addButton).performClick();
        TestSheets.idle();
    }

    @Test
    public void addsEditsAndDeletesProductsAndFlagsThoseAtTheReorderLevel() throws Exception {
        SheetInfo sheet = TestSheets.create("sheet_inventory", "Store", "RowId:Id", "Item:Text", "Price:Number", "Category:Text", "Quantity:Number", "Reorder:Text");
        ActivityInventory inventory = Robolectric.buildActivity(ActivityInventory.class, TestSheets.intent(ActivityInventory.class, sheet)).setup().get();
        TestSheets.idle();

        inventory.binding.fab.performClick();
        save(inventory, "Pens", "2", "Office", "40");
        inventory.binding.fab.performClick();
        // Pens at 40 and Ink at 3 become rows 1 and 2.
        save(inventory, "Ink", "7", "Office", "3");

        org.junit.Assert.assertTrue(TestSheets.cellView(inventory.contentLayout, 2, 1).isShown());
        TestSheets.cellView(inventory.contentLayout, 1, 1).performClick();
        // Saving here edits row 1 rather than adding a product, as the single row left after the
        // one delete shows.
        save(inventory, "Blue pens", "2", "Office", "35");
        // Before any level is set, even Ink's stock of 3 is not flagged.
        assertEquals("No", TestSheets.cell(inventory.contentLayout, 2, 5));

        // The reorder level is set on the last column; stock at or below it is flagged.
        TestSheets.cellView(inventory.contentLayout, 1, 5).performClick();
        android.app.Dialog level = TestSheets.dialogWith(com.excel.spreadsheet.R.id.edit_text);
        ((android.widget.EditText) level.findViewById(com.excel.spreadsheet.R.id.edit_text)).setText("5");
        level.findViewById(com.excel.spreadsheet.R.id.edit_button).performClick();
        TestSheets.idle();
        // One level of 5 set from row 1 flags row 2 too: Blue pens at 35 stays No, Ink at 3
        // becomes Yes.
        assertEquals("No", TestSheets.cell(inventory.contentLayout, 1, 5));
        assertEquals("Yes", TestSheets.cell(inventory.contentLayout, 2, 5));

        // Ink is removed by tapping its row, pressing the form's delete button and confirming.
        TestSheets.cellView(inventory.contentLayout, 2, 1).performClick();
        ((android.view.View) inventory.formBinding.deleteButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSheets.idle();

        List<List<String>> rows = TestSheets.table(sheet);
        // The only stored row is Blue pens, without its RowId, with the flag kept as No.
        assertEquals(Arrays.asList(Arrays.asList("Blue pens", "2", "Office", "35", "No")), rows);
        // Child 0 plus the one remaining product row.
        assertEquals(2, inventory.contentLayout.getChildCount());
        assertEquals("Blue pens", TestSheets.cell(inventory.contentLayout, 1, 1));
    }
}
