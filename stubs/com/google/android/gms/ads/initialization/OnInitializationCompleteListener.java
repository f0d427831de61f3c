// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here):
// OnInitializationCompleteListener, called once MobileAds.initialize is done (at once here).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
