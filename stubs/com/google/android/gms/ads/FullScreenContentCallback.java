// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here):
// FullScreenContentCallback. No full-screen ad is ever loaded here, so none of these is called.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
