package target;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.excel.spreadsheet.R;
import com.excel.spreadsheet.receivers.AlarmReceiver;

import app.tasks2.DispatchTask;

/**
 * The upsell notification's picture (AlarmReceiver's image path, DispatchTask kind 9): once Glide
 * has the bitmap, the notification is built as the plain one is, with the picture added, and
 * posted. The task holds the receiver (payload), the builder (primary), the sound (secondary) and
 * the tap intent (extra).
 */
public final class AlarmImageTarget extends CustomTarget<Bitmap> {
    public final DispatchTask task;

    public AlarmImageTarget(DispatchTask task) {
        this.task = task;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        AlarmReceiver receiver = (AlarmReceiver) task.payload;
        NotificationCompat.Builder builder = (NotificationCompat.Builder) task.primary;
        receiver.largeIcon = resource;
        builder.setContentTitle(receiver.title);
        builder.setContentText(receiver.message);
        builder.setSound((Uri) task.secondary);
        builder.setSmallIcon(R.drawable.ic_splash_app_icon);
        builder.setColor(receiver.context.getResources().getColor(R.color.blue_1));
        builder.setLargeIcon(resource);
        builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(resource));
        builder.setAutoCancel(true);
        builder.setContentIntent((PendingIntent) task.extra);
        receiver.notification = builder.build();
        NotificationManagerCompat.from(receiver.context).notify(receiver.notificationId, receiver.notification);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
