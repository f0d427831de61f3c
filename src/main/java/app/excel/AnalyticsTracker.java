package app.excel;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.o0_2;
import com.google.android.gms.internal.measurement.x0_2;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsTracker {
    public static AnalyticsTracker current;
    public static final AnalyticsTracker INSTANCE = new AnalyticsTracker();
    public Object firebase;
    /**
     * Must run before log, because firebase is null until then.
     */
    public void init(Context context) { firebase = FirebaseAnalytics.getInstance(context); }
    public void log(String event, String param) {
        Bundle analyticsParams = new Bundle();
        // The parameter name is used as both the key and the value of the single entry.
        analyticsParams.putString(param, param);
        o0_2 measurement = ((FirebaseAnalytics)(firebase)).a;
        measurement.f(new x0_2(measurement, null, event, analyticsParams, false));
    }

}
