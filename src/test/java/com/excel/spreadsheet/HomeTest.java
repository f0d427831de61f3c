/*
 * Drives MainActivity and the screens it opens under Robolectric, checking results through views,
 * started intents, dialogs and shared preferences. setUp runs background tasks inline, marks the
 * intro slider as shown and clears the pending review prompt, so home starts without those
 * screens. Sheet tests write rows through SheetDatabase.INSTANCE before building the activity,
 * since home reads the list as it starts. idle() after each build lets loaders and posted work
 * finish before asserting, and drainStartedActivities clears launch-time intents so the next
 * intent read is the one the test caused.
 */
package com.excel.spreadsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.spreadsheet.activities.ActivityAttendance;
import com.excel.spreadsheet.activities.ActivityInventory;
import com.excel.spreadsheet.activities.ActivityInvoice;
import com.excel.spreadsheet.activities.ActivityMarksheet;
import com.excel.spreadsheet.activities.ActivityQuickTable;
import com.excel.spreadsheet.activities.ActivityTimeSheet;
import com.excel.spreadsheet.activities.ActivityTimetable;
import com.excel.spreadsheet.activities.ActivityTodo;
import com.excel.spreadsheet.activities.AdvertiseActivity;
import com.excel.spreadsheet.activities.BackupRestoreActivity;
import com.excel.spreadsheet.activities.BarcodeDetailsActivity;
import com.excel.spreadsheet.activities.BarcodeProActivity;
import com.excel.spreadsheet.activities.ContactDetailsActivity;
import com.excel.spreadsheet.activities.CustomDetailsActivity;
import com.excel.spreadsheet.activities.ExpenseDetailsActivity;
import com.excel.spreadsheet.activities.MainActivity;
import com.excel.spreadsheet.activities.SheetDetailsActivity;
import com.excel.spreadsheet.activities.TermsAndConditionsActivity;
import com.excel.spreadsheet.activities.VideoPlayerActivity;
import com.excel.spreadsheet.activities.VideosListActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.adapters.ImageTextViewHolder;
import app.adapters.SheetViewHolder;
import app.excel.SheetDatabase;
import app.model.SheetData;
import app.model.SheetInfo;
import callbacks.ActionListener;
import data.DataKeys;

/** The home screen's jobs: sheet list, opening a sheet, ads, review, drawer, videos, advertise. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The app's "ExcelledPref" store; tests seed flags in it and read back what home saved.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Makes AsyncTask work run on the calling thread, so database loads finish within the
        // looper idles that follow.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ExcelledPref", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the flag is settled before any activity is built.
        prefs.edit().putBoolean("slider_shown", true).commit();
        // SheetData.instance outlives each activity, so a flag left set by one test would show the
        // review dialog in the next.
        SheetData.instance.promptPending = false;
    }

    @Test
    public void theSheetListShowsTheStoredSheets() throws Exception {
        MainActivity main = homeWithBudgetAndStock();
        RecyclerView list = (RecyclerView) main.sheetListFragment.binding.sheetsRecyclerView;
        // Two stored sheets give two rows, and the title's "(2)" suffix reports the same total.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(((TextView) main.sheetListFragment.binding.titleText).getText().toString().endsWith("(2)"));
        // The empty-list message stays hidden while rows exist.
        assertEquals(View.GONE, ((TextView) main.sheetListFragment.binding.noDataText).getVisibility());
    }

    /** Stores a to-do sheet "Budget" and an inventory sheet "Stock", then opens home. */
    private MainActivity homeWithBudgetAndStock() throws Exception {
        SheetDatabase db = sheetDatabase();
        // The last argument is the sheet type, which decides the editor that opens the sheet.
        db.createSheet("Budget", columns(), "created", "sheet_todo");
        db.createSheet("Stock", columns(), "created", "sheet_inventory");
        // Built after the rows exist, so the first load already contains them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Search: a sheet found by name in the list opens in the editor of its type. */
    @Test
    public void aSheetFoundBySearchOpensInTheEditorOfItsType() throws Exception {
        // Each pair maps a stored sheet type to the editor home must start; several types share an
        // editor, such as the three expense and income kinds.
        Object[][] editors = {
                {"sheet_todo", ActivityTodo.class}, {"sheet_custom", SheetDetailsActivity.class},
                {"sheet_custom_old", SheetDetailsActivity.class}, {"sheet_expense", ExpenseDetailsActivity.class},
                {"sheet_income", ExpenseDetailsActivity.class}, {"sheet_incomeexpense", ExpenseDetailsActivity.class},
                {"sheet_timesheet", ActivityTimeSheet.class}, {"sheet_attendance", ActivityAttendance.class},
                {"sheet_barcode", BarcodeDetailsActivity.class}, {"sheet_marksheet", ActivityMarksheet.class},
                {"sheet_invoice", ActivityInvoice.class}, {"sheet_timetable", ActivityTimetable.class},
                {"sheet_contacts", ContactDetailsActivity.class}, {"sheet_inventory", ActivityInventory.class},
                {"sheet_quicktable", ActivityQuickTable.class}, {"custom_sheet_new", CustomDetailsActivity.class},
                {"sheet_barcode_pro", BarcodeProActivity.class}};
        SheetDatabase db = sheetDatabase();
        for (Object[] editor : editors) {
            // The " sheet" suffix keeps one type's name from containing another's (sheet_income
            // inside sheet_incomeexpense), so each search leaves exactly one row.
            db.createSheet(editor[0] + " sheet", columns(), "created", (String) editor[0]);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Discards intents started during launch, so the next one read is the editor's.
        drainStartedActivities(main);
        RecyclerView list = (RecyclerView) main.sheetListFragment.binding.sheetsRecyclerView;
        SearchView search = (SearchView) main.sheetListFragment.binding.searchView;
        for (Object[] editor : editors) {
            searchFor(search, list, editor[0] + " sheet", 1);
            // Measuring and laying out at 1080 by 1920 creates the row views;
            // findViewHolderForAdapterPosition returns null for rows not laid out.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            ((SheetViewHolder) list.findViewHolderForAdapterPosition(0)).card.performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) editor[1]).getName(), opened.getComponent().getClassName());
            // The editor receives the sheet as a serialized SheetInfo under "Spreadsheet"; its
            // name confirms that the clicked row is the one searched for.
            assertEquals(editor[0] + " sheet", ((SheetInfo) opened.getSerializableExtra("Spreadsheet")).name);
        }
    }

    /** Search: a name that no sheet has empties the list; clearing the search shows every sheet again. */
    @Test
    public void aSearchThatMatchesNoSheetEmptiesTheList() throws Exception {
        MainActivity main = homeWithBudgetAndStock();
        RecyclerView list = (RecyclerView) main.sheetListFragment.binding.sheetsRecyclerView;
        SearchView search = (SearchView) main.sheetListFragment.binding.searchView;
        // Each pair is a query and the row count it must leave: a known name finds 1, an unknown
        // name 0, and the empty query restores both sheets.
        Object[][] searches = {{"Stock", 1}, {"Payroll", 0}, {"", 2}};
        for (Object[] searched : searches) {
            searchFor(search, list, (String) searched[0], (Integer) searched[1]);
        }
    }

    /** Types query into the sheet search and waits for the filter to leave expected rows. */
    private static void searchFor(SearchView search, RecyclerView list, String query, int expected) throws InterruptedException {
        // false only sets the text without submitting; the filter reacts to the change.
        search.setQuery(query, false);
        // The filter can finish later, so this polls up to 50 times at 20 ms (about one second)
        // with looper idles between, stopping as soon as the count matches.
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() != expected; i++) {
            idle();
            Thread.sleep(20);
        }
        // The query is the failure message, naming which search left the wrong count.
        assertEquals(query, expected, list.getAdapter().getItemCount());
    }

    /** The backup banner waits more than 2 days after install; its button opens the backup screen once. */
    @Test
    public void theBackupBannerShowsAfterTwoDaysUntilItsButtonIsUsed() throws Exception {
        SheetDatabase db = sheetDatabase();
        db.createSheet("Budget", columns(), "created", "sheet_todo");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Without an install time more than two days old, the banner stays hidden.
        assertEquals(View.GONE, main.sheetListFragment.binding.backupBanner.getVisibility());

        // Moving the install time back three days passes the two-day threshold; a new activity
        // reads it when it starts.
        prefs.edit().putLong("app_install_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, main.sheetListFragment.binding.backupBanner.getVisibility());
        drainStartedActivities(main);
        main.sheetListFragment.binding.backupButton.performClick();
        assertEquals(BackupRestoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The click stores backup_click, which keeps the banner hidden from then on.
        assertTrue(prefs.getBoolean("backup_click", false));

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // backup_click wins over the old install time, so the new home hides the banner.
        assertEquals(View.GONE, main.sheetListFragment.binding.backupBanner.getVisibility());
    }

    @Test
    public void freeUsersGetABannerThatStaysEmptyAndProUsersNone() {
        MainActivity free = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, free.viewHolder.adView.getVisibility());
        assertTrue(free.viewHolder.adView.getChildAt(0) instanceof AdView);
        // Free home shows the container with an AdView as its first child, and rewardedAd stays
        // null after start.
        assertNull(free.adController.rewardedAd);

        // The pro flag is read when home starts, so a new activity is built after it is set.
        prefs.edit().putBoolean("isExcelledProActive", true).commit();
        MainActivity pro = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(View.GONE, pro.viewHolder.adView.getVisibility());
        // Pro home hides the container and never adds the AdView.
        assertEquals(0, pro.viewHolder.adView.getChildCount());
    }

    @Test
    public void theReviewPromptRemembersTheAnswer() {
        SheetData.instance.promptPending = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        // Later closes the dialog, raises review_dialog_count from 0 to 1 and leaves the rated
        // flag "app" false.
        prompt.findViewById(R.id.review_later).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(1, prefs.getInt("review_dialog_count", 0));
        assertFalse(prefs.getBoolean("app", false));

        SheetData.instance.promptPending = true;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Rate sets "app" to true and opens this package's store page.
        ShadowDialog.getLatestDialog().findViewById(R.id.review_rate).performClick();
        assertTrue(prefs.getBoolean("app", false));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.excel.spreadsheet"), store.getData());

        // Once rated, the prompt does not come back.
        SheetData.instance.promptPending = true;
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // The flag stays true, so with "app" set home neither shows the prompt nor clears the
        // flag.
        assertTrue(SheetData.instance.promptPending);
    }

    @Test
    public void theDrawerSharesTheAppAndOpensTheTerms() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Menu actions are triggered directly, as a tap on the drawer item would.
        main.binding.navigationView.getMenu().performIdentifierAction(R.id.nav_share_app, 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT; its text carries the store link
        // with this package id.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.excel.spreadsheet"));

        main.binding.navigationView.getMenu().performIdentifierAction(R.id.nav_terms, 0);
        Intent terms = shadowOf(main).getNextStartedActivity();
        assertEquals(TermsAndConditionsActivity.class.getName(), terms.getComponent().getClassName());
        // Building the terms screen from that intent checks that it starts without error.
        Robolectric.buildActivity(TermsAndConditionsActivity.class, terms).setup();
    }

    /** Help and feedback send only written text; rate us opens the store page. */
    @Test
    public void theDrawerHelpAndFeedbackWantTextAndRateUsOpensTheStore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Each row holds one dialog's menu item, text field and send button.
        int[][] dialogs = {{R.id.nav_help, R.id.querry, R.id.query_submit}, {R.id.nav_feedback, R.id.feedback_edit_text, R.id.send_button}};
        for (int[] ids : dialogs) {
            main.binding.navigationView.getMenu().performIdentifierAction(ids[0], 0);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ((EditText) dialog.findViewById(ids[1])).setText("  ");
            dialog.findViewById(ids[2]).performClick();
            assertTrue(dialog.isShowing());
            ((EditText) dialog.findViewById(ids[1])).setText("Export fails");
            // Real text lets send close the dialog.
            dialog.findViewById(ids[2]).performClick();
            assertFalse(dialog.isShowing());
        }

        drainStartedActivities(main);
        main.binding.navigationView.getMenu().performIdentifierAction(R.id.nav_rate_us, 0);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.excel.spreadsheet"), store.getData());
        // The store intent carries FLAG_ACTIVITY_NEW_TASK.
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** The check a moment after start runs an immediate update; resume only takes up one under way. */
    @Test
    public void anUpdateFoundAtStartRunsTheImmediateFlow() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        FakeAppUpdateManager updates = new FakeAppUpdateManager(controller.get());
        // Replaces the update manager before the delayed check fires; the fake reports an update
        // with available version code 2.
        controller.get().appUpdateManager = updates;
        updates.setUpdateAvailable(2);
        controller.pause().resume();
        idle();
        // An idle without advancing the clock is not enough, because the check waits on a delay.
        assertFalse(updates.isImmediateFlowVisible());
        // Advancing the main looper clock by 2 seconds lets the delayed check run and start the
        // immediate flow.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(updates.isImmediateFlowVisible());
    }

    @Test
    public void aTutorialVideoOpensInThePlayer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.binding.videosRow.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideosListActivity.class.getName(), intent.getComponent().getClassName());

        VideosListActivity videos = Robolectric.buildActivity(VideosListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) videos.binding.recyclerView;
        // The video list holds 5 entries.
        assertEquals(5, list.getAdapter().getItemCount());
        // Unspecified measure specs, then a layout, create the first row's holder for the click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        ((ImageTextViewHolder) list.findViewHolderForAdapterPosition(0)).rootLayout.performClick();
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The first video's id travels under DataKeys.videoId and reaches the player unchanged.
        assertEquals("3vqwi6CyI6s", play.getStringExtra(DataKeys.videoId));

        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        idle();
        assertEquals("3vqwi6CyI6s", player.videoId);
        // Drains earlier intents, so the null after back shows that back finishes the player and
        // opens nothing.
        drainStartedActivities(player);
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertNull(shadowOf(player).getNextStartedActivity());
    }

    @Test
    public void theAdvertisePageLoadsTheForm() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // advertiseView is the home entry that opens the form page.
        main.viewHolder.advertiseView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AdvertiseActivity.class.getName(), intent.getComponent().getClassName());
        AdvertiseActivity page = Robolectric.buildActivity(AdvertiseActivity.class, intent).setup().get();
        WebView web = (WebView) page.binding.webView;
        // The page loads a Google Forms address into its web view with JavaScript enabled.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://docs.google.com/forms/"));
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    /** The sheet database, with its sheetinfo table, ready for the test's sheets. */
    private static SheetDatabase sheetDatabase() {
        SheetDatabase db = SheetDatabase.INSTANCE;
        // init binds the shared database to the application; the listener's callbacks are empty
        // because the tests read the data, not the notifications.
        db.init(RuntimeEnvironment.getApplication(), new ActionListener() {
            @Override
            public void onAction(String action) {
            }

            @Override
            public void onError() {
            }
        });
        db.ensureSheetInfoTable("ready");
        return db;
    }

    private static JSONArray columns() throws Exception {
        JSONArray columns = new JSONArray();
        // Every sheet here gets the same two columns: a RowId column with empty name data and
        // type, then one Text column "Task".
        columns.put(new JSONObject().put("col_idtext", "RowId").put("col_name", "Id").put("col_data", "").put("col_type", ""));
        columns.put(new JSONObject().put("col_idtext", "c1").put("col_name", "Task").put("col_data", "").put("col_type", "Text"));
        return columns;
    }

    /** Forgets the activities started so far (the notification permission request among them). */
    private static void drainStartedActivities(android.app.Activity activity) {
        // The loop body is empty: each call removes one queued intent until none remain.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    private static void idle() {
        // Runs the main-looper tasks due now without advancing the clock, so delayed posts stay
        // pending.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
