/*
 * Stores the outcome of an Ad Manager interstitial load on the object that requested it, chosen by
 * kind: 0 CustomDetailsActivity, 1 ImportSheetActivity, 2 TemplateSettingsActivity, 3
 * InterstitialManager, and any other value ExportManager. A loaded ad is written to that target's
 * interstitialAd field. A failed load logs the error under AD_TAG at debug level and sets the
 * field to null, so an ad from an earlier load is not kept after a failure. The same listener
 * instance handles both outcomes.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import app.excel.ExportManager;
import app.excel.InterstitialManager;

import com.excel.spreadsheet.activities.CustomDetailsActivity;
import com.excel.spreadsheet.activities.ImportSheetActivity;
import com.excel.spreadsheet.activities.TemplateSettingsActivity;

public final class AdLoadListener extends AdManagerInterstitialAdLoadCallback {
    public final int kind;
    /**
     * Must be an instance of the class that kind selects; otherwise the cast in either callback
     * throws ClassCastException when the load finishes.
     */
    public final Object target;

    public AdLoadListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                Log.d("AD_TAG", error.toString());
                ((CustomDetailsActivity) obj).interstitialAd = null;
                break;
            case 1:
                Log.d("AD_TAG", error.toString());
                ((ImportSheetActivity) obj).interstitialAd = null;
                break;
            case 2:
                Log.d("AD_TAG", error.toString());
                ((TemplateSettingsActivity) obj).interstitialAd = null;
                break;
            case 3:
                Log.d("AD_TAG", error.toString());
                ((InterstitialManager) obj).interstitialAd = null;
                break;
            // Negative kinds and kinds above 3 all reach this branch.
            default:
                Log.d("AD_TAG", error.toString());
                ((ExportManager) obj).interstitialAd = null;
                break;
        }
    }

    @Override
    public final void onAdLoaded(AdManagerInterstitialAd obj) {
        int i = this.kind;
        Object obj2 = this.target;
        // Every kind keeps the loaded ad as its interstitial.
        AdManagerInterstitialAd ad = obj;
        switch (i) {
            case 0:
                ((CustomDetailsActivity) obj2).interstitialAd = ad;
                // Only the fixed text onAdLoaded is logged, not the ad itself.
                Log.i("AD_TAG", "onAdLoaded");
                break;
            case 1:
                ((ImportSheetActivity) obj2).interstitialAd = ad;
                Log.i("AD_TAG", "onAdLoaded");
                break;
            case 2:
                ((TemplateSettingsActivity) obj2).interstitialAd = ad;
                Log.i("AD_TAG", "onAdLoaded");
                break;
            case 3:
                ((InterstitialManager) obj2).interstitialAd = ad;
                Log.i("AD_TAG", "onAdLoaded");
                break;
            default:
                ((ExportManager) obj2).interstitialAd = ad;
                Log.i("AD_TAG", "onAdLoaded");
                break;
        }
    }
}
