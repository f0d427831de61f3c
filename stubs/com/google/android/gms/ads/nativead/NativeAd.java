// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): NativeAd.
// No native ad is ever loaded here, so OnNativeAdLoadedListener is never called.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
