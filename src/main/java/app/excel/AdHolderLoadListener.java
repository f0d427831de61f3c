package app.excel;

import app.ads.AdDisplayer;

public final class AdHolderLoadListener extends x2.a_2 {
    public final AdDisplayer adHolder;

    public AdHolderLoadListener(AdDisplayer manager) {
        this.adHolder = manager;
    }

    /**
     * Both outcomes clear isLoadingAd; only a successful load replaces loadedAd.
     */
    @Override
    public final void onAdFailedToLoad(v2.l_2 loadAdError) {
        adHolder.isLoadingAd = false;
    }

    @Override
    public final void onAdLoaded(Object o) {

        x2.b_2 ad = (x2.b_2) o;
        adHolder.loadedAd = ad;
        adHolder.isLoadingAd = false;
    }
}
