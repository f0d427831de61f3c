/*
 * Dialog button handler in which the constructor value, not the clicked button, picks the action.
 * With 0 it checks connectivity and, when online and an ad is loaded, shows the fragment's
 * rewarded ad with a NotebookSearchListener as the reward callback, so earning the reward opens
 * the copy dialog. Any other value hands the confirmation to the host activity.
 */
package app.ui2;

import app.listeners.AdContentCallback;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.excel.spreadsheet.activities.MainActivity;

public final class RewardDialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final SheetListFragment fragment;

    public RewardDialogClickListener(SheetListFragment sheetFragment, int i) {
        this.which = i;
        this.fragment = sheetFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.which) {
            case 0:
                SheetListFragment sheetListFragment = this.fragment;
                sheetListFragment.loginState.context = sheetListFragment.requireActivity();
                ConnectivityManager connectivityManager = (ConnectivityManager) sheetListFragment.loginState.context.getSystemService("connectivity");
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // With no active network, or one that is neither connected nor connecting, a toast
                // is shown; when online with no loaded ad, nothing happens.
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
                    Toast.makeText(sheetListFragment.requireContext(), sheetListFragment.getResources().getString(2131951744), Toast.LENGTH_SHORT).show();
                } else if (sheetListFragment.rewardedAd != null) {
                    sheetListFragment.rewardedAd.show((Activity) sheetListFragment.requireContext(), new NotebookSearchListener(sheetListFragment));
                    sheetListFragment.rewardedAd.setFullScreenContentCallback(new AdContentCallback(1));
                }
                return;
            // The host stored in mainActivity must be a MainActivity here, or the cast throws
            // ClassCastException.
            default:
                ((MainActivity) this.fragment.mainActivity).onDialogConfirmed();
                return;
        }
    }
}
