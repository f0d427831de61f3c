/*
 * A thin wrapper over Firebase Analytics, reached through the shared INSTANCE. init stores the
 * FirebaseAnalytics handle, and logEvent sends one named event.
 */
package app.excel;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsTracker {
    public static AnalyticsTracker current;
    public static final AnalyticsTracker INSTANCE = new AnalyticsTracker();
    public Object firebase;
    /**
     * Must run before logEvent, because firebase is null until then.
     */
    public void init(Context context) { firebase = FirebaseAnalytics.getInstance(context); }
    public void logEvent(String event, String param) {
        Bundle analyticsParams = new Bundle();
        // param is both the bundle key and its value, so logEvent("X", "Y") sends event X with
        // Y=Y.
        analyticsParams.putString(param, param);
        ((FirebaseAnalytics)(firebase)).logEvent(event, analyticsParams);
    }

}
