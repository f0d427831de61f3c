/*
 * Reacts to banner ad events for many screens from one listener, picking the screen by the integer
 * variant given at construction. The host is stored as a plain AppCompatActivity, and each branch
 * casts it to the activity class tied to that variant, so a variant paired with the wrong activity
 * fails with a ClassCastException when an event arrives. On a failed load, the matching activity's
 * logging field records an AdaptiveBannerError event. On a successful load, the activity's stored
 * isExcelledProActive flag decides whether the ad area is hidden or shown. The variant-to-activity
 * pairing is the same in both switches and must stay that way.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.excel.spreadsheet.activities.ActivityAttendance;
import com.excel.spreadsheet.activities.ActivityInventory;
import com.excel.spreadsheet.activities.ActivityMarksheet;
import com.excel.spreadsheet.activities.ActivityQuickTable;
import com.excel.spreadsheet.activities.ActivityTimeSheet;
import com.excel.spreadsheet.activities.ActivityTimetable;
import com.excel.spreadsheet.activities.ActivityTodo;
import com.excel.spreadsheet.activities.AddCustomInputActivity;
import com.excel.spreadsheet.activities.AddInputsActivity;
import com.excel.spreadsheet.activities.BarcodeDetailsActivity;
import com.excel.spreadsheet.activities.BarcodeScanActivity;
import com.excel.spreadsheet.activities.ContactDetailsActivity;
import com.excel.spreadsheet.activities.CreateCustomSheetActivity;
import com.excel.spreadsheet.activities.CreateNoteActivity;
import com.excel.spreadsheet.activities.CreateNotebookActivity;
import com.excel.spreadsheet.activities.CreateSheetActivity;
import com.excel.spreadsheet.activities.CustomDetailsActivity;
import com.excel.spreadsheet.activities.ExpenseDetailsActivity;
import com.excel.spreadsheet.activities.FilesListActivity;
import com.excel.spreadsheet.activities.SheetDetailsActivity;
import com.excel.spreadsheet.activities.VideosListActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Extends the ads library's AdListener and overrides only the failure, load and open callbacks, so
 * every other callback keeps the library's default behaviour.
 */
public final class AdBannerListener extends AdListener {
    /**
     * Selects the branch in both callbacks. Values 0 through 19 map to one activity class each,
     * and in onAdLoaded every other value, 20 included, falls to the VideosListActivity branch.
     */
    public final int variant;
    /**
     * Activity that owns the banner. Its runtime class must be the one its variant casts to.
     */
    public final AppCompatActivity host;



    /**
     * Takes the activity first and the variant second. Nothing is checked here, so a mismatched
     * pair only shows up at the first ad callback.
     */
    public AdBannerListener(AppCompatActivity activity, int bannerId) {

        this.variant = bannerId;
        this.host = activity;
    }



    /**
     * Logs the failure through a field of the host whose name differs per activity (analytics,
     * logger, eventLogger, tracker and others), always with the same event name and value. The
     * details in adError are not passed on. Variants outside 0 to 20 match no case, so those
     * failures are not recorded.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Every field reached on the cast host lives in another package: the loggers here and the
        // preferences and bindings below. Each must therefore stay public and keep its exact name,
        // or this class no longer compiles.
        switch (variant)
        {
            case 0:
                ((ActivityAttendance) this.host)
                        .analytics.logEvent("AdaptiveBannerError", "AdaptiveBannerError");

                break;
            case 1:
                ((ActivityInventory) this.host).
                        logger.logEvent("AdaptiveBannerError", "AdaptiveBannerError");

                break;

            case 2:
                ((ActivityMarksheet) this.host).
                        eventLogger.logEvent("AdaptiveBannerError", "AdaptiveBannerError");

                break;

            case 3:
                ((ActivityQuickTable) this.host).
                        analyticsLogger.logEvent("AdaptiveBannerError", "AdaptiveBannerError");

                break;
            case 4:
                ((ActivityTimeSheet) this.host).analytics.logEvent("AdaptiveBannerError", "AdaptiveBannerError");

                break;
            case 5:
                ((ActivityTimetable) this.host).
                        analytics.logEvent("AdaptiveBannerError", "AdaptiveBannerError");

                break;
            case 6:
                ((ActivityTodo) this.host).
                        analytics.logEvent("AdaptiveBannerError", "AdaptiveBannerError");

                break;
            case 7:
                ((AddCustomInputActivity) this.host).eventLogger.logEvent("AdaptiveBannerError", "AdaptiveBannerError");

                break;
            // Variant 8 routes the event through the activity's permissionHelper field, so that
            // field's type must offer logEvent(String, String).
            case 8:
                ((AddInputsActivity) this.host).permissionHelper.logEvent("AdaptiveBannerError", "AdaptiveBannerError");

                break;

            case 9:
                ((BarcodeDetailsActivity) this.host).analytics.logEvent("AdaptiveBannerError", "AdaptiveBannerError");

                break;
            case 10:
                ((BarcodeScanActivity) this.host).analytics.logEvent("AdaptiveBannerError", "AdaptiveBannerError");

                break;

            case 11:

                ((ContactDetailsActivity) this.host).analytics.logEvent("AdaptiveBannerError", "AdaptiveBannerError");

                break;
            case 12:
                ((CreateCustomSheetActivity) this.host).analytics.logEvent("AdaptiveBannerError", "AdaptiveBannerError");

                break;
            case 13:
                ((CreateNoteActivity) this.host).tracker.logEvent("AdaptiveBannerError", "AdaptiveBannerError");
                break;
            case 14:
                ((CreateNotebookActivity) this.host).analyticsHelper.logEvent("AdaptiveBannerError", "AdaptiveBannerError");

                break;
            case 15:

                ((CreateSheetActivity) this.host).analytics.logEvent("AdaptiveBannerError", "AdaptiveBannerError");
                break;
            case 16:
                ((CustomDetailsActivity) this.host).analyticsLogger.logEvent("AdaptiveBannerError", "AdaptiveBannerError");

                break;
            case 17:

                ((ExpenseDetailsActivity) this.host).analytics.logEvent("AdaptiveBannerError", "AdaptiveBannerError");

                break;

            case 18:
                break;
            case 19:

                ((SheetDetailsActivity) this.host).eventTracker.logEvent("AdaptiveBannerError", "AdaptiveBannerError");

                break;
            case 20:


                break;
        }

    }

    /**
     * Runs after the banner has loaded. Each branch reads isExcelledProActive from the activity's
     * preferences-style field and sets the ad container to GONE when the flag is true and to
     * VISIBLE when it is false. For example, a user whose stored flag is true gets the banner
     * collapsed even though the ad just loaded, while a user with false sees it. This listener
     * only changes visibility after a successful load, so a failed load leaves the container as it
     * was.
     */
    @Override // v2.c_2
    public final void onAdLoaded() {

        // The field holding the flag and the binding differs per activity, so each branch names
        // its own, and the branch must change if the activity's field is renamed.
        switch (variant)
        {
            case 0:

                ActivityAttendance activity3 = (ActivityAttendance) this.host;
                // GONE removes the container from layout, so the space collapses instead of
                // staying blank as it would with INVISIBLE.
                boolean isProUser = activity3.preferences.getBoolean("isExcelledProActive");

                activity3.binding.adContainer.setVisibility(isProUser ? View.GONE : View.VISIBLE);

                break;
            case 1:
                ActivityInventory mainActivity3 = (ActivityInventory) this.host;
                boolean isProUser1 = mainActivity3.preferences.getBoolean("isExcelledProActive");
                mainActivity3.binding.adContainer.setVisibility(isProUser1 ? View.GONE : View.VISIBLE);

                break;
            case 2:
                ActivityMarksheet mainActivity2 = (ActivityMarksheet) this.host;
                boolean isProUser2 = mainActivity2.preferences.getBoolean("isExcelledProActive");
                mainActivity2.binding.adContainer.setVisibility(isProUser2 ? View.GONE : View.VISIBLE);

                break;

            case 3:
                ActivityQuickTable mainActivity = (ActivityQuickTable) this.host;
                // The quick table reads the flag from billingPrefs and reaches the container
                // through viewBinding. The cast to FrameLayout fixes the container's expected type
                // for this screen.
                boolean isProUser3 = mainActivity.billingPrefs.getBoolean("isExcelledProActive");
                ((FrameLayout) mainActivity.viewBinding.adContainer).setVisibility(isProUser3 ? View.GONE : View.VISIBLE);

                break;
            case 4:
                ActivityTimeSheet mainActivity1 = (ActivityTimeSheet) this.host;
                boolean isProUser4 = mainActivity1.preferences.getBoolean("isExcelledProActive");
                // The time sheet keeps its binding in mainBinding rather than binding.
                mainActivity1.mainBinding.adContainer.setVisibility(isProUser4 ? View.GONE : View.VISIBLE);

                break;
            case 5:

                ActivityTimetable mainActivity4 = (ActivityTimetable) this.host;
                // The timetable reads the flag from its purchases field.
                boolean isProUser5 = mainActivity4.purchases.getBoolean("isExcelledProActive");
                mainActivity4.binding.adContainer.setVisibility(isProUser5 ? View.GONE : View.VISIBLE);
                break;
            case 6:
                ActivityTodo mainActivity5 = (ActivityTodo) this.host;
                boolean isProUser6 = mainActivity5.prefs.getBoolean("isExcelledProActive");

                mainActivity5.mainBinding.adContainer.setVisibility(isProUser6 ? View.GONE : View.VISIBLE);
                break;
            case 7:

                AddCustomInputActivity mainActivity6 = (AddCustomInputActivity) this.host;

                boolean isProUser7 = mainActivity6.preferences.getBoolean("isExcelledProActive");

                ((FrameLayout) mainActivity6.binding.adContainer).setVisibility(isProUser7 ? View.GONE : View.VISIBLE);
                break;
            case 8:
                AddInputsActivity mainActivity7 = (AddInputsActivity) this.host;
                boolean isProUser8 = mainActivity7.proChecker.getBoolean("isExcelledProActive");

                ((FrameLayout) mainActivity7.binding.adContainer).setVisibility(isProUser8 ? View.GONE : View.VISIBLE);
                break;
            case 9:
                BarcodeDetailsActivity mainActivity8 = (BarcodeDetailsActivity) this.host;
                boolean isProUser9 = mainActivity8.prefs.getBoolean("isExcelledProActive");
                mainActivity8.binding.adContainer.setVisibility(isProUser9 ? View.GONE : View.VISIBLE);
                break;
            case 10:
                BarcodeScanActivity mainActivity9 = (BarcodeScanActivity) this.host;
                boolean isProUser10 = mainActivity9.prefs.getBoolean("isExcelledProActive");

                ((FrameLayout) mainActivity9.binding.adContainer).setVisibility(isProUser10 ? View.GONE : View.VISIBLE);
                break;
            case 11:
                ContactDetailsActivity mainActivity10 = (ContactDetailsActivity) this.host;
                boolean isProUser11 = mainActivity10.prefs.getBoolean("isExcelledProActive");

                ((FrameLayout) mainActivity10.binding.adContainer).setVisibility(isProUser11 ? View.GONE : View.VISIBLE);

                break;
            case 12:

                CreateCustomSheetActivity mainActivity11 = (CreateCustomSheetActivity) this.host;
                boolean isProUser12 = mainActivity11.preferences.getBoolean("isExcelledProActive");

                ((FrameLayout) mainActivity11.binding.adContainer).setVisibility(isProUser12 ? View.GONE : View.VISIBLE);

                break;
            case 13:

                CreateNoteActivity mainActivity12 = (CreateNoteActivity) this.host;
                boolean isProUser13 = mainActivity12.prefs.getBoolean("isExcelledProActive");

                ((FrameLayout) mainActivity12.binding.adContainer).setVisibility(isProUser13 ? View.GONE : View.VISIBLE);

                break;
            case 14:
                CreateNotebookActivity mainActivity13 = (CreateNotebookActivity) this.host;
                // The condition below is written the other way round but gives the same mapping:
                // true gives GONE and false gives VISIBLE.
                boolean isProUser14 = mainActivity13.premiumManager.getBoolean("isExcelledProActive");

                ((FrameLayout) mainActivity13.binding.adContainer).setVisibility(!isProUser14 ? View.VISIBLE : View.GONE);

                break;
            case 15:
                CreateSheetActivity mainActivity14 = (CreateSheetActivity) this.host;
                // On the new-sheet screen the container is named adFrame in the binding.
                boolean isProUser15 = mainActivity14.prefs.getBoolean("isExcelledProActive");

                ((FrameLayout) mainActivity14.binding.adFrame).setVisibility(isProUser15 ? View.GONE : View.VISIBLE);

                break;
            case 16:
                CustomDetailsActivity mainActivity15 = (CustomDetailsActivity) this.host;
                boolean isProUser16 = mainActivity15.preferences.getBoolean("isExcelledProActive");

                ((FrameLayout) mainActivity15.binding.adContainer).setVisibility(isProUser16 ? View.GONE : View.VISIBLE);

                break;
            case 17:

                ExpenseDetailsActivity activity = (ExpenseDetailsActivity) this.host;
                boolean isPro = activity.prefs.getBoolean("isExcelledProActive");
                activity.binding.adContainer.setVisibility(isPro ? View.GONE : View.VISIBLE);
                break;

            case 18:
                // The files list logs a Loaded message at error level under the ADMOB tag. It then
                // toggles the AdView itself rather than a surrounding container, so for pro users
                // the ad view collapses, not a frame.
                Log.e("ADMOB", "Loaded");
                FilesListActivity filesListActivity = (FilesListActivity) this.host;
                boolean isProUser17 = filesListActivity.prefs.getBoolean("isExcelledProActive");
                ((AdView) filesListActivity.binding.adView).setVisibility(isProUser17 ? View.GONE : View.VISIBLE);
                break;
            case 19:
                SheetDetailsActivity mainActivity16 = (SheetDetailsActivity) this.host;
                boolean isProUser18 = mainActivity16.preferences.getBoolean("isExcelledProActive");

                ((FrameLayout) mainActivity16.binding.adContainer).setVisibility(isProUser18 ? View.GONE : View.VISIBLE);

                break;
            // Catches every variant not listed above, including 20. The host must then be a
            // VideosListActivity, whose proManager supplies the flag and whose AdView is toggled
            // directly.
            default:
                Log.e("ADMOB", "Loaded");
                VideosListActivity mainActivity17 = (VideosListActivity) this.host;
                boolean isProUser19 = mainActivity17.proManager.getBoolean("isExcelledProActive");

                ((AdView) mainActivity17.binding.adView).setVisibility(isProUser19 ? View.GONE : View.VISIBLE);

                break;
        }
    }

    /**
     * Opening the ad triggers nothing. Only load and failure events log or change the view.
     */
    @Override
    public final void onAdOpened() {
    }


}
