/*
 * Receives app-open ad load results for an AdDisplayer. Success stores the ad in loadedAd, and
 * both outcomes set isLoadingAd back to false.
 */
package app.excel;

import app.ads.AdDisplayer;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AdHolderLoadListener extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdDisplayer adHolder;

    public AdHolderLoadListener(AdDisplayer manager) {
        this.adHolder = manager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // A failed load leaves any earlier loadedAd in place.
        adHolder.isLoadingAd = false;
    }

    @Override
    public final void onAdLoaded(AppOpenAd o) {

        AppOpenAd ad = o;
        adHolder.loadedAd = ad;
        adHolder.isLoadingAd = false;
    }
}
