// Stand-in for Google's User Messaging Platform (not served here): ConsentForm. No form is ever
// loaded or shown here; the dismissed listener is told at once, with no error.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener onConsentFormDismissedListener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
