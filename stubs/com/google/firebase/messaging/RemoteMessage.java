// Stand-in for Firebase Cloud Messaging (firebase-messaging 24.1.0 is served, but it needs the
// Firebase app's config and Google Play services to receive anything, neither here):
// RemoteMessage, a received message made from its bundle. getData gives the payload: the
// bundle's string values, less the "google."/"gcm." keys, "from", "message_type" and
// "collapse_key".
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    map.put(key, (String) value);
                }
            }
            data = map;
        }
        return data;
    }
}
