// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): LoadAdError.
// Every load here fails with code 3 (AdRequest.ERROR_CODE_NO_FILL), "No fill."
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
