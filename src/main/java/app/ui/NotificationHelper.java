/*
 * Notification and connectivity step of the helper chain. createNotificationSettingsIntent builds
 * an intent for this app's notification settings screen. createNotificationChannel2 gets a channel
 * from NotificationChannels, configures it, and registers it. isNotificationChannelBlocked looks
 * the same channel up through NotificationChannels. getDataConnectionState reports 2 only when
 * mobile data is usable and 1 otherwise.
 */
package app.ui;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import app.sheet.tasks.AdsGlobals;

public class NotificationHelper extends MultiWindowHelper {

    @Override
    public final Intent createNotificationSettingsIntent(final Activity activity)
    {
        final Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        // The package extra selects which app's settings page the system opens.
        intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
        return intent;
    }

    @Override
    public final void createNotificationChannel2(final Context context)
    {
        NotificationChannel channel = NotificationChannels.createChannel();
        NotificationChannels.configureChannel(channel);
        final NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(channel);
    }

    @Override
    public final boolean isNotificationChannelBlocked(final Context context)
    {
        final NotificationManager manager = context.getSystemService(NotificationManager.class);
        final NotificationChannel channel = NotificationChannels.findChannel(manager);
        // A missing channel is reported as not blocked.
        if (channel == null) {
            return false;
        }
        // IMPORTANCE_NONE is the level a user sets by switching the channel off.
        return channel.getImportance() == NotificationManager.IMPORTANCE_NONE;
    }

    @Override
    public final int getDataConnectionState(final Context context, final TelephonyManager telephony)
    {
        final AppUtils appUtils = AdsGlobals.instance.appUtils;
        // Without ACCESS_NETWORK_STATE the result is 1, the same as data disabled, and the
        // telephony data state is not queried.
        if (!AppUtils.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            return 1;
        }
        if (!telephony.isDataEnabled()) {
            return 1;
        }
        return 2;
    }

}
