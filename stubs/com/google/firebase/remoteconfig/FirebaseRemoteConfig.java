// Stand-in for Firebase Remote Config (firebase-config, not served here). Plain: there is no
// server, so fetchAndActivate answers at once with a failed Task (IOException
// "SERVICE_NOT_AVAILABLE") and every value is the library's static default: "" for strings,
// false for booleans, 0 for numbers.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }

    public String getString(String key) {
        return "";
    }

    public boolean getBoolean(String key) {
        return false;
    }

    public double getDouble(String key) {
        return 0.0;
    }
}
