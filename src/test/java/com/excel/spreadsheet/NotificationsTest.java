/*
 * Feeds push data into CustomMessagingService and alarm broadcasts into AlarmReceiver, then
 * inspects what lands in the NotificationManager shadow. A notification's tap is checked through
 * the intent saved in its PendingIntent, and is often replayed by building MainActivity or
 * VideoPlayerActivity with it, to see what that screen does next. The receiver and these tests
 * share the preferences file that setUp opens: the Pro flag, stored plan prices, the token,
 * notificationIndex and lastNotificationDate. Receivers are called directly instead of through a
 * real alarm, so each test controls when and how often they run.
 */
package com.excel.spreadsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.excel.spreadsheet.activities.MainActivity;
import com.excel.spreadsheet.activities.SubscriptionActivity;
import com.excel.spreadsheet.activities.VideoPlayerActivity;
import com.excel.spreadsheet.receivers.AlarmReceiver;
import com.excel.spreadsheet.services.CustomMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Push messages and the daily upsell notification. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // AsyncTask work runs inline, as in the notes tests, so background steps finish inside the
        // calls that start them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("ExcelledPref", Context.MODE_PRIVATE);
        // commit() so the flag is already written before any MainActivity is set up.
        prefs.edit().putBoolean("slider_shown", true).commit();
    }

    @Test
    public void aPromotionMessageIsPostedAndItsTapOpensThePlans() {
        // setupService creates the service and runs its onCreate, so it is ready to handle
        // messages.
        CustomMessagingService service = Robolectric.setupService(CustomMessagingService.class);
        Bundle data = new Bundle();
        data.putString("type", "premium_promotion");
        data.putString("title", "Go Pro");
        data.putString("message", "Half price today");
        data.putString("from", "sender");
        // A RemoteMessage built from a Bundle exposes the bundle's keys as its data; the service
        // reads type, title and message from it.
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertNotNull(posted);
        assertEquals("Go Pro", posted.extras.getString(Notification.EXTRA_TITLE));
        // Robolectric keeps the intent a PendingIntent wraps, so the tap target can be checked
        // without sending it.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.hasExtra("premium_promotion"));

        // The home screen, opened with the promotion extra, goes straight on to the subscription
        // screen once its posted work runs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());

        // A new token is stored in the preferences under firebaseDeviceToken.
        service.onNewToken("token-1");
        assertEquals("token-1", prefs.getString("firebaseDeviceToken", ""));
    }

    /** The other push types open the store page (this app's unless one is named), a web link or the video. */
    @Test
    public void theOtherPushTypesOpenTheStoreALinkOrTheVideo() {
        // No store app is installed in the test, so the store page opens on the web.
        String[][] messages = {{"rate", "", "https://play.google.com/store/apps/details?id=com.excel.spreadsheet"},
                {"app_promotion", "com.invoice.billing.maker", "https://play.google.com/store/apps/details?id=com.invoice.billing.maker"},
                {"website_link", "", "https://example.com/tips"}};
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (String[] message : messages) {
            // Clearing first makes get(0) this message's own notification.
            manager.cancelAll();
            CustomMessagingService service = receive(message[0], message[1]);
            Notification posted = shadowOf(manager).getAllNotifications().get(0);
            // receive() sets the title to the type, so the title shows which message was posted.
            assertEquals(message[0], posted.extras.getString(Notification.EXTRA_TITLE));
            Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
            assertEquals(Intent.ACTION_VIEW, tap.getAction());
            // An empty package makes the rate message point at this app's own store page;
            // app_promotion uses the package it names.
            assertEquals(Uri.parse(message[2]), tap.getData());
        }

        // The video's thumbnail doesn't load in a test, so nothing is posted; the builder holds the tap.
        manager.cancelAll();
        CustomMessagingService service = receive("youtube_video", "");
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        // notificationBuilder keeps the built-up notification, so its tap intent can be read even
        // though nothing was posted.
        Intent tap = shadowOf(service.notificationBuilder.build().contentIntent).getSavedIntent();
        assertEquals(VideoPlayerActivity.class.getName(), tap.getComponent().getClassName());
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, tap).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The player takes its video id from the youtube_video_id value that receive() sends.
        assertEquals("abc123", player.videoId);
        // Back from a pushed video goes to the home screen.
        player.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Every message carries all the keys, so one helper serves every type and each type reads only
     * what it needs.
     */
    private static CustomMessagingService receive(String type, String appPackage) {
        CustomMessagingService service = Robolectric.setupService(CustomMessagingService.class);
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("title", type);
        data.putString("package", appPackage);
        data.putString("redirect_to", "https://example.com/tips");
        data.putString("youtube_video_id", "abc123");
        service.onMessageReceived(new RemoteMessage(data));
        return service;
    }

    @Test
    public void theDailyAlarmPostsOneUpsellADayToFreeUsers() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // Setting up the home screen schedules exactly one alarm, and it fires at AlarmReceiver.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

        // The upsell text is built from the stored yearly price, so the price must be written
        // before the receiver runs.
        prefs.edit().putString("key_excelled_pro_yearly", "$14.99").commit();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        new AlarmReceiver().onReceive(app, fired);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertTrue(posted.extras.getString(Notification.EXTRA_TEXT).contains("$14.99"));
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.hasExtra("type_yearly"));
        // notificationIndex moves from 0 to 1 after the first upsell, and index 0 is the yearly
        // type.
        assertEquals(1, prefs.getInt("notificationIndex", 0));
        // The date is stored as dd/MM/yyyy; a second call on the same date posts nothing new.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), prefs.getString("lastNotificationDate", ""));

        // Once a day.
        new AlarmReceiver().onReceive(app, fired);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void theUpsellTypesTakeTurnsAndStartOverAfterTheLast() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Starting at index 4 gives the fifth type; both prices are stored because that type names
        // each plan on its own button.
        prefs.edit().putInt("notificationIndex", 4).putString("key_excelled_pro_yearly", "$14.99")
                .putString("key_excelled_pro_lifetime", "$29.99").commit();
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        // The fifth type (unlimited sheets) offers both plans as buttons.
        Notification unlimited = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(2, unlimited.actions.length);
        assertTrue(unlimited.actions[0].title.toString().startsWith("$14.99"));
        assertTrue(unlimited.actions[1].title.toString().startsWith("$29.99"));
        // After posting, the index is stored one higher, here 5.
        assertEquals(5, prefs.getInt("notificationIndex", 0));

        // The lifetime button opens the home screen, which takes the notification down.
        Intent lifetime = shadowOf(unlimited.actions[1].actionIntent).getSavedIntent();
        assertTrue(lifetime.hasExtra("type_lifetime"));
        // Building MainActivity with the lifetime extra, then idling, cancels the upsell.
        Robolectric.buildActivity(MainActivity.class, lifetime).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        // An old date gets past the once-a-day check.
        prefs.edit().putString("lastNotificationDate", "01/01/2000").commit();
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        // Index 5 starts the cycle over: it posts the yearly type of index 0 and stores 1, so
        // there are five types in turn.
        Notification next = shadowOf(manager).getAllNotifications().get(0);
        assertTrue(shadowOf(next.contentIntent).getSavedIntent().hasExtra("type_yearly"));
        assertEquals(1, prefs.getInt("notificationIndex", 0));
    }

    @Test
    public void proUsersGetNoUpsell() {
        // With the Pro flag set, the receiver posts nothing and writes no date.
        prefs.edit().putBoolean("isExcelledProActive", true).commit();
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        assertEquals("", prefs.getString("lastNotificationDate", ""));
    }
}
