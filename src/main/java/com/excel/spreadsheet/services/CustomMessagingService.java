/*
 * Turns Firebase data messages into notifications and stores refreshed device tokens.
 * onMessageReceived sets up the notification channel on Android O and later and reads the optional
 * payload fields. It picks a tap target from the "type" field and builds either a big-text
 * notification or, when an image URL is present, a big-picture one whose bitmap Glide fetches
 * before posting. onNewToken saves the new token in Prefs. Each callback initialises Prefs with
 * the service before using it.
 */
package com.excel.spreadsheet.services;

import app.ui.NotificationChannels;

import com.google.firebase.messaging.RemoteMessage;

import app.notes.Prefs;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.FutureTarget;
import com.excel.spreadsheet.R;
import com.excel.spreadsheet.activities.MainActivity;
import com.excel.spreadsheet.activities.VideoPlayerActivity;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Map;
import java.util.Random;
import androidx.collection.ArrayMap;
import androidx.core.app.NotificationCompat;

public class CustomMessagingService extends FirebaseMessagingService {

    /**
     * This is the channel id; the builder must use the same id for the notification to appear in
     * this channel.
     */
    public final String packageName = "com.excel.spreadsheet";
    public final Prefs preferences = Prefs.instance;
    /**
     * A new builder is created for every message, so no settings carry over from an earlier
     * message.
     */
    public NotificationCompat.Builder notificationBuilder = null;
    public NotificationChannel channel = null;

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        preferences.init(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (channel == null) {
                NotificationChannels.initChannels();
                channel = NotificationChannels.newDefaultChannel(packageName);
                NotificationChannels.prepareChannel(channel);
                NotificationChannels.configureChannel(channel);
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
            }
            notificationBuilder = new NotificationCompat.Builder(this, packageName);
        } else {
            // Below Android O there are no channels, so the builder gets a null channel id.
            notificationBuilder = new NotificationCompat.Builder(this, (String) null);
        }
        // The payload: the message's string fields, without the "google."/"gcm." keys, "from",
        // "message_type" and "collapse_key".
        Map receivedData = message.getData();
        // A message without a non-empty type field is ignored completely and posts nothing.
        if (receivedData.containsKey("type") && !((String) receivedData.get("type")).equals("")) {
            try {
                Intent intent;
                Uri alarmSound;
                alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                // A random id in 0..999, also used as the PendingIntent request code; a repeated
                // id replaces the notification posted earlier with it.
                int notificationId = new Random().nextInt(1000);

                // Each field stays an empty string when its key is absent. This local packageName
                // shadows the channel-id field, which was already used above.
                String type = "", imageUrl = "", title = "", packageName = "", mMessage = "", redirectTo = "", youtubeVideoId = "";
                if (receivedData.containsKey("type")) {
                    type = (String) receivedData.get("type");
                }
                if (receivedData.containsKey("image")) {
                    imageUrl = (String) receivedData.get("image");
                }
                if (receivedData.containsKey("title")) {
                    title = (String) receivedData.get("title");
                }
                if (receivedData.containsKey("package")) {
                    packageName = (String) receivedData.get("package");
                }
                if (receivedData.containsKey("message")) {
                    mMessage = (String) receivedData.get("message");
                }
                if (receivedData.containsKey("redirect_to")) {
                    redirectTo = (String) receivedData.get("redirect_to");
                }
                if (receivedData.containsKey("youtube_video_id")) {
                    youtubeVideoId = (String) receivedData.get("youtube_video_id");
                }
                // When the payload names no package, both store links point at this app itself.
                if (packageName.equals("")) {
                    packageName = getPackageName();
                }
                PendingIntent pendingIntent;
                // Store links try the market: scheme first. If no installed app resolves it, the
                // ActivityNotFoundException thrown here switches to the https Play Store page.
                if (type.equals("rate")) {
                    try {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        if (intent.resolveActivity(getPackageManager()) == null) {
                            throw new android.content.ActivityNotFoundException();
                        }
                    } catch (android.content.ActivityNotFoundException anfe) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                    }
                } else if (type.equals("premium_promotion")) {
                    intent = new Intent(this, MainActivity.class);
                    intent.putExtra("premium_promotion", "1");
                } else if (type.equals("app_promotion")) {
                    try {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        if (intent.resolveActivity(getPackageManager()) == null) {
                            throw new android.content.ActivityNotFoundException();
                        }
                    } catch (android.content.ActivityNotFoundException anfe) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                    }
                } else if (type.equals("website_link")) {
                    // Opens the redirect_to value as given, with whichever app handles ACTION_VIEW
                    // for that URI.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectTo));
                } else if (type.equals("youtube_video")) {
                    intent = new Intent(this, VideoPlayerActivity.class);
                    intent.putExtra("youtube_video_id", youtubeVideoId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    imageUrl = "https://img.youtube.com/vi/" + youtubeVideoId + "/0.jpg";
                } else {
                    // An unknown type still posts a notification, but tapping it opens nothing.
                    intent = null;
                }

                // FLAG_IMMUTABLE is required on Android 12 and later; a null intent leaves the
                // notification without a content intent.
                pendingIntent = intent == null ? null : PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_IMMUTABLE);


                // Without an image, the big-text layout shows the whole message, with the bundled
                // app icon as the large icon.
                if (imageUrl.equals("")) {
                    notificationBuilder.setContentTitle(title);
                    notificationBuilder.setSound(alarmSound);
                    notificationBuilder.setSmallIcon(R.drawable.ic_splash_app_icon);
                    notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_app_icon_new));
                    notificationBuilder.setColor(getResources().getColor(R.color.blue_1));
                    notificationBuilder.setAutoCancel(true);
                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                    bigTextStyle.setBigContentTitle(title);
                    bigTextStyle.bigText(mMessage);
                    notificationBuilder.setStyle(bigTextStyle);
                    notificationBuilder.setContentIntent(pendingIntent);
                } else {
                    notificationBuilder.setContentTitle(title);
                    notificationBuilder.setContentText(mMessage);
                    notificationBuilder.setSound(alarmSound);
                    notificationBuilder.setSmallIcon(R.drawable.ic_splash_app_icon);
                    notificationBuilder.setColor(getResources().getColor(R.color.blue_1));
                    notificationBuilder.setAutoCancel(true);
                    notificationBuilder.setContentIntent(pendingIntent);

                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();

                    RequestManager requestManager = Glide.with(this);
                    RequestBuilder<Bitmap> mRequestBuilder = requestManager.asBitmap().load(imageUrl);
                    // Load the image synchronously so it can be attached to the notification
                    FutureTarget<Bitmap> future = mRequestBuilder.submit();
                    // Blocks until Glide finishes; a failed load throws, the catch below logs it,
                    // and no notification is posted.
                    Bitmap bitmap = (Bitmap) future.get();
                    bigPictureStyle.bigPicture(bitmap);
                    bigPictureStyle.setBigContentTitle(title);
                    // The summary text shows the message beneath the picture when the notification
                    // is expanded.
                    bigPictureStyle.setSummaryText(mMessage);
                    notificationBuilder.setStyle(bigPictureStyle);
                }


                Notification notification = notificationBuilder.build();

                // Posts through NotificationManager directly on every Android version, unlike the
                // compat path used elsewhere.
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                mNotificationManager.notify(notificationId, notification);
            } catch (Exception ae) {
                // Any failure while building or posting is logged and the message is dropped
                // without a notification.
                Log.e("FCM", ae.getLocalizedMessage());
            }
        }
    }

    @Override
    public final void onNewToken(String refreshedToken) {
        preferences.init(this);
        preferences.putString("firebaseDeviceToken", refreshedToken);
    }
}
