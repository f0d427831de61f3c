// Stand-in for Firebase Cloud Messaging (firebase-messaging 24.1.0 is served, but it needs the
// Firebase app's config and Google Play services to receive anything, neither here):
// FirebaseMessagingService. A plain Service: nothing is ever delivered to it by the platform;
// a test calls onMessageReceived / onNewToken directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
