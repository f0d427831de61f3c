// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here):
// AdManagerInterstitialAdLoadCallback. Only onAdFailedToLoad ("no fill") is ever called.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class AdManagerInterstitialAdLoadCallback extends AdLoadCallback<AdManagerInterstitialAd> {
}
