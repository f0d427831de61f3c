// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): AdView, the banner.
// See BaseAdView: every load answers "no fill" and nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
