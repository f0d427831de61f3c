/*
 * Robolectric tests that drive the home screen's template tab and sheet list, then check what
 * lands in the sheet database and which editor screen is started. The pick and duplicate helpers
 * find a card by its adapter data, lay the list out at a fixed phone size so its holder exists,
 * and click it. sheetCount and dataTableColumns read the SQLite tables directly through
 * NotesDatabaseHelper, so the checks do not depend on the app's in-memory lists. setUp resets the
 * shared singletons and static flags before each test. Each click is followed by TestSheets.idle
 * so that posted work and delayed reloads have run before anything is asserted.
 */
package com.excel.spreadsheet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.spreadsheet.R;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import app.adapters.CardImageViewHolder;
import app.adapters.MenuAdapter;
import app.adapters.SheetListAdapter;
import app.adapters.SheetViewHolder;
import app.excel.SheetDatabase;
import app.model.ColumnInfo;
import app.model.SheetData;
import app.model.SheetInfo;
import app.notes.NotesDatabaseHelper;
import app.notes.Prefs;
import app.util.D_2;

/** A sheet from each card of the template tab, and a sheet duplicated from the sheet list. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {
    /**
     * The sheet_type expected for every template whose editor is CustomDetailsActivity; eight rows
     * of the template table use it.
     */
    private static final String CUSTOM = "custom_sheet_new";
    /**
     * The Robolectric application, used to init Prefs and to open the database helper.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // AsyncTasks run on the calling thread, so database writes started by a click have
        // finished when the click returns.
        TestSheets.directTasks();
        // Prefs must be initialised before the flag below is written.
        Prefs.instance.init(context);
        Prefs.instance.putBoolean("slider_shown", true);
        // A fresh process: no sheet list or rows loaded yet, and no reload held back.
        SheetData.instance.sheets = new ArrayList<>();
        // These are static state that outlives a single test in the same JVM, so a value left by
        // an earlier test would otherwise carry over.
        SheetData.instance.rows = new ArrayList<>();
        SheetData.instance.promptPending = false;
        D_2.skipSheetReload = false;
        D_2.restoreRunning = false;
        D_2.exportRunning = false;
    }

    @Test
    public void eachTemplateCardCreatesItsSheetAndOpensItsEditor() {
        // The attendance header is built at run time because its length follows the current month:
        // in a 30-day month it is "Name,1,2,...,30", and the template row appends ",Total".
        StringBuilder days = new StringBuilder("Name");
        for (int day = 1; day <= Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            days.append(',').append(day);
        }
        // Card, sheet name, sheet_type, editor, columns after RowId (null: not checked here).
        Object[][] templates = {
                {"CRM", "CRM", CUSTOM, CustomDetailsActivity.class, "Name,Company,Phone,Email,Stage,Notes"},
                {"Inventory / Stock", "Inventory", "sheet_inventory", ActivityInventory.class, "Item,Price,Category,Quantity,Reorder"},
                {"Invoice", "Invoice", "sheet_invoice", ActivityInvoice.class,
                        "Logo,Client Name,Email,Phone,Address,Invoice Date,Due Date,Items,Subtotal,Tax,Total"},
                {"Sales Tracker", "Sales Tracker", CUSTOM, CustomDetailsActivity.class, "Date,Product,Quantity,Price,Customer"},
                {"Shipment Log", "Shipment Log", CUSTOM, CustomDetailsActivity.class, "Shipment ID,Date,Destination,Carrier,Status"},
                {"Project Tasks", "Project Tasks", CUSTOM, CustomDetailsActivity.class, "Task,Assignee,Due Date,Priority,Status"},
                {"Barcode", "Barcode", "sheet_barcode", BarcodeDetailsActivity.class, "Barcode,Quantity,Scanned At"},
                {"To Do", "TodoList", "sheet_todo", ActivityTodo.class, "Date,Task,Status"},
                {"Income / Expense", "Income Expense", "sheet_incomeexpense", ExpenseDetailsActivity.class, "Date,Note,Amount,Category,Type"},
                {"Daily Journal", "Daily Journal", CUSTOM, CustomDetailsActivity.class, "Date,Entry,Mood"},
                {"Travel Itinerary", "Travel", CUSTOM, CustomDetailsActivity.class, "Date,Time,Place,Activity,Notes"},
                {"Event Planner", "Event Planner", CUSTOM, CustomDetailsActivity.class, "Event,Date,Time,Location,Notes"},
                {"Timesheet", "Timesheet", "sheet_timesheet", ActivityTimeSheet.class, "Date,Start Time,End Time,Hours"},
                {"Timetable", "Timetable", "sheet_timetable", ActivityTimetable.class, "Time,Mon,Tue,Wed,Thu,Fri,Sat"},
                {"Attendance", "Attendance", "sheet_attendance", ActivityAttendance.class, days + ",Total"},
                {"Class Schedule", "My Schedule", CUSTOM, CustomDetailsActivity.class, "Day,Time,Subject,Room,Teacher"},
                // Its dialog asks for the name and the subjects (MarksheetTemplateTest checks its columns).
                {"Marksheet", "Term 1", "sheet_marksheet", ActivityMarksheet.class, null},
        };
        // The home screen is not resumed between picks, so the sheet list the free limit counts
        // stays as first loaded (empty).
        MainActivity main = templateTab();
        // Each pick is checked before the next one, and getNextStartedActivity removes the intent
        // it returns, so every iteration sees only the editor its own pick started.
        for (Object[] template : templates) {
            String name = (String) template[1];
            pick(main, (String) template[0]);
            // The Marksheet card opens a dialog instead of creating the sheet at once; the test
            // types the name, fills two subject rows and clicks create, and only then does the
            // sheet exist.
            if (template[3] == ActivityMarksheet.class) {
                Dialog dialog = main.marksheetDialog.dialog;
                assertTrue(dialog.isShowing());
                ((EditText) dialog.findViewById(R.id.marksheet_name_input)).setText(name);
                // The dialog must already offer at least two subject rows, since rows 0 and 1 are
                // filled without adding any.
                subject((View) main.marksheetDialog.rowViews.get(0), "Maths");
                subject((View) main.marksheetDialog.rowViews.get(1), "Science");
                dialog.findViewById(R.id.marksheet_create).performClick();
                TestSheets.idle();
            }

            // Every assertion carries the sheet name as its message, so a failure names the
            // template that broke.
            SheetInfo sheet = SheetDatabase.INSTANCE.findSheet(name);
            assertNotNull(name, sheet);
            assertEquals(name, template[2], sheet.type);
            // Column 0 is always RowId; columnNames and tableColumns skip it and compare only the
            // template's own columns.
            assertEquals("RowId", sheet.columns.get(0).name);
            if (template[4] != null) {
                assertEquals(name, template[4], columnNames(sheet));
            }
            // The column text ids stored in the sheet's column info must match the real columns of
            // its SQLite data table, with col_row_id first.
            assertEquals(name, tableColumns(sheet), dataTableColumns(sheet));
            Intent editor = shadowOf(main).getNextStartedActivity();
            assertEquals(name, ((Class<?>) template[3]).getName(), editor.getComponent().getClassName());
            assertEquals(name, ((SheetInfo) editor.getSerializableExtra("Spreadsheet")).name);
            // Only the Attendance editor is started with isNew set; for every other template the
            // extra is absent or false.
            assertEquals(template[3] == ActivityAttendance.class, editor.getBooleanExtra("isNew", false));
        }
        // Every template row stored exactly one sheet, 17 in total. That is more than the ten of
        // the free limit, which holds only because the in-memory sheet list stays empty while the
        // home screen is not resumed.
        int stored = sheetCount();
        assertEquals(templates.length, stored);

        // Contacts opens its own screen and stores no sheet.
        pick(main, "Contacts to Excel");
        // Contacts starts ContactDetailsActivity with no Spreadsheet extra and adds nothing to
        // sheetinfo.
        Intent contacts = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactDetailsActivity.class.getName(), contacts.getComponent().getClassName());
        assertFalse(contacts.hasExtra("Spreadsheet"));

        // Barcode Pro is pro only: a free user gets the plans dialog and no sheet.
        pick(main, "Barcode Pro");
        // For a free user the pick shows the plans dialog with its subscribe button visible,
        // starts no editor and leaves the stored count unchanged.
        Dialog plans = ShadowDialog.getLatestDialog();
        assertTrue(plans.isShowing());
        assertEquals(View.VISIBLE, plans.findViewById(R.id.button_subscribe_dialog).getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(stored, sheetCount());
        // The dialog is dismissed so that it cannot be the latest dialog seen by a later check.
        plans.dismiss();

        // With the pro flag set, the same card creates a sheet named BarcodePro and opens
        // BarcodeProActivity on it.
        Prefs.instance.putBoolean("isExcelledProActive", true);
        pick(main, "Barcode Pro");
        SheetInfo pro = SheetDatabase.INSTANCE.findSheet("BarcodePro");
        assertEquals("sheet_barcode_pro", pro.type);
        assertEquals("Barcode,Quantity,Scanned At", columnNames(pro));
        assertEquals(tableColumns(pro), dataTableColumns(pro));
        Intent proEditor = shadowOf(main).getNextStartedActivity();
        assertEquals(BarcodeProActivity.class.getName(), proEditor.getComponent().getClassName());
        assertEquals("BarcodePro", ((SheetInfo) proEditor.getSerializableExtra("Spreadsheet")).name);
    }

    @Test
    public void aSecondPickOfATemplateGetsTheNextFreeName() {
        MainActivity main = templateTab();
        pick(main, "To Do");
        pick(main, "To Do");
        assertEquals("sheet_todo", SheetDatabase.INSTANCE.findSheet("TodoList 1").type);
    }

    /** An Income / Expense sheet picked after a workbook import gets its own name. */
    @Test
    public void anIncomeExpenseSheetPickedAfterAnImportGetsItsOwnName() throws Exception {
        // A one-row workbook named "dock" with the headers Qty and Code is imported through the
        // column-import button and stored as a sheet_quicktable sheet.
        MainActivity main = templateTab();
        main.showImportDialog(ScanSheets.workbook(context, "dock", new String[][]{{"Qty", "Code"}}));
        TestSheets.dialogWith(R.id.import_columns_button).findViewById(R.id.import_columns_button).performClick();
        TestSheets.idle();
        assertEquals("sheet_quicktable", SheetDatabase.INSTANCE.findSheet("dock").type);

        // The template sheet that follows keeps its own name and type, and the imported sheet is
        // left as it was.
        pick(main, "Income / Expense");
        assertEquals("sheet_incomeexpense", SheetDatabase.INSTANCE.findSheet("Income Expense").type);
        assertEquals("sheet_quicktable", SheetDatabase.INSTANCE.findSheet("dock").type);
    }

    @Test
    public void aFreeUserWithTenSheetsGetsTheLimitInsteadOfATemplateSheet() throws Exception {
        // The ten sheets are written to the database before the home screen starts, so its first
        // load counts them toward the free limit.
        for (int i = 1; i <= 10; i++) {
            TestSheets.create("sheet_todo", "List " + i, "RowId:Id", "Task:Text");
        }
        MainActivity main = templateTab();
        pick(main, "Timesheet");

        // The latest dialog is the limit dialog, titled with main_sheet_limit_message; no sheet is
        // added and no editor starts.
        Dialog limit = ShadowDialog.getLatestDialog();
        assertTrue(limit.isShowing());
        assertEquals(main.getString(R.string.main_sheet_limit_message),
                ((TextView) limit.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(10, sheetCount());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aSheetIsDuplicatedWithItsRowsButAnEmptyOneIsNot() throws Exception {
        // Inbound gets two barcode rows and Empty gets none; the home screen is built afterwards
        // so its first load lists both.
        SheetInfo source = ScanSheets.create(context, "Inbound", "sheet_barcode", ScanSheets.BARCODE);
        ScanSheets.addBarcodeRow(context, source, "A-1", "2");
        ScanSheets.addBarcodeRow(context, source, "B-7", "5");
        ScanSheets.create(context, "Empty", "sheet_barcode", ScanSheets.BARCODE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSheets.idle();

        // An empty sheet: a snackbar, no copy.
        duplicate(main, "Empty");
        TestSheets.idle();
        assertTrue(shows(main.getWindow().getDecorView(), main.getString(R.string.empty_sheet_dup_text)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(2, sheetCount());

        // A free user watches the offered video, then names the copy.
        duplicate(main, "Inbound");
        // The fragment's rewarded ad is replaced before the offer's positive button is clicked, so
        // showing it grants the reward at once and leads to the naming dialog.
        main.sheetListFragment.rewardedAd = new WatchedAd();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSheets.idle();
        Dialog naming = TestSheets.dialogWith(R.id.edit_duplicate_name);
        // The naming dialog proposes "copy_of_" followed by the source name.
        assertEquals("copy_of_Inbound", ((EditText) naming.findViewById(R.id.edit_duplicate_name)).getText().toString());
        naming.findViewById(R.id.button_duplicate_confirm).performClick();
        TestSheets.idle();

        SheetInfo copy = SheetDatabase.INSTANCE.findSheet("copy_of_Inbound");
        assertEquals("sheet_barcode", copy.type);
        assertEquals(columnNames(source), columnNames(copy));
        // The copy keeps the source's type and columns, records two entries and holds the same
        // rows in the same order; the sheet list grows from 2 to 3.
        assertEquals(2, copy.entryCount);
        List<List<String>> rows = ScanSheets.rows(context, copy);
        assertEquals(2, rows.size());
        assertEquals(ScanSheets.rows(context, source), rows);
        assertEquals(3, main.sheetListFragment.sheetAdapter.getItemCount());
    }

    @Test
    public void aSheetMadeAfterANoteIsSavedShowsOnTheSheetList() {
        // A note saved through CreateNoteActivity must not be counted as a sheet: after it, one
        // template pick leaves exactly one item on the sheet list and a title ending in "(1)".
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        TestSheets.idle();
        CreateNoteActivity note = Robolectric.buildActivity(CreateNoteActivity.class).setup().get();
        ((EditText) note.binding.titleEdit).setText("Groceries");
        ((EditText) note.binding.contentEdit).setText("Milk");
        note.binding.fab.performClick();
        TestSheets.idle();
        // Pausing and resuming the home screen lets it reload its lists before the template tab
        // (index 1) is selected.
        home.pause().resume();
        main.binding.tabs.getTabAt(1).select();
        pick(main, "To Do");

        // A second resume, then tab 0, shows the sheet list again so its count can be read.
        home.pause().resume();
        main.binding.tabs.getTabAt(0).select();
        TestSheets.idle();
        assertEquals(1, main.sheetListFragment.sheetAdapter.getItemCount());
        assertTrue(((TextView) main.sheetListFragment.binding.titleText).getText().toString().endsWith("(1)"));
    }

    /** A rewarded video that the user watches to the end. */
    private static final class WatchedAd extends RewardedAd {
        /**
         * Does nothing: the test needs no full-screen content events.
         */
        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        }

        @Override
        public void show(Activity activity, OnUserEarnedRewardListener listener) {
            // Grants the reward at once on the calling thread, with a null reward item, instead of
            // showing a video.
            listener.onUserEarnedReward(null);
        }
    }

    /** The home screen with its template tab shown and nothing started yet. */
    private static MainActivity templateTab() {
        // Tab 1 is the template tab; the app is idled both after setup and after the tab change so
        // the template list is filled.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSheets.idle();
        main.binding.tabs.getTabAt(1).select();
        TestSheets.idle();
        // Drains every intent started during startup, so the next getNextStartedActivity returns
        // only what a pick starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // Startup screens are not part of these jobs.
        }
        return main;
    }

    /** Clicks the template card with the title as shown. */
    private static void pick(MainActivity main, String title) {
        RecyclerView list = main.binding.templateList;
        List items = ((MenuAdapter) list.getAdapter()).items;
        // Stays -1 when no item's "Text" matches; no holder is then found and the test fails when
        // the card is read. When several items match, the last one is used.
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            if (title.equals(((HashMap) items.get(i)).get("Text"))) {
                position = i;
            }
        }
        CardImageViewHolder card = (CardImageViewHolder) shownAt(list, position);
        // The holder's shown title must equal the requested one, which confirms that the adapter
        // position maps to the card the user would see.
        assertEquals(title, card.titleText.getText().toString());
        card.cardView.performClick();
        TestSheets.idle();
    }

    /** Chooses Duplicate in the shortcut menu of the sheet's card. */
    private static void duplicate(MainActivity main, String name) {
        // visibleItems are the sheets the adapter currently shows, so a position found here
        // matches a holder in the list.
        RecyclerView list = (RecyclerView) main.sheetListFragment.binding.sheetsRecyclerView;
        List sheets = ((SheetListAdapter) list.getAdapter()).visibleItems;
        int position = -1;
        for (int i = 0; i < sheets.size(); i++) {
            if (name.equals(((SheetInfo) sheets.get(i)).name)) {
                position = i;
            }
        }
        ((SheetViewHolder) shownAt(list, position)).leftIcon.performClick();
        // The left icon opens the card's popup menu, and the Duplicate item is then sent straight
        // to the menu's click listener.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.duplicate_mode));
    }

    /** The holder of the item at position, once the list is laid out at a phone's size and shows it. */
    private static RecyclerView.ViewHolder shownAt(RecyclerView list, int position) {
        // Without a measure and layout pass the RecyclerView holds no children, so
        // findViewHolderForAdapterPosition would return null; 1080 by 1920 is used as a
        // phone-sized screen.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Fills one marksheet subject row with a label and a maximum of 100 marks.
     */
    private static void subject(View row, String name) {
        ((EditText) row.findViewById(R.id.edit_marks_label)).setText(name);
        ((EditText) row.findViewById(R.id.edit_marks_value)).setText("100");
    }

    /**
     * The column names after RowId, joined by commas; for a barcode sheet this gives
     * "Barcode,Quantity,Scanned At".
     */
    private static String columnNames(SheetInfo sheet) {
        List<String> names = new ArrayList<>();
        for (ColumnInfo column : sheet.columns.subList(1, sheet.columns.size())) {
            names.add(column.name);
        }
        return String.join(",", names);
    }

    /** The data table's columns as the sheet's column info names them: the row id, then each col_idtext. */
    private static List<String> tableColumns(SheetInfo sheet) {
        List<String> names = new ArrayList<>();
        // The row id column has the fixed name col_row_id; every other column is named after its
        // col_idtext.
        names.add("col_row_id");
        for (ColumnInfo column : sheet.columns.subList(1, sheet.columns.size())) {
            names.add(column.text);
        }
        return names;
    }

    private List<String> dataTableColumns(SheetInfo sheet) {
        SQLiteDatabase db = new NotesDatabaseHelper(context).getReadableDatabase();
        Cursor cursor = db.rawQuery("pragma table_info(" + sheet.subsheet_tablenames.get(0) + ")", null);
        List<String> names = new ArrayList<>();
        while (cursor.moveToNext()) {
            names.add(cursor.getString(1));
        }
        cursor.close();
        return names;
    }

    /**
     * Counts the rows of sheetinfo, which holds one row per stored sheet.
     */
    private int sheetCount() {
        SQLiteDatabase db = new NotesDatabaseHelper(context).getReadableDatabase();
        Cursor cursor = db.rawQuery("select count(*) from sheetinfo", null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /**
     * A depth-first search through the view tree for a TextView showing exactly the text; it stops
     * at the first match.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
