// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here):
// RewardedAdLoadCallback. Only onAdFailedToLoad ("no fill") is ever called.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
