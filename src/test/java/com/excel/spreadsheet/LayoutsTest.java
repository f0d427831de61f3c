/*
 * Checks, under Robolectric, that layout resources inflate under the app theme and that chosen
 * screens show no blank text or picture. Both tests get their inflater from inflater(), an
 * AppCompatActivity themed with AppTheme. The first test lists the layout files on disk and turns
 * each name into its R.layout id by reflection. The second walks the fixed WORDED table and
 * searches each inflated tree with collectEmpty. Each test gathers every failure into a list and
 * reports them all in one assertion, so one run shows every bad layout.
 */
package com.excel.spreadsheet;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Inflates every layout of src/main/res/layout in an activity of the app's theme. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Screens whose words sit in the layout: the layout, then the ids of its views the code fills. */
    private static final String[][] WORDED = {
            {"activity_subscription", "text_monthly_price", "text_yearly_price", "text_lifetime_price", "text_subscription_subheader"},
            {"activity_terms_and_conditions"},
            {"help_dialog"},
            {"feedback_dialog"},
            {"dialog_subscription_plans"},
            {"activity_contact_details"},
            {"activity_template_settings", "text_title"},
            {"activity_create_note", "text_notebook_name"},
            {"activity_invoice", "payment_terms", "text_subtotal_value", "text_total_value", "image_excel", "image_pdf"},
            {"activity_files_list", "text_files_info"},
            {"activity_todo"},
            {"activity_timesheet"},
            {"activity_timetable"},
            {"activity_marksheet"},
    };

    /**
     * The theme is set on the built but not yet created activity, so create() and every later
     * inflation through its inflater resolve theme attributes against AppTheme rather than the
     * activity's default.
     */
    private static LayoutInflater inflater() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        return controller.create().get().getLayoutInflater();
    }

    @Test
    public void everyLayoutInflatesUnderTheAppTheme() throws Exception {
        LayoutInflater inflater = inflater();
        // The parent only supplies layout params for each root; inflating with attachToRoot false
        // never adds the view, so one FrameLayout serves every file.
        FrameLayout parent = new FrameLayout(inflater.getContext());
        // The path is relative to the working directory, so the test must run from the module
        // folder; if the folder is missing, list() returns null and the sort below throws.
        String[] files = new File("src/main/res/layout").list();
        // File.list gives no order, so sorting keeps the failure report in the same order from run
        // to run.
        Arrays.sort(files);
        List<String> failed = new ArrayList<>();
        for (String file : files) {
            // Drops the extension, e.g. "help_dialog.xml" becomes "help_dialog", which must match
            // a field of R.layout; a name with no such field throws NoSuchFieldException and is
            // recorded as a failure like any inflation error.
            String name = file.substring(0, file.length() - ".xml".length());
            try {
                inflater.inflate(R.layout.class.getField(name).getInt(null), parent, false);
            } catch (Throwable t) {
                // Inflation errors arrive wrapped, for example in an InflateException, so the loop
                // walks to the innermost cause, which names the missing attribute or resource.
                Throwable cause = t;
                while (cause.getCause() != null) cause = cause.getCause();
                failed.add(name + ": " + cause);
            }
        }
        assertTrue(failed.size() + " layouts don't inflate:\n" + String.join("\n", failed), failed.isEmpty());
    }

    /** Each shown text control has its word (text or hint) and each shown picture its art, unless the code fills it. */
    @Test
    public void shownControlsThatNoCodeFillsHaveAWordOrAPicture() throws Exception {
        LayoutInflater inflater = inflater();
        List<String> empty = new ArrayList<>();
        for (String[] screen : WORDED) {
            // Each screen gets its own throwaway FrameLayout parent, again only for layout params.
            View root = inflater.inflate(R.layout.class.getField(screen[0]).getInt(null), new FrameLayout(inflater.getContext()), false);
            // The whole table row is passed as the filled list; its first entry is the layout
            // name, which only matters if some view id has that same name.
            collectEmpty(root, screen[0], Arrays.asList(screen), empty);
        }
        assertTrue("Shown with no word or picture:\n" + String.join("\n", empty), empty.isEmpty());
    }

    /**
     * Depth-first walk that skips a view and its whole subtree unless it is VISIBLE, so GONE or
     * INVISIBLE sections are never checked. A view with no id gets the id "" and is still checked.
     * Since && binds tighter than ||, a view is reported either as a TextView, including
     * subclasses such as buttons and edit fields, with empty text and a null hint, or as an
     * ImageView with no drawable.
     */
    private static void collectEmpty(View view, String layout, List<String> filled, List<String> empty) {
        if (view.getVisibility() != View.VISIBLE) return;
        // getResourceEntryName yields the bare id name, such as "text_title", which is the form
        // WORDED uses.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        if (!filled.contains(id)) {
            if (view instanceof TextView && ((TextView) view).getText().length() == 0 && ((TextView) view).getHint() == null
                    || view instanceof ImageView && ((ImageView) view).getDrawable() == null) {
                empty.add(layout + ": " + view.getClass().getSimpleName() + " " + id);
            }
        }
        // Children are visited even when the group itself was reported or exempted; only
        // invisibility stops the descent.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectEmpty(((ViewGroup) view).getChildAt(i), layout, filled, empty);
            }
        }
    }
}
