// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): AdListener.
// A banner here only ever calls onAdFailedToLoad (with "no fill").
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdOpened() {
    }
}
