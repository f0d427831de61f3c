/*
 * Receives rewarded-ad load results for three owners, with kind picking the cast: 0 is
 * BarcodeDetailsActivity, 1 is SheetListFragment and any other value is ExportManager. A failed
 * load only logs RewardedAdError through the owner's logger and leaves its rewardedAd untouched. A
 * successful load stores the ad in the owner's rewardedAd field, and only the barcode screen also
 * announces it.
 */
package app.listeners;

import app.excel.ExportManager;
import app.ui2.SheetListFragment;
import com.excel.spreadsheet.activities.BarcodeDetailsActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedAdCallback extends RewardedAdLoadCallback {
    public final Object owner;
    public final int kind;

    public RewardedAdCallback(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        switch (kind) {
            // Any kind other than 0 or 1 treats the owner as an ExportManager, so a mismatched
            // owner makes the cast throw.
            default:
                ExportManager exportmanager = (ExportManager) owner;
                exportmanager.analytics.logEvent("RewardedAdError", "RewardedAdError");
                break;

            case 0:
                BarcodeDetailsActivity barcodedetailsactivity = (BarcodeDetailsActivity) owner;
                barcodedetailsactivity.analytics.logEvent("RewardedAdError", "RewardedAdError");
                break;

            case 1:
                SheetListFragment sheetlistfragment = (SheetListFragment) owner;
                sheetlistfragment.eventLogger.logEvent("RewardedAdError", "RewardedAdError");
                break;
        }
    }

    @Override
    public final void onAdLoaded(RewardedAd loadedAd) {
        switch (kind) {
            default:
                ExportManager ex = (ExportManager) owner;
                ex.rewardedAd = loadedAd;
                break;

            case 0:
                BarcodeDetailsActivity dt = (BarcodeDetailsActivity) owner;
                dt.rewardedAd = loadedAd;
                // Only this owner reacts visibly: it shows a long snackbar (duration 0) and then
                // makes the reward button visible (0 is View.VISIBLE), so the button is shown
                // right after its ad is stored.
                Snackbar.make(dt.binding.rootLayout,
                        dt.getResources().getString(2131951791), 0).show();
                dt.binding.rewardedAdButton.setVisibility(0);
                break;

            case 1:
                SheetListFragment s = (SheetListFragment) owner;
                s.rewardedAd = loadedAd;
                break;
        }
    }
}
