// Stand-in for Google's native-ads template view (the nativetemplates sample module, no Maven
// artifact). An empty FrameLayout: no native ad is ever loaded here, so nothing is shown in it.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
    }

    public void destroyNativeAd() {
    }
}
