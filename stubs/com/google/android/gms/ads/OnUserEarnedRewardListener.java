// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here):
// OnUserEarnedRewardListener. No rewarded ad is loaded here, so no reward is ever given.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
