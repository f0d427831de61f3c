/*
 * Robolectric tests for rows of a new-style custom sheet: CustomDetailsActivity lists and pages
 * them, and AddCustomInputActivity adds and edits them. newSheet() writes a sheet straight through
 * SheetDatabase with columns c0, c1 and so on after a rowid entry. insert(), stored() and blob()
 * read and write its data table with raw SQL, and open() and addForm() drive the screens over it.
 * Shared singletons (Prefs, SheetData, the D_2 flag and the AsyncTask executor) are reset before
 * each test so that earlier tests cannot change what a later one sees.
 */
package com.excel.spreadsheet.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.excel.SheetDatabase;
import app.model.SheetData;
import app.model.SheetInfo;
import app.notes.NotesDatabaseHelper;
import app.notes.Prefs;
import app.util.D_2;

import com.excel.spreadsheet.R;
import com.google.android.material.tabs.TabLayout;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Rows of a new-style custom sheet, CustomDetailsActivity with paging and AddCustomInputActivity. */
@RunWith(RobolectricTestRunner.class)
public class CustomDetailsTest {

    /**
     * The thirteen columns are stored as c0 to c12 in this order, which is how the assertions name
     * them: Photo is c4, At c5, Day c6, Place c7, Kind c9, Code c10 and Stamp c12.
     */
    static final String[][] COLUMNS = {
            {"Item", "Text"}, {"Qty", "Number"}, {"Mail", "Email"}, {"Notes", "LargeText"}, {"Photo", "Image"},
            {"At", "Time"}, {"Day", "Date"}, {"Place", "Location"}, {"Phone", "Mobile"}, {"Kind", "Dropdown"},
            {"Code", "Barcode"}, {"Site", "Website"}, {"Stamp", "AutoTimeStamp"}};

    Application app;
    SheetInfo sheet;

    /**
     * overrideExecutor(Runnable::run) makes paused AsyncTasks run inline on the calling thread, so
     * their database work is done before the next line. SheetData.instance is a shared singleton,
     * so its row list is emptied here.
     */
    @Before
    public void customSheet() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Prefs.instance.init(app);
        Prefs.instance.putBoolean("isExcelledProActive", false);
        D_2.exportPickerOpen = false;
        SheetData.instance.rows = new ArrayList<>();
        sheet = newSheet("Log", COLUMNS);
    }

    /**
     * Builds the column JSON with a leading rowid/Id entry and ids c0, c1 and so on. Only Dropdown
     * columns get data, "Small,Large". The sheet is created as "custom_sheet_new" and read back
     * with its generated table name.
     */
    static SheetInfo newSheet(String name, String[][] columns) throws Exception {
        SheetDatabase db = SheetDatabase.INSTANCE;
        db.init(RuntimeEnvironment.getApplication(), SheetDetailsTest.QUIET);
        db.ensureSheetInfoTable("createSheet");
        JSONArray json = new JSONArray();
        json.put(new JSONObject().put("col_idtext", "rowid").put("col_name", "RowId").put("col_type", "Id").put("col_data", ""));
        for (int i = 0; i < columns.length; i++) {
            json.put(new JSONObject().put("col_idtext", "c" + i).put("col_name", columns[i][0]).put("col_type", columns[i][1])
                    .put("col_data", columns[i][1].equals("Dropdown") ? "Small,Large" : ""));
        }
        db.createSheet(name, json, "saveSheet", "custom_sheet_new");
        return db.findSheet(name);
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Returns the controller rather than the activity, so tests can pause and resume the screen to
     * make it reload.
     */
    ActivityController<CustomDetailsActivity> open() {
        Intent intent = new Intent(app, CustomDetailsActivity.class).putExtra("Spreadsheet", sheet);
        ActivityController<CustomDetailsActivity> controller = Robolectric.buildActivity(CustomDetailsActivity.class, intent).setup();
        settle();
        return controller;
    }

    /**
     * Writes rows with c0 = "Row1".."RowN" and c1 = the row number as a string; count 3 gives
     * Row1/1, Row2/2 and Row3/3. Only the values are bound, and the table name comes from the
     * sheet.
     */
    void insert(int count) {
        SQLiteDatabase db = new NotesDatabaseHelper(app).getWritableDatabase();
        for (int i = 1; i <= count; i++) {
            db.execSQL("INSERT INTO " + sheet.subsheet_tablenames.get(0) + " (c0, c1) VALUES (?, ?)", new Object[]{"Row" + i, String.valueOf(i)});
        }
    }

    /**
     * Returns one string per stored row in cursor order. An empty list means the form saved
     * nothing.
     */
    List<String> stored(String column) {
        List<String> values = new ArrayList<>();
        SQLiteDatabase db = new NotesDatabaseHelper(app).getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT " + column + " FROM " + sheet.subsheet_tablenames.get(0), null)) {
            while (c.moveToNext()) values.add(c.getString(0));
        }
        return values;
    }

    /**
     * Fields are tagged with their column type, so "Text" finds the first Text field. A sheet with
     * two fields of one type can only reach the first this way. An absent tag fails the test.
     */
    static View field(AddCustomInputActivity form, String tag) {
        for (Object view : form.fieldViews) if (tag.equals(((View) view).getTag())) return (View) view;
        throw new AssertionError(tag);
    }

    static void text(View field, int id, String value) {
        ((TextView) field.findViewById(id)).setText(value);
    }

    /**
     * Clicks the add button, checks that the started intent targets AddCustomInputActivity, and
     * builds that activity from the same intent so it gets the screen's extras.
     */
    AddCustomInputActivity addForm(CustomDetailsActivity screen) {
        screen.findViewById(R.id.addSpreadsheetButton).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddCustomInputActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AddCustomInputActivity.class, next).setup().get();
    }

    /**
     * Reads the first row's value as bytes, which is how a picked photo is stored.
     */
    byte[] blob(String column) {
        try (Cursor c = new NotesDatabaseHelper(app).getReadableDatabase().rawQuery("SELECT " + column + " FROM " + sheet.subsheet_tablenames.get(0), null)) {
            c.moveToFirst();
            return c.getBlob(0);
        }
    }

    /** Native graphics, for ImageView to show the picked file:// Uri. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRowWithEveryInputTypeIsSaved() throws Exception {
        // The Dropdown spinner at position 2 stores "Large", the second option, as the c9
        // assertion shows.
        CustomDetailsActivity screen = open().get();
        AddCustomInputActivity form = addForm(screen);

        text(field(form, "Text"), R.id.editTextText, "Tea");
        text(field(form, "Number"), R.id.editTextText, "2");
        text(field(form, "Email"), R.id.editTextText, "bob@example.com");
        text(field(form, "LargeText"), R.id.largeEditText, "Two lines\nof notes");
        text(field(form, "Mobile"), R.id.editTextText, "555");
        text(field(form, "Website"), R.id.editTextText, "example.com");
        text(field(form, "Location"), R.id.latitude, "12.5");
        text(field(form, "Location"), R.id.longitude, "77.25");
        ((Spinner) field(form, "Dropdown").findViewById(R.id.spinner)).setSelection(2);

        // Each picker is opened by clicking the field and is found under its column name ("Day",
        // "At"). The callbacks are then invoked directly: month 0 maps to the first monthNames
        // entry, and 14:05 is stored as "02:05 PM".
        field(form, "Date").findViewById(R.id.textViewText).performClick();
        settle();
        form.onDateSet((DatePickerDialog) form.getSupportFragmentManager().findFragmentByTag("Day"), 2024, 0, 5);
        field(form, "Time").findViewById(R.id.textViewText).performClick();
        settle();
        form.onTimeSet((TimePickerDialog) form.getSupportFragmentManager().findFragmentByTag("At"), 14, 5, 0);

        // Camera permission is granted first so that the barcode click starts BarcodeScanActivity.
        // Its result is fed back with the code in the "code" extra.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        field(form, "Barcode").findViewById(R.id.imageViewBarcode).performClick();
        Intent scan = shadowOf(form).getNextStartedActivity();
        assertEquals(BarcodeScanActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(form).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("code", "4006381333931"));

        field(form, "Image").findViewById(R.id.home_image_container).performClick();
        byte[] photo = TestSheets.pickImage(form, 4, 4);

        // A successful submit finishes the form with isRowSaved true. Location is stored as
        // "lat,long", the AutoTimeStamp column c12 is filled without input, and the photo bytes
        // are kept exactly as picked.
        form.findViewById(R.id.submit_button).performClick();
        assertTrue(form.isFinishing());
        assertTrue(shadowOf(form).getResultIntent().getBooleanExtra("isRowSaved", false));
        assertEquals(List.of("Tea"), stored("c0"));
        assertEquals(List.of("Large"), stored("c9"));
        assertEquals(List.of("05 " + form.getResources().getStringArray(R.array.monthNames)[0] + " 2024"), stored("c6"));
        assertEquals(List.of("02:05 PM"), stored("c5"));
        assertEquals(List.of("12.5,77.25"), stored("c7"));
        assertEquals(List.of("4006381333931"), stored("c10"));
        assertFalse(stored("c12").get(0).isEmpty());
        assertArrayEquals(photo, blob("c4"));
    }

    /**
     * Submitting an empty form names the first missing column, Item. Once Item is filled, the
     * missing image is reported next, and the form stays open with nothing written.
     */
    @Test
    public void theMandatoryColumnAndAMissingImageStopTheSave() {
        CustomDetailsActivity screen = open().get();
        AddCustomInputActivity form = addForm(screen);
        form.findViewById(R.id.submit_button).performClick();
        assertEquals("Enter Item!", ShadowToast.getTextOfLatestToast());

        text(field(form, "Text"), R.id.editTextText, "Tea");
        form.findViewById(R.id.submit_button).performClick();
        assertEquals("Enter Photo!", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(stored("c0").isEmpty());
    }

    /**
     * With 100 rows stored, a free user's add click starts no activity and shows a dialog with
     * skip_touch instead.
     */
    @Test
    public void freeUsersStopAtOneHundredRows() {
        insert(100);
        CustomDetailsActivity screen = open().get();
        screen.findViewById(R.id.addSpreadsheetButton).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.skip_touch));
    }

    /**
     * Tab 1 shows the grid. 260 rows give a header plus 250 rows (251 children) and two page
     * entries. Picking "251-260" leaves the header plus 10 rows, the first numbered 251.
     */
    @Test
    public void theGridIsPagedByTwoHundredFiftyRows() {
        insert(260);
        CustomDetailsActivity screen = open().get();
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        settle();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.pagination_layout).getVisibility());
        LinearLayout grid = screen.findViewById(R.id.headerLayout);
        assertEquals(251, grid.getChildCount());

        // Robolectric does not lay out this RecyclerView, so it is measured and laid out by hand
        // before its child views can be read.
        RecyclerView pages = screen.findViewById(R.id.pages_recycler_view);
        pages.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 4000, 400);
        assertEquals(2, pages.getAdapter().getItemCount());
        TextView second = pages.getChildAt(1).findViewById(R.id.text_menu_range);
        assertEquals("251-260", second.getText().toString());
        second.performClick();
        settle();

        assertEquals(11, grid.getChildCount());
        ViewGroup firstRow = (ViewGroup) grid.getChildAt(1);
        assertEquals("251", ((TextView) firstRow.getChildAt(0).findViewById(R.id.text_row_number)).getText().toString());
    }

    /**
     * A long press on a grid cell shows a snackbar, and its action copies the cell text ("Row1")
     * to the clipboard.
     */
    @Test
    public void aLongPressOnAGridCellCopiesIt() {
        insert(1);
        CustomDetailsActivity screen = open().get();
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        settle();
        ViewGroup row = (ViewGroup) ((LinearLayout) screen.findViewById(R.id.headerLayout)).getChildAt(1);
        TextView cell = row.getChildAt(1).findViewById(R.id.cell_txt);
        assertEquals("Row1", cell.getText().toString());
        cell.performLongClick();
        settle();
        View action = screen.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action);
        action.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Row1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
    /** A row saved with a picked photo and its optional location left empty opens again for editing, showing the photo; the edit keeps it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRowWithoutALocationIsEditedFromItsMenu() throws Exception {
        // Location is left empty and is stored as "". Pausing and resuming makes the list reload
        // so that the new row's card exists.
        sheet = newSheet("Visits", new String[][]{{"Item", "Text"}, {"Place", "Location"}, {"Photo", "Image"}});
        ActivityController<CustomDetailsActivity> screen = open();
        AddCustomInputActivity form = addForm(screen.get());
        text(field(form, "Text"), R.id.editTextText, "Tea");
        field(form, "Image").findViewById(R.id.home_image_container).performClick();
        byte[] photo = TestSheets.pickImage(form, 4, 4);
        form.findViewById(R.id.submit_button).performClick();
        assertEquals(List.of(""), stored("c1"));
        screen.pause().resume();
        settle();

        List<View> cards = SheetDetailsTest.rowViews(screen.get(), R.id.rows_recycler_view);
        // The image item is opened first, then the entry icon's popup. Choosing shareMenuItem
        // starts the editor, which is built from that intent and shows the stored 4-pixel-wide
        // photo. Saving changes only c0, and the blob stays the same.
        cards.get(0).findViewById(R.id.layout_image_item).performClick();
        cards.get(0).findViewById(R.id.image_entry_icon).performClick();
        SheetDetailsTest.choose(ShadowPopupMenu.getLatestPopupMenu(), R.id.shareMenuItem);
        Intent edit = shadowOf(screen.get()).getNextStartedActivity();
        AddCustomInputActivity editor = Robolectric.buildActivity(AddCustomInputActivity.class, edit).setup().get();
        assertEquals("Tea", ((TextView) field(editor, "Text").findViewById(R.id.editTextText)).getText().toString());
        assertEquals(4, ((BitmapDrawable) ((ImageView) field(editor, "Image").findViewById(R.id.imageView)).getDrawable()).getBitmap().getWidth());
        text(field(editor, "Text"), R.id.editTextText, "Coffee");
        editor.findViewById(R.id.submit_button).performClick();
        assertEquals(List.of("Coffee"), stored("c0"));
        assertArrayEquals(photo, blob("c2"));
    }

    /** The photo viewer pages from a row's photo onto a row without one (stored before the Photo column was added) and shows no photo. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePhotoViewerPagesOntoARowWithoutAPhoto() throws Exception {
        // Coffee is stored with no photo and Tea with a 4x4 PNG, so the viewer can page from a
        // photo onto a row without one.
        sheet = newSheet("Visits", new String[][]{{"Item", "Text"}, {"Photo", "Image"}});
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        SQLiteDatabase db = new NotesDatabaseHelper(app).getWritableDatabase();
        db.execSQL("INSERT INTO " + sheet.subsheet_tablenames.get(0) + " (c0) VALUES (?)", new Object[]{"Coffee"});
        db.execSQL("INSERT INTO " + sheet.subsheet_tablenames.get(0) + " (c0, c1) VALUES (?, ?)", new Object[]{"Tea", png.toByteArray()});
        // The list shows the newest row first: Tea, then Coffee.
        CustomDetailsActivity screen = open().get();

        // Card 0 is Tea. Each panel image that has a click listener is clicked, which opens the
        // viewer dialog found by its image_next button.
        View card = SheetDetailsTest.rowViews(screen, R.id.rows_recycler_view).get(0);
        card.findViewById(R.id.layout_image_item).performClick();
        ViewGroup panels = card.findViewById(R.id.layout_image_container);
        for (int i = 0; i < panels.getChildCount(); i++) {
            View image = panels.getChildAt(i).findViewById(R.id.img);
            if (image.hasOnClickListeners()) image.performClick();
        }
        android.app.Dialog viewer = TestSheets.dialogWith(R.id.image_next);
        ImageView photo = viewer.findViewById(R.id.image_full);
        assertEquals(4, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        // Paging onto Coffee leaves a BitmapDrawable whose bitmap is null, rather than the
        // previous photo.
        viewer.findViewById(R.id.image_next).performClick();
        assertNull(((BitmapDrawable) photo.getDrawable()).getBitmap());
    }

    /** After the column editor returns, the add form follows the edited columns. */
    @Test
    public void aColumnAddedFromTheMenuAppearsInTheAddForm() throws Exception {
        // The edit menu starts CreateCustomSheetActivity for a result. That editor is run from the
        // same intent, adds Note as row 2 and saves. Its result intent is then handed back to the
        // details screen.
        sheet = newSheet("Visits", new String[][]{{"Item", "Text"}, {"Qty", "Number"}});
        ActivityController<CustomDetailsActivity> screen = open();
        shadowOf(screen.get()).clickMenuItem(R.id.action_edit);
        ShadowActivity.IntentForResult request = shadowOf(screen.get()).getNextStartedActivityForResult();
        CreateCustomSheetActivity editor = Robolectric.buildActivity(CreateCustomSheetActivity.class, request.intent).setup().get();
        settle();
        CreateCustomSheetTest.column(editor, 2, "Note", "Text");
        CreateCustomSheetTest.save(editor, "Visits");
        shadowOf(screen.get()).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // After resuming, the add form builds three fields, and the third field's hint is the new
        // column name "Note".
        screen.pause().resume();
        settle();

        AddCustomInputActivity form = addForm(screen.get());
        assertEquals(3, form.fieldViews.size());
        assertEquals("Note", ((TextView) ((View) form.fieldViews.get(2)).findViewById(R.id.editTextText)).getHint().toString());
    }
}
