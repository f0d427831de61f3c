/*
 * Walks the app's launch path under Robolectric one screen at a time: each test builds the next
 * activity from the intent the previous one started, read with getNextStartedActivity, and checks
 * where it points. The splash is timed by advancing the paused main looper two seconds, and the
 * later-start test differs from the first only by setting slider_shown in ExcelledPref beforehand.
 * Both launch paths end in landOnHome, which checks the home screen's tabs, empty sheet list and
 * upgrade button and, when printing is on, writes a summary to standard output.
 */
package com.excel.spreadsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.excel.spreadsheet.activities.ActivitySlider;
import com.excel.spreadsheet.activities.MainActivity;
import com.excel.spreadsheet.activities.SplashActivity;
import com.excel.spreadsheet.activities.SubscriptionActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.ui2.SheetListFragment;

/**
 * The app's start as a user meets it: the launcher's splash, then on a first start the
 * slider and the plans screen, then the home screen. Run with -Dstart.print=true it prints where
 * the app lands (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Boolean.getBoolean is true only when the system property reads "true", ignoring case, so
     * printing is off unless asked for.
     */
    private static final boolean PRINT = Boolean.getBoolean("start.print");

    @Before
    public void runBackgroundTasksInline() {
        // Runs AsyncTask work inline on the calling thread, so the looper idles below also finish
        // background loads.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void firstStartShowsTheSliderThenThePlansThenHome() {
        // Robolectric gives each test a fresh application, so the preferences start empty and this
        // counts as a first start.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = afterTwoSeconds(splash);
        print("splash, 2 s later", next);
        // With slider_shown unset, the splash leads to the slider and finishes itself.
        assertEquals(ActivitySlider.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActivitySlider slider = Robolectric.buildActivity(ActivitySlider.class, next).setup().get();
        // The binding's fields are cast to the view types the test drives: the pager and the text
        // view whose taps advance it.
        ViewPager pager = (ViewPager) slider.binding.third;
        TextView title = (TextView) slider.binding.fourth;
        assertEquals(5, pager.getAdapter().getCount());
        // Four taps walk from page 0 to page 4, checking after each that the pager moved exactly
        // one page.
        for (int page = 1; page < 5; page++) {
            title.performClick();
            assertEquals(page, pager.getCurrentItem());
        }
        // On the last page the label reads the finish string, and one more tap leaves the slider.
        assertEquals(slider.getString(R.string.finish), title.getText().toString());
        title.performClick();
        next = shadowOf(slider).getNextStartedActivity();
        print("slider, last page tapped", next);
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
        // Each extra is read with the opposite default, so both must be present: isFromSlider true
        // and isPromoOffer false.
        assertTrue(next.getBooleanExtra("isFromSlider", false));
        assertFalse(next.getBooleanExtra("isPromoOffer", true));
        // The slider has recorded itself as seen, the flag the later-start test sets to go
        // straight home.
        assertTrue(prefs().getBoolean("slider_shown", false));

        SubscriptionActivity plans = Robolectric.buildActivity(SubscriptionActivity.class, next).setup().get();
        idle();
        // Closing the plans after the slider leads home, and Pro stays off since nothing was
        // bought.
        plans.binding.closeButton.performClick();
        next = shadowOf(plans).getNextStartedActivity();
        print("plans closed", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(prefs().getBoolean("isExcelledProActive", false));

        landOnHome(next);
    }

    @Test
    public void laterStartGoesStraightHome() {
        // With the slider marked as seen, the splash goes to the home screen instead.
        prefs().edit().putBoolean("slider_shown", true).commit();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = afterTwoSeconds(splash);
        print("splash, 2 s later", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        landOnHome(next);
    }

    @Test
    public void backOnThePlansGoesHomeOnlyAfterTheSlider() {
        Intent fromSlider = new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivity.class)
                .putExtra("isPromoOffer", false).putExtra("isOfferValid", false).putExtra("isFromSlider", true);
        SubscriptionActivity plans = Robolectric.buildActivity(SubscriptionActivity.class, fromSlider).setup().get();
        // From the slider, Back finishes the plans screen and starts the home screen.
        plans.onBackPressed();
        assertTrue(plans.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(plans).getNextStartedActivity().getComponent().getClassName());

        // new Intent(fromSlider) copies the component and extras, so the second screen differs
        // only in isFromSlider.
        Intent fromHome = new Intent(fromSlider).putExtra("isFromSlider", false);
        plans = Robolectric.buildActivity(SubscriptionActivity.class, fromHome).setup().get();
        // Drops the starts made during setup, so the null check after closing sees only what the
        // close started.
        while (shadowOf(plans).getNextStartedActivity() != null) {
        }
        plans.binding.closeButton.performClick();
        // Opened from home, closing finishes the screen and starts nothing.
        assertTrue(plans.isFinishing());
        assertNull(shadowOf(plans).getNextStartedActivity());
    }

    /** Home: the toolbar, the three tabs and the sheet list, empty on a new install. */
    private void landOnHome(Intent intent) {
        // Idles after setup so the sheet list's load has run before its empty text is checked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        SheetListFragment sheets = main.sheetListFragment;
        TextView noData = (TextView) sheets.binding.noDataText;
        if (PRINT) {
            System.out.println("lands on: " + main.getClass().getSimpleName());
            System.out.println("  toolbar: " + main.getSupportActionBar().getTitle());
            StringBuilder tabs = new StringBuilder();
            for (int i = 0; i < main.binding.tabs.getTabCount(); i++) {
                // Tab names are joined with " | ", with no separator before the first.
                tabs.append(i == 0 ? "" : " | ").append(main.binding.tabs.getTabAt(i).getText());
            }
            System.out.println("  tabs: " + tabs + " (selected: "
                    + main.binding.tabs.getTabAt(main.binding.tabs.getSelectedTabPosition()).getText() + ")");
            // Prints the empty text when it is visible, otherwise the adapter's item count.
            System.out.println("  sheet list: " + (noData.getVisibility() == View.VISIBLE
                    ? "empty, \"" + noData.getText() + "\"" : sheets.sheetAdapter.getItemCount() + " sheets"));
            System.out.println("  pro: " + prefs().getBoolean("isExcelledProActive", false));
        }
        assertNotNull(main.getSupportActionBar());
        // A new install lands on the first of three tabs, with the empty-list text showing and the
        // upgrade button visible since Pro is off.
        assertEquals(3, main.binding.tabs.getTabCount());
        assertEquals(0, main.binding.tabs.getSelectedTabPosition());
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.VISIBLE, main.binding.upgradeButton.getVisibility());
    }

    private static Intent afterTwoSeconds(Activity splash) {
        // idleFor moves the paused looper's clock 2000 ms ahead and runs each task that falls due
        // on the way, which lets the splash's delayed start happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Fails here with a clear assertion if the splash started nothing, rather than later on a
        // null intent.
        assertNotNull(next);
        return next;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static android.content.SharedPreferences prefs() {
        // Read fresh on each call, from the same ExcelledPref file that PurchaseTest seeds.
        return RuntimeEnvironment.getApplication().getSharedPreferences("ExcelledPref", Context.MODE_PRIVATE);
    }

    private static void print(String step, Intent next) {
        if (PRINT) {
            // getShortClassName gives the class name relative to the package, keeping the output
            // short.
            System.out.println(step + " -> " + next.getComponent().getShortClassName());
        }
    }
}
