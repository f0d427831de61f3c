/*
 * Drives the Income/Expense book screen under Robolectric against a freshly created sheet. open()
 * answers the currency dialog with the euro, and entries are then added by clicking the fab, or by
 * tapping a row to edit it, and filling book.sheetDialog through save(). The order matters: a fab
 * click, row click or newEntryOn must open sheetDialog before save() fills it. Results are checked
 * in two places, the stored rows from TestSheets.table and the activity's own state (the total
 * text views, sortedRows, headerContainer and sheetAdapter).
 */
package com.excel.spreadsheet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.excel.spreadsheet.R;

import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.adapters.TripleTextViewHolder;
import app.model.SheetInfo;
import app.model.SheetRow;
import app.notes.Prefs;

/** The income/expense book on a sheet of the Income/Expense template, with its own currency. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseDetailsActivityTest {

    @Before
    public void setUp() {
        TestSheets.directTasks();
    }

    private static SheetInfo newBook() throws Exception {
        // Columns are given as "name:type". The asserts show that TestSheets.table leaves out
        // RowId, so a stored row reads Date 0, Note 1, Amount 2, Category 3, Type 4. A SheetRow's
        // cells keep RowId at 0, which puts the note at cell 2.
        return TestSheets.create("sheet_incomeexpense", "Home", "RowId:Id", "Date:Date", "Note:Text", "Amount:Number", "Category:Text", "Type:Text");
    }

    /** Opens the book and picks the euro in the currency dialog a book without a currency shows. */
    private static ExpenseDetailsActivity open(SheetInfo sheet) {
        ExpenseDetailsActivity book = Robolectric.buildActivity(ExpenseDetailsActivity.class, TestSheets.intent(ExpenseDetailsActivity.class, sheet)).setup().get();
        // Lets the activity's queued work run so the currency dialog a book without a currency
        // shows is on screen before it is looked up.
        TestSheets.idle();
        Dialog currencyDialog = TestSheets.dialogWith(R.id.save_currency);
        HashMap<String, String> euro = new HashMap<>();
        euro.put("CURRENCYCODE", "EUR");
        euro.put("CURRENCYSYMBOL", "€");
        // Hands the selection straight to the activity's callback with the two map keys it reads,
        // instead of going through a currency list.
        book.onCurrencySelected(euro);
        // Saving stores the symbol under the sheet's id, which the first test checks through
        // Prefs.
        currencyDialog.findViewById(R.id.save_currency).performClick();
        TestSheets.idle();
        return book;
    }

    /** Fills the entry dialog the add button (or an edit) opened and saves it. */
    private static void save(ExpenseDetailsActivity book, boolean income, String note, String amount, int category) {
        // This is the dialog most recently opened by the fab or a row click. save() can only
        // follow one of those.
        Dialog dialog = book.sheetDialog;
        ((RadioButton) dialog.findViewById(income ? R.id.rbIncome : R.id.rbExpense)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.etNoteText)).setText(note);
        ((EditText) dialog.findViewById(R.id.etAmount)).setText(amount);
        Spinner spinner = dialog.findViewById(R.id.spinnerCategory);
        // Calls the spinner's listener directly, with the position also used as the id, so the
        // category is chosen without a layout pass or a real selection event.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, category, category);
        dialog.findViewById(R.id.btnAdd).performClick();
        TestSheets.idle();
    }

    @Test
    public void addsEditsAndDeletesEntriesInItsCurrency() throws Exception {
        SheetInfo sheet = newBook();
        ExpenseDetailsActivity book = open(sheet);
        // The currency is kept in Prefs under the sheet id turned into text, and the value stored
        // is the symbol rather than the code.
        assertEquals("€", Prefs.instance.getString(String.valueOf(sheet.id)));

        book.binding.fab.performClick();
        save(book, true, "Salary", "1500", 3);
        book.binding.fab.performClick();
        save(book, false, "Food", "450.5", 2);

        // Editing goes through the visible row view: clicking its rowLayout reopens the entry in
        // sheetDialog, and the following save() overwrites 450.5 with 400.
        View food = TestSheets.shownRow(book.recyclerView, "Food");
        ((TripleTextViewHolder) book.recyclerView.getChildViewHolder(food)).rowLayout.performClick();
        save(book, false, "Food", "400", 2);

        // The delete dialog is opened through the static method with the row found by its note,
        // and the positive button confirms it.
        ExpenseDetailsActivity.showDeleteRowDialog(book, findRow(book, "Salary"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSheets.idle();

        List<List<String>> rows = TestSheets.table(sheet);
        assertEquals(1, rows.size());
        assertEquals("Food", rows.get(0).get(1));
        assertEquals("400", rows.get(0).get(2));
        // An expense entry stores "sheet_expense" in its Type column.
        assertEquals("sheet_expense", rows.get(0).get(4));
        // After the delete only the 400 expense is left: income 0, expense 400 and balance 0 - 400
        // = -400. The whole amounts are shown without decimals.
        assertEquals("€ 0", book.binding.tvIncome.getText().toString());
        assertEquals("€ 400", book.binding.tvExpense.getText().toString());
        assertEquals("€ -400", book.binding.tvBalance.getText().toString());
    }

    @Test
    public void totalsIncomeAndExpensesByType() throws Exception {
        SheetInfo sheet = newBook();
        ExpenseDetailsActivity book = open(sheet);
        book.binding.fab.performClick();
        save(book, true, "Salary", "1500", 3);
        book.binding.fab.performClick();
        save(book, false, "Food", "450.5", 2);
        book.binding.fab.performClick();
        save(book, false, "Bus", "49.5", 1);

        assertEquals("€ 1500", book.binding.tvIncome.getText().toString());
        // The expenses add up to 450.5 + 49.5 = 500, and the balance is 1500 - 500 = 1000, both
        // shown as whole numbers.
        assertEquals("€ 500", book.binding.tvExpense.getText().toString());
        assertEquals("€ 1000", book.binding.tvBalance.getText().toString());
    }

    /** The grid tab shows the header and under it one line per entry, in the same list as the rows. */
    @Test
    public void theGridTabShowsEachEntryUnderTheHeader() throws Exception {
        ExpenseDetailsActivity book = open(newBook());
        book.binding.fab.performClick();
        save(book, true, "Salary", "1500", 3);
        book.binding.fab.performClick();
        save(book, false, "Food", "450.5", 2);

        // Tab 1 is the grid. The decor view is then measured and laid out at an exact 1080 x 1920,
        // so child positions are real numbers and not zero.
        book.binding.tabLayout.getTabAt(1).select();
        TestSheets.idle();
        View screen = book.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        // Three children: the header line plus one line per entry.
        assertEquals(3, book.headerContainer.getChildCount());
        for (int i = 1; i < 3; i++) {
            View line = book.headerContainer.getChildAt(i);
            assertTrue(line.isShown());
            // Each entry line must be shown, start at or below the bottom of the line before it,
            // and begin inside the screen width.
            assertTrue(line.getTop() >= book.headerContainer.getChildAt(i - 1).getBottom());
            assertTrue(line.getLeft() < screen.getWidth());
        }
    }

    /** Opens a new entry and picks its date in the date picker the date field opens. */
    private static void newEntryOn(ExpenseDetailsActivity book, int year, int month, int day) {
        book.binding.fab.performClick();
        book.sheetDialog.findViewById(R.id.tvDatePicker).performClick();
        // The picker is fetched by its "date0" tag and onDateSet is called directly. Months are
        // zero-based, so (2024, 2, 5) is 5 March 2024.
        book.onDateSet((com.wdullaer.materialdatetimepicker.date.DatePickerDialog) TestSheets.shown(book, "date0"), year, month, day);
    }

    @Test
    public void entriesAreListedNewestDateFirst() throws Exception {
        SheetInfo sheet = newBook();
        ExpenseDetailsActivity book = open(sheet);
        newEntryOn(book, 2024, 2, 5);
        save(book, false, "Rent", "700", 1);
        newEntryOn(book, 2025, 0, 12);
        save(book, false, "Fuel", "60", 1);
        newEntryOn(book, 2024, 2, 20);
        save(book, false, "Food", "30", 2);

        // The table's first stored row is still the first entry saved (Rent, stored as "05 Mar
        // 2024"). Only sortedRows is reordered.
        assertEquals("05 Mar 2024", TestSheets.table(sheet).get(0).get(0));
        StringBuilder order = new StringBuilder();
        for (Object row : book.sortedRows) {
            order.append(((app.model.SheetCell) ((SheetRow) row).cells.get(2)).value).append(' ');
        }
        // Newest first: Fuel (12 Jan 2025), Food (20 Mar 2024), Rent (5 Mar 2024).
        assertEquals("Fuel Food Rent ", order.toString());
        // An entry opened again shows its date in full.
        book.onItemSelected(findRow(book, "Fuel"), 0);
        assertEquals("12 January 2025", ((android.widget.TextView) book.sheetDialog.findViewById(R.id.tvDatePicker)).getText().toString());
    }

    /** A single-type book: every entry takes the book's type, the total is one sum, and search filters by note. */
    @Test
    public void anIncomeBookTotalsItsEntriesAndSearchesTheirNotes() throws Exception {
        SheetInfo sheet = TestSheets.create("sheet_income", "Pay", "RowId:Id", "Date:Date", "Note:Text", "Amount:Number", "Category:Text", "Type:Text");
        ExpenseDetailsActivity book = open(sheet);
        book.binding.fab.performClick();
        // income is false here, yet rows 0 and 1 are stored with the book's own type, so the radio
        // choice does not set the type in this book.
        save(book, false, "Salary", "1500", 3);
        book.binding.fab.performClick();
        save(book, false, "Rent in", "200", 3);

        List<List<String>> rows = TestSheets.table(sheet);
        assertEquals("sheet_income", rows.get(0).get(4));
        assertEquals("sheet_income", rows.get(1).get(4));
        // 1500 + 200 = 1700, and this book's total keeps one decimal ("1700.0"), unlike the whole
        // numbers of the income/expense book.
        assertEquals("€ 1700.0", book.binding.tvTotal.getText().toString());

        ((androidx.appcompat.widget.SearchView) book.searchItem.getActionView()).setQuery("SAL", false);
        // The filtered count is not ready straight away, so this polls up to 50 times at 20 ms
        // (about one second) until exactly one item is left.
        for (int i = 0; i < 50 && book.sheetAdapter.getItemCount() != 1; i++) {
            Thread.sleep(20);
            TestSheets.idle();
        }
        assertEquals(1, book.sheetAdapter.getItemCount());
    }

    /**
     * Linear search on the note at cell 2. The first match wins when notes repeat, and a missing
     * note fails the test with an AssertionError.
     */
    private static SheetRow findRow(ExpenseDetailsActivity book, String note) {
        for (Object row : book.sortedRows) {
            if (((app.model.SheetCell) ((SheetRow) row).cells.get(2)).value.equals(note)) {
                return (SheetRow) row;
            }
        }
        throw new AssertionError("no row " + note);
    }
}
