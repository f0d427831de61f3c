// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): AdLoadCallback.
// Only onAdFailedToLoad is ever called here (with "no fill"); onAdLoaded never is.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
