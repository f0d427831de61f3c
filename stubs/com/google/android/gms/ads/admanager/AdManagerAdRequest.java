// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): AdManagerAdRequest.
// Carries nothing; loads made with it answer "no fill".
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

public final class AdManagerAdRequest extends AdRequest {
    AdManagerAdRequest(Builder builder) {
        super(null);
    }

    public static final class Builder {
        public Builder() {
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
