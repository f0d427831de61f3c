/*
 * Exercises the classic custom sheet screen, where SheetDetailsActivity lists a sheet's rows and
 * launches AddInputsActivity to add or edit one. Most tests start from the seven-column Fruits
 * sheet that classicSheet builds, seed rows with insert() or SQL and open the screen with open().
 * They then check what the table holds through stored() and what the list shows through shown().
 * Row menus, action icons, the grid tab, search, import and the free-user limits are driven
 * through view clicks and direct popup-listener calls. fruitSheet resets the shared singletons
 * Prefs, SheetData and a D_2 flag before each test, so no test inherits another's state.
 */
package com.excel.spreadsheet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import app.excel.SheetsLoader;
import app.model.SheetData;
import app.model.SheetInfo;
import app.model.SheetRow;
import app.notes.NotesDatabaseHelper;
import app.notes.Prefs;
import app.util.D_2;

import callbacks.ActionListener;

import com.excel.spreadsheet.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Rows of a classic custom sheet (SheetDetailsActivity + AddInputsActivity) and cell actions. */
@RunWith(RobolectricTestRunner.class)
public class SheetDetailsTest {

    /**
     * Ignores every action and error; it serves only to initialise the sheet loader, whose
     * callbacks these tests do not check.
     */
    static final ActionListener QUIET = new ActionListener() {
        @Override public void onAction(String action) { }
        @Override public void onError() { }
    };

    Application app;
    /**
     * The sheet under test. Tests that need other columns replace it before calling open().
     */
    SheetInfo sheet;

    @Before
    public void fruitSheet() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // AsyncTasks run inline on the calling thread, so loads finish inside the click or
        // lifecycle call that starts them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Prefs.instance.init(app);
        // Forces the free-user state; the row limit and upgrade tests rely on it.
        Prefs.instance.putBoolean("isExcelledProActive", false);
        // Static fields outlive a single test, so they are reset here.
        D_2.exportPickerOpen = false;
        SheetData.instance.rows = new ArrayList<>();
        // Name, Qty, Kind, Phone, Site, Mail and Place make seven form fields in this order, and
        // Kind offers Fresh and Dried.
        sheet = classicSheet("Fruits", "Name", "Text", "", "Qty", "Number", "", "Kind", "Dropdown", "Fresh,Dried",
                "Phone", "Mobile", "", "Site", "Website", "", "Mail", "Email", "", "Place", "Location", "");
    }

    /**
     * columns comes in triples of name, type and data, so a length that is not a multiple of three
     * fails with an index error. RowId of type Id is always put first, and the info table is
     * created before the sheet is added.
     */
    static SheetInfo classicSheet(String name, String... columns) throws Exception {
        SheetsLoader loader = SheetsLoader.instance;
        loader.init(RuntimeEnvironment.getApplication(), QUIET);
        loader.createInfoTable();
        JSONArray json = new JSONArray();
        json.put(new JSONObject().put("col_name", "RowId").put("col_type", "Id").put("col_data", ""));
        for (int i = 0; i < columns.length; i += 3) {
            json.put(new JSONObject().put("col_name", columns[i]).put("col_type", columns[i + 1]).put("col_data", columns[i + 2]));
        }
        loader.createSheet(name, json, "sheet_custom");
        return loader.getSheet(name);
    }

    /**
     * Runs the main-looper tasks due within the next 300 ms.
     */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Opens the screen with sheet as the Spreadsheet extra. The controller is returned so tests
     * can pause, resume or recreate the activity.
     */
    ActivityController<SheetDetailsActivity> open() {
        Intent intent = new Intent(app, SheetDetailsActivity.class).putExtra("Spreadsheet", sheet);
        ActivityController<SheetDetailsActivity> controller = Robolectric.buildActivity(SheetDetailsActivity.class, intent).setup();
        settle();
        return controller;
    }

    /**
     * Name, Qty and Phone are bound as arguments. Kind, Site, Mail and Place get fixed values,
     * Place being the latitude,longitude pair 12.5,77.25.
     */
    void insert(String name, String qty, String phone) {
        SQLiteDatabase db = new NotesDatabaseHelper(app).getWritableDatabase();
        db.execSQL("INSERT INTO " + sheet.subsheet_tablenames.get(0) + " (Name, Qty, Kind, Phone, Site, Mail, Place) VALUES (?, ?, 'Fresh', ?, 'example.com', 'ann@example.com', '12.5,77.25')",
                new Object[]{name, qty, phone});
    }

    List<String> stored(String column) {
        List<String> values = new ArrayList<>();
        SQLiteDatabase db = new NotesDatabaseHelper(app).getReadableDatabase();
        // column is pasted into the SQL as a column name. Ordering by col_row_id returns values in
        // insertion order.
        try (Cursor c = db.rawQuery("SELECT " + column + " FROM " + sheet.subsheet_tablenames.get(0) + " ORDER BY col_row_id", null)) {
            while (c.moveToNext()) values.add(c.getString(0));
        }
        return values;
    }

    static List<View> rowViews(SheetDetailsActivity activity) {
        return rowViews(activity, R.id.rows_recycler);
    }

    /**
     * The list is measured and laid out at 1080 by 4000 so that its item views exist before they
     * are read. Only the children that got laid out are returned, and a list that is not visible
     * yields none.
     */
    static List<View> rowViews(Activity activity, int recycler) {
        RecyclerView list = activity.findViewById(recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> views = new ArrayList<>();
        if (list.getVisibility() != View.VISIBLE) return views;
        for (int i = 0; i < list.getChildCount(); i++) views.add(list.getChildAt(i));
        return views;
    }

    /**
     * Card titles in the order the list shows them.
     */
    static List<String> shown(SheetDetailsActivity activity) {
        List<String> titles = new ArrayList<>();
        for (View row : rowViews(activity)) titles.add(((TextView) row.findViewById(R.id.text_image_title)).getText().toString());
        return titles;
    }

    /**
     * Fails first if the intent does not target AddInputsActivity, then builds that form from it.
     */
    AddInputsActivity form(Intent intent) {
        assertEquals(AddInputsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddInputsActivity.class, intent).setup().get();
    }

    /**
     * field indexes the form's fields in column order, without RowId. A Location field has no
     * plain input, so its latitude box is filled instead.
     */
    static void type(AddInputsActivity form, int field, String text) {
        View view = (View) form.fieldViews.get(field);
        EditText input = view.findViewById(R.id.edit_text_dynamic_fragment_input_value);
        if (input == null) input = view.findViewById(R.id.text_view_dynamic_fragment_latitude);
        input.setText(text);
    }

    @Test
    public void aRowOfSeveralTypesIsAddedAndListed() {
        ActivityController<SheetDetailsActivity> screen = open();
        // With no rows yet, the empty view is showing.
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.empty_view).getVisibility());
        screen.get().findViewById(R.id.button_sheet_details_add_row).performClick();

        AddInputsActivity form = form(shadowOf(screen.get()).getNextStartedActivity());
        type(form, 0, "Apple");
        type(form, 1, "3");
        ((Spinner) ((View) form.fieldViews.get(2)).findViewById(R.id.spinner_value)).setSelection(2);
        // Kind is field 2, and position 2 stores Dried, so the options start at position 1.
        settle();
        type(form, 3, "555123");
        type(form, 4, "example.com");
        type(form, 5, "ann@example.com");
        type(form, 6, "12.5");
        ((EditText) ((View) form.fieldViews.get(6)).findViewById(R.id.text_view_dynamic_fragment_longitude)).setText("77.25");
        // Latitude 12.5 and longitude 77.25 are stored together as 12.5,77.25.
        form.findViewById(R.id.submit_button).performClick();

        assertEquals(form.getString(R.string.toast_input_added_success), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        assertEquals(List.of("Apple"), stored("Name"));
        assertEquals(List.of("Dried"), stored("Kind"));
        assertEquals(List.of("12.5,77.25"), stored("Place"));

        // After pause and resume the list shows the new row.
        screen.pause().resume();
        settle();
        assertEquals(List.of("Apple"), shown(screen.get()));
    }

    /** Recreated with the same extra, as on a rotation, the screen still lists the rows and adds with every column. */
    @Test
    public void aRecreatedScreenKeepsItsColumns() {
        insert("Apple", "3", "555");
        ActivityController<SheetDetailsActivity> screen = open();
        // recreate() rebuilds the activity from the same intent and its extras, as a rotation
        // does.
        screen.recreate();
        settle();
        assertEquals(List.of("Apple"), shown(screen.get()));
        screen.get().findViewById(R.id.button_sheet_details_add_row).performClick();
        // Seven fields, one for each column after RowId.
        assertEquals(7, form(shadowOf(screen.get()).getNextStartedActivity()).fieldViews.size());
    }

    @Test
    public void aRowWithAnEmptyFieldIsRejected() {
        ActivityController<SheetDetailsActivity> screen = open();
        screen.get().findViewById(R.id.button_sheet_details_add_row).performClick();
        AddInputsActivity form = form(shadowOf(screen.get()).getNextStartedActivity());
        // Only Name is filled, so the submit must be refused: a toast, no finish and no stored
        // row.
        type(form, 0, "Apple");
        form.findViewById(R.id.submit_button).performClick();

        assertEquals(form.getString(R.string.toast_fill_input_values), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(stored("Name").isEmpty());
    }

    /**
     * Taps the card and then its entry icon, then returns the popup menu that opened last.
     */
    PopupMenu rowMenu(SheetDetailsActivity activity, int row) {
        View card = rowViews(activity).get(row);
        card.findViewById(R.id.layout_image_item).performClick();
        card.findViewById(R.id.image_entry_icon).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    /**
     * Calls the menu's click listener directly with the chosen item, as a tap on that item would.
     */
    static void choose(PopupMenu menu, int item) {
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void aRowIsEditedFromItsMenu() {
        insert("Apple", "3", "555");
        ActivityController<SheetDetailsActivity> screen = open();
        // shareMenuItem opens the row for editing and passes RowPosition 0 for the first card.
        choose(rowMenu(screen.get(), 0), R.id.shareMenuItem);

        Intent edit = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(0, edit.getIntExtra("RowPosition", -1));
        AddInputsActivity form = form(edit);
        assertEquals("Apple", ((EditText) ((View) form.fieldViews.get(0)).findViewById(R.id.edit_text_dynamic_fragment_input_value)).getText().toString());
        type(form, 1, "7");
        form.findViewById(R.id.submit_button).performClick();

        assertEquals(form.getString(R.string.toast_updated_success), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("7"), stored("Qty"));
    }

    @Test
    public void aRowWithAnEmptyPlaceOpensForEdit() {
        insert("Apple", "3", "555");
        // Place is blanked, so the Location field has no pair to read, yet the form must still
        // open with an empty latitude.
        new NotesDatabaseHelper(app).getWritableDatabase().execSQL("UPDATE " + sheet.subsheet_tablenames.get(0) + " SET Place = ''");
        ActivityController<SheetDetailsActivity> screen = open();
        choose(rowMenu(screen.get(), 0), R.id.shareMenuItem);

        AddInputsActivity form = form(shadowOf(screen.get()).getNextStartedActivity());
        assertEquals("", ((EditText) form.findViewById(R.id.text_view_dynamic_fragment_latitude)).getText().toString());
    }

    @Test
    public void aRowIsDeletedAfterConfirmation() {
        insert("Apple", "3", "555");
        insert("Pear", "1", "556");
        ActivityController<SheetDetailsActivity> screen = open();
        // The list shows the newest row first, so card 0 is Pear.
        assertEquals(List.of("Pear", "Apple"), shown(screen.get()));
        // downloadMenuItem asks for confirmation, and the positive button deletes Pear from both
        // the table and the list.
        choose(rowMenu(screen.get(), 0), R.id.downloadMenuItem);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertEquals(List.of("Apple"), stored("Name"));
        assertEquals(List.of("Apple"), shown(screen.get()));
    }

    @Test
    public void theSearchFiltersTheListByTheSearchColumn() {
        insert("Apple", "3", "555");
        insert("Banana", "1", "556");
        // Stored before open() so the screen has it when it starts.
        Prefs.instance.putString("tc_spreadsheet_id", String.valueOf(sheet.id));
        ActivityController<SheetDetailsActivity> screen = open();
        SearchView search = screen.get().searchView;
        search.setQuery("ban", false);
        // The filtered list may not be ready at once, so the check retries up to 50 times, idling
        // the looper and sleeping 20 ms each time, until one card shows.
        for (int i = 0; i < 50 && shown(screen.get()).size() != 1; i++) {
            settle();
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
        }
        assertEquals(List.of("Banana"), shown(screen.get()));
    }

    @Test
    public void freeUsersStopAtOneHundredRows() {
        // One hundred rows reach the free limit, so the add button opens the upgrade dialog
        // instead of the form.
        for (int i = 0; i < 100; i++) insert("Row" + i, "1", "5");
        ActivityController<SheetDetailsActivity> screen = open();
        screen.get().findViewById(R.id.button_sheet_details_add_row).performClick();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.button_upgrade));

        // Opening the form directly skips the button's check. Submitting a fully filled row must
        // still store nothing and leave the form open.
        Intent direct = new Intent(app, AddInputsActivity.class).putExtra("Spreadsheet", sheet);
        AddInputsActivity form = form(direct);
        // Fields 0, 1 and 3 to 5 get plain text, and field 6 is the Location latitude.
        for (int f : new int[]{0, 1, 3, 4, 5, 6}) type(form, f, "1");
        ((Spinner) ((View) form.fieldViews.get(2)).findViewById(R.id.spinner_value)).setSelection(1);
        settle();
        ((EditText) ((View) form.fieldViews.get(6)).findViewById(R.id.text_view_dynamic_fragment_longitude)).setText("2");
        form.findViewById(R.id.submit_button).performClick();
        assertEquals(100, stored("Name").size());
        assertFalse(form.isFinishing());
    }

    @Test
    public void theGridTabPagesTheRowsByTwoHundredFifty() {
        // Qty holds 1 to 260, so each row can be told apart.
        for (int i = 1; i <= 260; i++) insert("Row" + i, String.valueOf(i), "5");
        SheetDetailsActivity activity = open().get();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Tab 1, selected just above, is the grid.
        settle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.paging_layout).getVisibility());
        LinearLayout grid = activity.findViewById(R.id.layout_rows);
        // 251 children: a header plus the first 250 rows.
        assertEquals(251, grid.getChildCount());
        RecyclerView pages = activity.findViewById(R.id.page_recycler);
        // The page list is laid out so its second entry, 251-260, exists and can be tapped.
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 400);
        TextView second = pages.getChildAt(1).findViewById(R.id.text_menu_range);
        assertEquals("251-260", second.getText().toString());
        second.performClick();
        settle();

        // Page two holds the last ten rows plus the header. The grid lists rows in insertion
        // order, so it starts at Row251.
        assertEquals(11, grid.getChildCount());
        ViewGroup firstRow = (ViewGroup) grid.getChildAt(1);
        assertEquals("251", ((TextView) firstRow.getChildAt(0).findViewById(R.id.text_row_number)).getText().toString());
        assertEquals("Row251", ((TextView) firstRow.getChildAt(1).findViewById(R.id.cell_txt)).getText().toString());
    }

    /** Only the ticked columns are read: a workbook wider than the sheet imports its first columns. */
    @Test
    public void rowsOfAPickedWorkbookAreImported() throws Exception {
        // A two-column sheet that already holds Apple; the workbook adds a Note column the sheet
        // lacks.
        sheet = classicSheet("Pairs", "Name", "Text", "", "Qty", "Number", "");
        new NotesDatabaseHelper(app).getWritableDatabase().execSQL("INSERT INTO " + sheet.subsheet_tablenames.get(0) + " (Name, Qty) VALUES ('Apple', '3')");
        Uri file = ScanSheets.workbook(app, "pairs", new String[][]{{"Name", "Qty", "Note"}, {"Pear", "2", "ripe"}});
        SheetDetailsActivity activity = open().get();

        activity.findViewById(R.id.layout_sheet_details_import).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
        // The workbook is handed back as the document result, and the column dialog's import
        // button then reads its rows.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(file));
        ShadowDialog.getLatestDialog().findViewById(R.id.button_import_columns).performClick();
        settle();

        // Pear is stored after Apple with its Note dropped, and the list shows it first as the
        // newest row.
        assertEquals(List.of("Apple", "Pear"), stored("Name"));
        assertEquals(List.of("3", "2"), stored("Qty"));
        assertEquals(List.of("Pear", "Apple"), shown(activity));
    }

    /**
     * Icons are found by the column-type tag. If the card shows none, a tap on the card is made
     * first, and the tag is looked up again.
     */
    View actionIcon(SheetDetailsActivity activity, String tag) {
        View card = rowViews(activity).get(0);
        if (card.findViewWithTag(tag) == null) card.findViewById(R.id.layout_image_item).performClick();
        return card.findViewWithTag(tag);
    }

    @Test
    public void aCallWaitsForThePhonePermission() {
        insert("Apple", "3", "555123");
        SheetDetailsActivity activity = open().get();

        // CALL_PHONE is not granted yet, so tapping asks for it with request code 1.
        actionIcon(activity, "Mobile").performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        // Drains every started intent; none may be a call before the permission is granted.
        for (Intent asked; (asked = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_CALL.equals(asked.getAction()));
        }
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Delivering the granted result makes the activity place the call it held back.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:555123", call.getDataString());
    }

    @Test
    public void cellActionsStartCallWebMailAndMapIntents() {
        insert("Apple", "3", "555123");
        // Granted up front so that the call goes out on the first tap.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "org.example.mail";
        mailApp.activityInfo.name = "org.example.mail.Compose";
        // A mail app is registered for both ACTION_SEND and mailto ACTION_SENDTO so the Email
        // action finds a handler.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND), mailApp);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        SheetDetailsActivity activity = open().get();

        actionIcon(activity, "Mobile").performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:555123", call.getDataString());

        actionIcon(activity, "Website").performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://example.com", web.getDataString());

        actionIcon(activity, "Email").performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("ann@example.com", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        actionIcon(activity, "Location").performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        // The Location action names the Maps activity by class, with the stored pair in its data.
        assertEquals("com.google.android.maps.MapsActivity", map.getComponent().getClassName());
        assertTrue(map.getDataString().contains("12.5,77.25"));
    }
    /** Date and time come from the pickers, each into its own column's field; on edit an unticked stamp box keeps the stored stamp. */
    @Test
    public void dateTimeAndStampCellsAreFilledAndTheStampKeptOnEdit() throws Exception {
        // Dates sit in columns 1 and 4, a time in column 2 and a stamp in column 3.
        sheet = classicSheet("Shifts", "Day", "Date", "", "At", "Time", "", "Stamp", "AutoTimeStamp", "", "Due", "Date", "");
        ActivityController<SheetDetailsActivity> screen = open();
        screen.get().findViewById(R.id.button_sheet_details_add_row).performClick();
        AddInputsActivity form = form(shadowOf(screen.get()).getNextStartedActivity());
        // Fields 0, 1 and 3 are Day, At and Due. Their pickers open as fragments tagged with the
        // column number, date1, time2 and date4.
        for (int field : new int[]{0, 1, 3}) {
            ((View) form.fieldViews.get(field)).findViewById(R.id.text_view_dynamic_fragment_date).performClick();
        }
        settle();
        // Due is answered before Day to show that each answer lands in its own field. Months count
        // from 0, so 1 picks the second month title.
        form.onDateSet((DatePickerDialog) form.getSupportFragmentManager().findFragmentByTag("date4"), 2024, 1, 9);
        form.onDateSet((DatePickerDialog) form.getSupportFragmentManager().findFragmentByTag("date1"), 2024, 0, 5);
        // 14:05 is stored in 12-hour form as 02:05 PM.
        form.onTimeSet((TimePickerDialog) form.getSupportFragmentManager().findFragmentByTag("time2"), 14, 5, 0);
        form.findViewById(R.id.submit_button).performClick();

        assertEquals(List.of("5 " + form.getResources().getStringArray(R.array.month_titles)[0] + " 2024"), stored("Day"));
        assertEquals(List.of("02:05 PM"), stored("At"));
        assertEquals(List.of("9 " + form.getResources().getStringArray(R.array.month_titles)[1] + " 2024"), stored("Due"));
        String stamp = stored("Stamp").get(0);
        assertFalse(stamp.isEmpty());
        // The stamp is overwritten so the edit can prove that it keeps whatever value is stored.
        new NotesDatabaseHelper(app).getWritableDatabase().execSQL("UPDATE " + sheet.subsheet_tablenames.get(0) + " SET Stamp = 'then'");

        screen.pause().resume();
        settle();
        choose(rowMenu(screen.get(), 0), R.id.shareMenuItem);
        AddInputsActivity edit = form(shadowOf(screen.get()).getNextStartedActivity());
        ((View) edit.fieldViews.get(1)).findViewById(R.id.text_view_dynamic_fragment_date).performClick();
        settle();
        edit.onTimeSet((TimePickerDialog) edit.getSupportFragmentManager().findFragmentByTag("time2"), 9, 30, 0);
        edit.findViewById(R.id.submit_button).performClick();
        assertEquals(List.of("09:30 AM"), stored("At"));
        assertEquals(List.of("then"), stored("Stamp"));
    }

    /** Rows past the 101st open for editing only for pro users; free users get the upgrade dialog. */
    @Test
    public void editingARowPastTheHundredthAsksFreeUsersToUpgrade() {
        // 102 rows, so list position 101 is the 102nd card.
        for (int i = 0; i < 102; i++) insert("Row" + i, "1", "5");
        SheetDetailsActivity activity = open().get();
        RecyclerView list = activity.findViewById(R.id.rows_recycler);
        list.scrollToPosition(101);
        // Laying the list out after the scroll creates the view holder for position 101.
        rowViews(activity);
        View card = list.findViewHolderForAdapterPosition(101).itemView;
        card.findViewById(R.id.layout_image_item).performClick();
        card.findViewById(R.id.image_entry_icon).performClick();
        choose(ShadowPopupMenu.getLatestPopupMenu(), R.id.shareMenuItem);

        // No edit form starts; the upgrade dialog shows instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.button_upgrade));
    }
}
