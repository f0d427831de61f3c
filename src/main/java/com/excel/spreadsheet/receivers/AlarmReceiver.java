/*
 * Posts a daily upsell notification when an alarm broadcast arrives and the pro flag is not set.
 * onReceive reads the stored prices and returns early if a notification was already shown today.
 * Otherwise it picks the next promotion type from a rotating index kept in Prefs. prepareContent
 * then records today's date, fills title and message for that type and calls showNotification,
 * which builds and posts the notification. The fields context, notificationType, title, message
 * and the two prices carry state between these three calls, so the calls must run in that order.
 */
package com.excel.spreadsheet.receivers;

import com.google.gson.Gson;

import app.ui.NotificationChannels;

import app.tasks2.DispatchTask;

import app.notes.Prefs;

import com.google.gson.reflect.TypeToken;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.excel.spreadsheet.R;
import com.excel.spreadsheet.activities.ContactDetailsActivity;
import com.excel.spreadsheet.activities.MainActivity;

import com.android.billingclient.api.PurchasesUpdatedListener;

import com.android.billingclient.api.BillingResult;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Fields hold state for a single broadcast: onReceive sets them, and prepareContent and
 * showNotification read them.
 */
public class AlarmReceiver extends BroadcastReceiver implements PurchasesUpdatedListener {

    public Context context;
    public int notificationId;
    public NotificationManager notificationManager;
    public Notification notification;
    public NotificationChannel channel = null;
    /**
     * Serves both as the channel id created on Android O and later and as the channel id given to
     * NotificationCompat.Builder, so the posted notification lands in that channel.
     */
    public final String packageName = "com.excel.spreadsheet";
    public final String channelName = "ExcelledApp";
    /**
     * The prices are strings read from Prefs in onReceive and spliced into the message text and
     * the action labels; prepareContent sets title and message.
     */
    public String yearlyPrice = "", title = "", message = "";
    public String notificationType = "";
    public final String imageUrl = "";
    public String lifetimePrice = "";
    public final Prefs preferences = Prefs.instance;
    public final ArrayList notificationTypes = new ArrayList();
    public List sliderItems = new ArrayList();
    public Bitmap largeIcon;
    private Random random = new Random();
    public String todayDate = "";

    @Override
    public final void onReceive(Context os, Intent intent) {
        // Prefs must be initialised with this context before any of the reads and writes below.
        context = os;
        preferences.init(context);
        // When the pro flag is set, the broadcast does nothing at all.
        if (!preferences.getBoolean("isExcelledProActive")) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Calendar calendar = Calendar.getInstance();
            // A day-granular string; comparing it with lastNotificationDate limits notifications
            // to one per calendar day.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            todayDate = sdf.format(new Date());
            yearlyPrice = preferences.getString("key_excelled_pro_yearly");
            lifetimePrice = preferences.getString("key_excelled_pro_lifetime");

            // The order of this list is the rotation: index 0 picks type_yearly, 1 type_adfree, 2
            // type_contacts, 3 type_lifetime and 4 type_unlimited.
            notificationTypes.add("type_yearly");
            notificationTypes.add("type_adfree");
            notificationTypes.add("type_contacts");
            notificationTypes.add("type_lifetime");
            notificationTypes.add("type_unlimited");
            int notificationIndex = preferences.getInt("notificationIndex");
            if (calendar.get(Calendar.HOUR_OF_DAY) <= 16) {
                // Returns before the index is read back or advanced, so a second alarm on the same
                // day neither posts nor moves the rotation.
                if (todayDate.equalsIgnoreCase(preferences.getString("lastNotificationDate"))) {
                    return;
                }
                // The index wraps around. A stored 3 shows type_lifetime and stores 4. A stored 5
                // or more shows type_yearly and stores 1, so the next alarm continues with
                // type_adfree.
                if (notificationIndex >= notificationTypes.size()) {
                    notificationType = (String) notificationTypes.get(0);
                    preferences.putInt(1,"notificationIndex");
                } else {

                    notificationType = (String) notificationTypes.get(notificationIndex);
                    preferences.putInt(notificationIndex + 1,"notificationIndex");
                }
            } else {
                if (todayDate.equalsIgnoreCase(preferences.getString("lastNotificationDate"))) {
                    return;
                }
                if (notificationIndex >= notificationTypes.size()) {
                    notificationType = (String) notificationTypes.get(0);
                    preferences.putInt(1,"notificationIndex");
                } else {

                    notificationType = (String) notificationTypes.get(notificationIndex);
                    preferences.putInt(notificationIndex + 1,"notificationIndex");
                }
            }
            prepareContent();
        }
    }

    /**
     * The date is stored before anything is built, so the day counts as used even if posting fails
     * later. A type not matched below posts nothing but is still recorded.
     */
    public final void prepareContent() {
        preferences.putString("lastNotificationDate", todayDate);
        if (notificationType.equals("type_yearly")) {

            title = context.getResources().getString(R.string.congratulations);
            // The price goes between two localized fragments (prefix, stored yearly price, suffix)
            // with no spacing added by the code.
            message = context.getResources().getString(R.string.excelled_pro_yearly_can_be_yours_for) + yearlyPrice + context.getResources().getString(R.string.yearly_excelled_during_summer_sale);

            showNotification();
        } else if (notificationType.equals("type_banner")) {
            title = "";
            message = "";
            Gson jsonHelper = new Gson();
            Type type1 = new TypeToken<List<String>>() {}.getType();
            sliderItems = (List) jsonHelper.fromJson(preferences.getString("sliderList"), type1);
            if (sliderItems.size() > 0) {
                Objects.requireNonNull(sliderItems.get(0));
                throw null;
            }
        } else if (notificationType.equals("type_adfree")) {

            title = context.getResources().getString(R.string.lets_go_ads_free);
            message = context.getResources().getString(R.string.remove_ads_with_excelled_pro);

            showNotification();
        } else if (notificationType.equals("type_unlimited")) {

            title = context.getResources().getString(R.string.unlimited_sheets);
            message = context.getResources().getString(R.string.upgarde_to_pro_and_enjoy_life_time);

            showNotification();
        } else if (notificationType.equals("type_lifetime")) {

            title = context.getResources().getString(R.string.congratulations);
            message = context.getResources().getString(R.string.excelled_pro_life_time_can_be_yours_for) + lifetimePrice + context.getResources().getString(R.string.due_to_summer_sale_);

            showNotification();
        } else if (notificationType.equals("type_contacts")) {

            title = context.getResources().getString(R.string.contacts_notification_title);
            message = context.getResources().getString(R.string.import_or_send_excel_files_from_your_contacts);

            showNotification();
        }

    }

    public final void showNotification() {

        // Any exception while building or posting is logged below and the broadcast ends without a
        // notification; because the date was already stored, no retry happens that day.
        try {
            Uri alarmSound;
            alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // A random id in 0..999 serves both as the notification id and as the PendingIntent
            // request code; posting with an id already on screen replaces that notification.
            notificationId = random.nextInt(1000);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channels exist only from Android O, so the channel is built through
                // NotificationChannels and registered only there, and only while this instance has
                // none yet.
                if (channel == null) {
                    NotificationChannels.initChannels();
                    channel = NotificationChannels.newChannel(packageName, channelName);
                    NotificationChannels.prepareChannel(channel);
                    NotificationChannels.configureChannel(channel);
                    notificationManager.createNotificationChannel(channel);
                }
            }
            // This is the tap target for single-action types; it stays null for type_adfree and
            // type_unlimited, which take the two-button branch below instead.
            Intent intent = null;
            if (notificationType.equals("type_yearly")) {

                intent = new Intent(context, MainActivity.class);
                intent.putExtra("type_yearly", "1");

            } else if (notificationType.equals("type_lifetime")) {

                intent = new Intent(context, MainActivity.class);
                intent.putExtra("type_lifetime", "1");

            } else if (notificationType.equals("type_contacts")) {

                intent = new Intent(context, ContactDetailsActivity.class);
            } else if (notificationType.equals("type_banner")) {
                throw null;
            }

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, packageName);
            // These two types get one button per plan. Each button opens MainActivity with its
            // plan's extra and carries notification_cancel_id holding this notification's id.
            if (notificationType.equalsIgnoreCase("type_adfree") || notificationType.equalsIgnoreCase("type_unlimited")) {

                Intent yearlyIntent = new Intent(context, MainActivity.class);
                yearlyIntent.putExtra("type_yearly", "1");
                yearlyIntent.putExtra("notification_cancel_id", notificationId);

                Intent lifetimeIntent = new Intent(context, MainActivity.class);
                lifetimeIntent.putExtra("type_lifetime", "1");
                lifetimeIntent.putExtra("notification_cancel_id", notificationId);
                PendingIntent pendingIntentYearly = PendingIntent.getActivity(context, notificationId, yearlyIntent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                PendingIntent pendingIntentLifetime = PendingIntent.getActivity(context, notificationId, lifetimeIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);


                mBuilder.setContentTitle(title);
                mBuilder.setSound(alarmSound);
                mBuilder.setSmallIcon(R.drawable.ic_splash_app_icon);
                mBuilder.setColor(context.getResources().getColor(R.color.blue_1));
                mBuilder.setAutoCancel(true);
                mBuilder.setContentTitle(title);
                mBuilder.setContentText(message);

                // Each button label is the stored price followed by a localized suffix, for
                // example the yearly price plus the yearly string.
                String yearlyString = yearlyPrice + context.getResources().getString(R.string.yearly);
                NotificationCompat.Action action1 = new NotificationCompat.Action(0, yearlyString,
                        pendingIntentYearly);
                mBuilder.addAction(action1);
                String lifeTimeString = lifetimePrice + context.getResources().getString(R.string.life_time);
                NotificationCompat.Action action2 = new NotificationCompat.Action(0, lifeTimeString,
                        pendingIntentLifetime);
                mBuilder.addAction(action2);
                notification = mBuilder.build();


                // From O onward NotificationManagerCompat posts the notification. Below O it goes straight
                // to NotificationManager.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManagerCompat notificationBuilder = NotificationManagerCompat.from(context);
                    notificationBuilder.notify(notificationId, notification);
                } else {
                    notificationManager.notify(notificationId, notification);
                }
            } else {
                // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
                // FLAG_UPDATE_CURRENT refreshes the extras of a matching earlier PendingIntent
                // rather than creating a new one.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) notificationId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                if (!imageUrl.equals("")) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    Uri finalAlarmSound = alarmSound;

                    handler.post(new DispatchTask(this, mBuilder, finalAlarmSound, pendingIntent, 9, false));

                } else {
                    // Plain text layout: tapping opens the intent chosen above, and auto-cancel
                    // removes the notification once tapped.
                    mBuilder.setContentTitle(title);
                    mBuilder.setSound(alarmSound);
                    mBuilder.setSmallIcon(R.drawable.ic_splash_app_icon);
                    mBuilder.setColor(context.getResources().getColor(R.color.blue_1));
                    mBuilder.setAutoCancel(true);
                    mBuilder.setContentTitle(title);
                    mBuilder.setContentText(message);
                    mBuilder.setContentIntent(pendingIntent);

                    notification = mBuilder.build();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationManagerCompat notificationBuilder = NotificationManagerCompat.from(context);
                        notificationBuilder.notify(notificationId, notification);
                    } else {
                        notificationManager.notify(notificationId, notification);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("IMAGE", e.getLocalizedMessage());
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {

    }
}
