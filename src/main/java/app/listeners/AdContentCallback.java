package app.listeners;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen content callback set on a shown rewarded or interstitial ad by screens that have
 * nothing to do when it closes; kind only tells the call sites apart.
 */
public final class AdContentCallback extends FullScreenContentCallback {
    public final int kind;

    public AdContentCallback(int kind) {
        this.kind = kind;
    }
}
