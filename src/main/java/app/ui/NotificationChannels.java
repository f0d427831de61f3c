package app.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The notification channel of the upsell alarm and the push messages (API 26 and up): one channel
 * per poster, made once and then handed to NotificationManager.createNotificationChannel.
 */
public final class NotificationChannels {
    private NotificationChannels() {
    }

    /** Nothing to set up before a channel is made. */
    public static void initChannels() {
    }

    /** A high-importance channel with the given id and name, so the notification pops up. */
    public static NotificationChannel newChannel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
    }

    /** The push messages' channel: named by its id. */
    public static NotificationChannel newDefaultChannel(String id) {
        return newChannel(id, id);
    }

    /** Shows the notification light. */
    public static void prepareChannel(NotificationChannel channel) {
        channel.enableLights(true);
    }

    /** Vibrates on a new notification. */
    public static void configureChannel(NotificationChannel channel) {
        channel.enableVibration(true);
    }
}
