/*
 * Handles a button in a barcode details dialog, and every mode dismisses the dialog first. Modes 0
 * and 1 then set D_2.a and finish the activity. Other modes show the activity's rewarded ad when a
 * network is active or connecting, and otherwise show a short toast.
 */
package app.listeners;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.excel.spreadsheet.activities.BarcodeDetailsActivity;
import app.versioning.TaskHandler;
import app.util.D_2;
import com.google.android.gms.ads.rewarded.RewardedAd;

/*
 * Dialog button handler for BarcodeDetailsActivity:
 * modes 0 and 1 dismiss the dialog and finish the activity,
 * other modes show the rewarded ad when a network connection is available.
 */
public final class BarcodeDetailsExitListener implements View.OnClickListener {

    public final int mode;
    public final BarcodeDetailsActivity activity;
    public final Dialog dialog;

    public BarcodeDetailsExitListener(BarcodeDetailsActivity activity, Dialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
        case 0:
                    dialog.dismiss();
                    D_2.a = true;
                    activity.finish();
                break;
            case 1:
                    dialog.dismiss();
                    D_2.a = true;
                    activity.finish();
                break;
            default:
                    dialog.dismiss();
                    BarcodeDetailsActivity activity1 = activity;
                    // The literal "connectivity" is the value of Context.CONNECTIVITY_SERVICE, and
                    // the service is looked up through the permission helper's context rather than
                    // through the activity.
                    ConnectivityManager connectivityManager = (ConnectivityManager) activity1.permissionHelper.context.getSystemService("connectivity");
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    // getActiveNetworkInfo returns null when no network is active, which is why
                    // the null check comes first; a network that is still connecting also counts
                    // as available.
                    if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                        //play video
                        RewardedAd rewardedAd = activity1.rewardedAd;
                        // If no ad has loaded, nothing further happens and no toast is shown; the
                        // ad container is hidden only after show is called.
                        if (rewardedAd != null) {
                            rewardedAd.show(activity1, new TaskHandler(activity1, 28));
                            activity1.binding.adContainer.setVisibility(View.GONE);
                            activity1.rewardedAd.setFullScreenContentCallback(new AdContentCallback(0));
                        }
                    } else {
                        Toast.makeText(activity1, activity1.getResources().getString(2131951744), Toast.LENGTH_SHORT).show();
                    }
                break;
        }
    }
}
