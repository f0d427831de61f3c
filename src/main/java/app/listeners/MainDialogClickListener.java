/*
 * Every branch dismisses the dialog it was built with before it acts. Modes 1 and 3 differ only in
 * the analytics event they log before opening the purchase screen.
 */
package app.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.excel.spreadsheet.activities.MainActivity;

/*
 * Button handler for MainActivity dialogs:
 * mode 0 opens the store page for a review, modes 1 and 3 open the purchase screen,
 * mode 2 starts a Barcode Pro sheet behind an ad.
 */
public final class MainDialogClickListener implements View.OnClickListener {

    public final int mode;
    public MainDialogClickListener(MainActivity activity, Dialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }
    public final MainActivity activity;

    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        switch (mode) {
        case 0:
                MainActivity mainActivity = activity;
                Intent intent;
                //review
                try {
                    // All of this runs before startActivity, so the analytics event and the "app"
                    // preference are recorded even when the store app is missing and the web
                    // fallback is used.
                    dialog.dismiss();
                    mainActivity.analytics.logEvent("Review", "Review");
                    mainActivity.prefs.putBoolean("app", true);
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mainActivity.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainActivity.startActivity(intent);

                } catch (ActivityNotFoundException e) {
                    MainActivity.openUrl(mainActivity, "https://play.google.com/store/apps/details?id=" + mainActivity.getPackageName());
                }
                break;
        case 1:
            dialog.dismiss();
            MainActivity activity1 = activity;
            activity1.analytics.logEvent("GoProClickSheetsLimit", "GoProClickSheetsLimit");
            activity1.openPurchaseScreen();
                break;
        case 2:
            MainActivity mainActivity2 = activity;
            // The type and name are stored on the activity before the ad is shown.
            // MainActivityRunnable's default mode later calls startPendingAction only when
            // pendingSheetName is non-empty.
            mainActivity2.pendingSheetType = "sheet_barcode_pro";
            dialog.dismiss();
            //show Ad
            mainActivity2.pendingSheetName = mainActivity2.sheetNameFor("BarcodePro");
            mainActivity2.adController.showAd(mainActivity2, mainActivity2);
            mainActivity2.adController.loadAd();
                break;
        default:
            dialog.dismiss();
            MainActivity activity2 = activity;
            activity2.analytics.logEvent("GoProClickBarcodePro", "GoProClickBarcodePro");
            // This matches mode 1 except for the event name, which tells the two purchase entry
            // points apart in analytics.
            activity2.openPurchaseScreen();
                break;
        }
    }
}
