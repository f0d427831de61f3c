/*
 * Drives the invoice editor through Robolectric on a sheet that has the Invoice template's twelve
 * columns. Each test first opens the activity with the rupee picked in the currency dialog a new
 * sheet shows. Helpers then fill the items, client, dates and tax, and the save button writes one
 * row. The tests read back the stored row, the totals and labels on screen, the logo blob in the
 * raw table, and the PDF folder. The rows TestSheets.table returns line up with the columns after
 * RowId, so index 0 is Logo, 1 is Client Name and 10 is Total.
 */
package com.excel.spreadsheet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.EditText;

import com.excel.spreadsheet.R;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import app.model.SheetInfo;
import app.notes.NotesDatabaseHelper;
import app.notes.Prefs;

/** One invoice made on a sheet of the Invoice template: currency, items, client, dates and tax. */
@RunWith(RobolectricTestRunner.class)
public class ActivityInvoiceTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from the same TestSheets setup.
        TestSheets.directTasks();
    }

    static SheetInfo newInvoiceSheet() throws Exception {
        // The sheet name INV-1 is the prefix the PDF test expects on the exported file name.
        return TestSheets.create("sheet_invoice", "INV-1", "RowId:Id", "Logo:Image", "Client Name:Text", "Email:Email",
                "Phone:Mobile", "Address:Text", "Invoice Date:Date", "Due Date:Date", "Items:Text", "Subtotal:Number", "Tax:Number", "Total:Number");
    }

    /** Opens the sheet and picks the rupee in the currency dialog a new sheet shows. */
    static ActivityInvoice open(SheetInfo sheet) {
        // setup() takes the activity through its start, and idle() lets the currency dialog appear
        // before it is looked up.
        ActivityInvoice invoice = Robolectric.buildActivity(ActivityInvoice.class, TestSheets.intent(ActivityInvoice.class, sheet)).setup().get();
        TestSheets.idle();
        // The currency dialog is found by its Done button. The choice is handed in through
        // onCurrencySelected, and no list item is tapped.
        Dialog currencyDialog = TestSheets.dialogWith(R.id.currencyDone);
        HashMap<String, String> rupee = new HashMap<>();
        rupee.put("CURRENCYCODE", "INR");
        rupee.put("CURRENCYSYMBOL", "₹");
        // The first test checks this symbol in Prefs under the sheet id, and later in the
        // "Subtotal (₹)" label.
        invoice.onCurrencySelected(rupee);
        currencyDialog.findViewById(R.id.currencyDone).performClick();
        TestSheets.idle();
        return invoice;
    }

    /** Fills in everything but the items and the logo. */
    static void fillClientDatesAndTax(ActivityInvoice invoice) {
        invoice.binding.nameInput.setText("Acme");
        invoice.binding.emailInput.setText("acme@example.com");
        invoice.binding.phoneInput.setText("5550100");
        invoice.binding.addressInput.setText("1 Main St");
        // The click shows a DatePickerDialog tagged "invoice_date". The test then calls onDateSet
        // itself with that dialog, so the activity can tell which date field was set.
        invoice.binding.invoiceDateText.performClick();
        // Calendar months count from zero, so MARCH with day 5 is saved as "05 Mar 2025".
        invoice.onDateSet((DatePickerDialog) TestSheets.shown(invoice, "invoice_date"), 2025, Calendar.MARCH, 5);
        invoice.binding.dueDateText.performClick();
        invoice.onDateSet((DatePickerDialog) TestSheets.shown(invoice, "due_date"), 2025, Calendar.APRIL, 15);
        // Tax is typed into a small input dialog as a percentage. "18" adds 18 % to the subtotal.
        invoice.binding.taxInput.performClick();
        Dialog taxDialog = TestSheets.dialogWith(R.id.dialog_input);
        ((EditText) taxDialog.findViewById(R.id.dialog_input)).setText("18");
        taxDialog.findViewById(R.id.done_btn).performClick();
    }

    /**
     * Items count from 1. A new invoice already has item 1, which the second test edits without
     * adding one first. Column 1 of an item row opens its dialog.
     */
    static void editItem(ActivityInvoice invoice, int item, String description, String quantity, String price) {
        TestSheets.cellView(invoice.itemsContainer, item, 1).performClick();
        Dialog dialog = TestSheets.dialogWith(R.id.item_description);
        ((EditText) dialog.findViewById(R.id.item_description)).setText(description);
        ((EditText) dialog.findViewById(R.id.item_quantity)).setText(quantity);
        ((EditText) dialog.findViewById(R.id.item_price)).setText(price);
        dialog.findViewById(R.id.done_btn).performClick();
        TestSheets.idle();
    }

    @Test
    public void makesAnInvoiceWithItemsTaxAndTotals() throws Exception {
        SheetInfo sheet = newInvoiceSheet();
        ActivityInvoice invoice = open(sheet);
        assertEquals("₹", Prefs.instance.getString(String.valueOf(sheet.id)));

        // Two items, one edited, one removed by a long press.
        invoice.addItemButton.performClick();
        TestSheets.idle();
        editItem(invoice, 1, "Design", "2", "150");
        editItem(invoice, 2, "Hosting", "1", "99");
        // Item 1 is edited again from 2 × 150 to 2 × 100. Item 2 (1 × 99) is then removed, which
        // leaves a subtotal of 200.
        editItem(invoice, 1, "Design", "2", "100");
        TestSheets.cellView(invoice.itemsContainer, 2, 1).performLongClick();
        // The long press asks for confirmation first, and the positive button confirms the
        // removal.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSheets.idle();

        fillClientDatesAndTax(invoice);
        // Subtotal 200 plus 18 % tax.
        assertEquals("236.0", invoice.binding.totalValue.getText().toString());
        invoice.binding.saveButton.performClick();
        TestSheets.idle();

        List<List<String>> rows = TestSheets.table(sheet);
        assertEquals(1, rows.size());
        List<String> row = rows.get(0);
        assertEquals("Acme", row.get(1));
        assertEquals("05 Mar 2025", row.get(5));
        assertEquals("15 Apr 2025", row.get(6));
        // The Items cell holds the items as JSON text, so the check only looks for the description
        // field.
        assertTrue(row.get(7).contains("\"description\":\"Design\""));
        assertEquals("200.0", row.get(8));
        // Tax is stored as typed ("18"), not as the amount it adds.
        assertEquals("18", row.get(9));
        assertEquals("236.0", row.get(10));
        // Saved, the invoice shows read-only with its totals in its currency.
        assertEquals("Subtotal (₹)", invoice.binding.subtotalLabel.getText().toString());
        assertEquals("200.0", invoice.binding.subtotalValue.getText().toString());
        assertEquals("236.0", invoice.binding.totalValue.getText().toString());
        // Two children remain after the removal, with only one item left.
        assertEquals(2, invoice.itemsContainer.getChildCount());
    }

    /** Tax typed before any item is priced: no crash, and the item's total and the saved row carry the tax. */
    @Test
    public void taxEnteredBeforeTheItemsIsAppliedToThem() throws Exception {
        SheetInfo sheet = newInvoiceSheet();
        ActivityInvoice invoice = open(sheet);
        fillClientDatesAndTax(invoice);
        editItem(invoice, 1, "Design", "1", "100");
        // 1 × 100 plus 18 % gives 118.0. This holds even though the tax was set before the item
        // had a price.
        assertEquals("118.0", invoice.binding.totalValue.getText().toString());
        invoice.binding.saveButton.performClick();
        TestSheets.idle();
        assertEquals("118.0", TestSheets.table(sheet).get(0).get(10));
    }

    /**
     * The logo control asks the picker for a cropped image of at most 1080 px; the gallery's
     * content:// image is shown, stored in the Logo cell, and shown again when the invoice is
     * reopened; the reopened invoice edits. Native graphics, for ImageView to show the picked
     * file:// Uri.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedLogoIsShownAndStoredWithTheInvoice() throws Exception {
        SheetInfo sheet = newInvoiceSheet();
        ActivityInvoice invoice = open(sheet);
        invoice.binding.logoImage.performClick();
        // peek leaves the started intent in place, so the pick that follows can still answer it.
        ShadowActivity.IntentForResult pick = shadowOf(invoice).peekNextStartedActivityForResult();
        assertEquals(ImagePicker.REQUEST_CODE, pick.requestCode);
        assertTrue(pick.intent.getBooleanExtra(ImagePicker.EXTRA_CROP, false));
        assertEquals(1080, pick.intent.getIntExtra(ImagePicker.EXTRA_MAX_WIDTH, 0));
        // pickImage answers the picker with a 3 × 2 image and returns its bytes. The width check
        // below confirms it is the one shown.
        byte[] logo = TestSheets.pickImage(invoice, 3, 2);
        Bitmap shown = ((BitmapDrawable) invoice.binding.logoImage.getDrawable()).getBitmap();
        assertEquals(3, shown.getWidth());

        editItem(invoice, 1, "Design", "1", "100");
        fillClientDatesAndTax(invoice);
        invoice.binding.saveButton.performClick();
        TestSheets.idle();
        try (Cursor cursor = new NotesDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select * from " + sheet.subsheet_tablenames.get(0), null)) {
            cursor.moveToFirst();
            // Column 1 of the raw table is the Logo column, right after RowId. The blob must match
            // the picked bytes exactly.
            assertTrue(Arrays.equals(logo, cursor.getBlob(1)));
        }

        // A second activity on the same sheet loads the saved invoice, so the logo must come back
        // from the stored blob.
        ActivityInvoice reopened = Robolectric.buildActivity(ActivityInvoice.class, TestSheets.intent(ActivityInvoice.class, sheet)).setup().get();
        TestSheets.idle();
        Bitmap reloaded = ((BitmapDrawable) reopened.binding.logoImage.getDrawable()).getBitmap();
        assertEquals(3, reloaded.getWidth());
        // A saved invoice opens read-only, so the logo control is disabled until editTemplate is
        // chosen from the menu.
        assertFalse(reopened.binding.logoImage.isEnabled());
        shadowOf(reopened).clickMenuItem(R.id.editTemplate);
        reopened.binding.nameInput.setText("Acme Ltd");
        reopened.binding.saveButton.performClick();
        TestSheets.idle();
        // Saving the reopened invoice updates the same row rather than adding one, so row 0
        // carries the new name.
        assertEquals("Acme Ltd", TestSheets.table(sheet).get(0).get(1));
    }

    /** The invoice PDF is pro only; a pro user gets it under Documents/Excelled/Invoice and it counts as an export. */
    @Test
    public void thePdfExportIsProOnly() throws Exception {
        ActivityInvoice invoice = open(newInvoiceSheet());
        // add_logo_btn is the control that starts the PDF export here. For a free user it must
        // write nothing.
        invoice.findViewById(R.id.add_logo_btn).performClick();
        TestSheets.idle();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Excelled/Invoice");
        // The folder may not exist yet, which counts the same as empty.
        assertEquals(0, folder.exists() ? folder.list().length : 0);
        assertEquals(0, Prefs.instance.getInt("export_count"));

        // With the pro flag set, the same click must write exactly one PDF and raise export_count
        // from 0 to 1.
        Prefs.instance.putBoolean("isExcelledProActive", true);
        invoice.findViewById(R.id.add_logo_btn).performClick();
        TestSheets.idle();
        String[] pdfs = folder.list();
        assertEquals(1, pdfs.length);
        assertTrue(pdfs[0].startsWith("INV-1") && pdfs[0].endsWith(".pdf"));
        assertEquals(1, Prefs.instance.getInt("export_count"));
    }
}
