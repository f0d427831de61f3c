/*
 * Every kind finishes the host activity when the interstitial is dismissed or fails to show. It
 * casts InterstitialManager.context to Activity, so that context must be an Activity.
 * InterstitialManager passes kind 0 from the timed back ad and 1 from showAdThenFinish, but the
 * shown branches act the same for both.
 */
package app.excel;

import android.app.Activity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

// Finishes the host activity from the interstitial's full-screen callbacks
public final class ActivityFinisher extends FullScreenContentCallback {
    public final int kind;
    public final InterstitialManager host;

    public ActivityFinisher(InterstitialManager host, int kind) { this.kind = kind; this.host = host; }

    private void clearPending() { }
    private void restorePending() { }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (kind) {
            case 0: ((Activity) host.context).finish(); return;
            default: case 1: ((Activity) host.context).finish(); return;
        }
    }

    /**
     * A failed show finishes the host activity for every kind, as dismissal does.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (kind) {
            default: case 0: ((Activity) host.context).finish(); return;
            case 1: ((Activity) host.context).finish(); return;
        }
    }

    /**
     * Showing the ad only calls the empty clearPending, so the activity stays open until the ad is
     * dismissed or fails.
     */
    @Override
    public final void onAdShowedFullScreenContent() { if (kind == 0) clearPending(); else clearPending(); }
}
