/*
 * Posts a high-priority alarm reminder whose tap opens an activity of this app through a nested
 * deep-link URI. showAlarmNotification builds the intent and wraps it in an immutable
 * PendingIntent where the platform supports that flag. It creates the notification channel on API
 * 26 and up. It gives the collapsed, expanded and heads-up views each their own RemoteViews from
 * createRemoteViews. Last, it cancels and reposts under a fixed id, so at most one such
 * notification is shown.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.sweet.sleep.R;

import androidx.core.content.ContextCompat;
import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;

public final class NotificationHelper {

    public static RemoteViews createRemoteViews(@NonNull Context context) {
        // The title is a fixed English string, while the body comes from string resources and so
        // follows the locale.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_alarm21_big_layout);
        remoteViews.setTextViewText(R.id.tvTitle, "Smart Alarm");
        remoteViews.setTextViewText(R.id.tvContent, context.getString(R.string.smart_alarm_reminder));
        return remoteViews;
    }

    public static void showAlarmNotification(@NonNull Context context) {

        final Intent intent = new Intent();
        // Setting the package keeps the implicit intent from resolving to activities of other
        // apps.
        intent.setPackage(context.getPackageName());

        List<String> schemes = new ArrayList<>();
        schemes.add("smartsleep://wakeup.com/splash");
        schemes.add("smartsleep://wakeup.com/main");
        schemes.add("smartsleep://wakeup.com/sleep");

        Uri uri = null;
        // The list is walked from last to first, so each earlier entry wraps the URI built so far
        // as its router query parameter. The first entry ends up outermost; its router holds the
        // second entry, whose own router holds the third, each encoded inside the one that wraps
        // it.
        for (int i = schemes.size() - 1; i >= 0; i--) {
            String url = schemes.get(i);
            if (uri == null) {
                uri = Uri.parse(url);
            } else {
                String routerUrl = uri.toString();
                uri = Uri.parse(url).buildUpon()
                        .appendQueryParameter("router", routerUrl)
                        .build();
            }
        }
        intent.setData(uri);

        final PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE exists from API 23; older versions get flags 0.
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        }

        final NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "clock_guide";
            String name = "clock_guide";
            String description = "Sleep Alarm";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.setDescription(description);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(android.app.Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists adds no second channel, so this can run
            // on every call.
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(context, id);
        } else {
            // Below API 26 channels do not exist, so no channel id is given.
            builder = new NotificationCompat.Builder(context, (String) null);
        }

        // The launcher icon is used only on API 21 and 22 and only when the app has one; every
        // other case uses the bundled mipmap icon.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1
                || context.getApplicationInfo().icon == 0) {
            builder.setSmallIcon(R.mipmap.ic_tab_selected_sleep);
        } else {
            builder.setSmallIcon(context.getApplicationInfo().icon);
        }
        builder.setColor(ContextCompat.getColor(context, R.color.PrimaryColor_Purple));

        builder.setContentIntent(pendingIntent);

        builder.setCategory(android.app.Notification.CATEGORY_CALL);

        // The notification alerts each time it is posted, not only the first time.
        builder.setOnlyAlertOnce(false);
        builder.setAutoCancel(false);
        //设置通知中心的显示格式，可以展开成不同的大小

        final RemoteViews remoteViewSmall = createRemoteViews(context);
        // Each slot gets its own RemoteViews instance, all with the same layout and text.
        final RemoteViews remoteViewsBig = createRemoteViews(context);
        final RemoteViews remoteViewsbanner = createRemoteViews(context);
        builder.setCustomContentView(remoteViewSmall);
        builder.setCustomBigContentView(remoteViewsBig);
        builder.setCustomHeadsUpContentView(remoteViewsbanner);

        builder.setSound(Uri.parse(""));

        // Priority applies below API 26; on newer versions the channel's IMPORTANCE_HIGH sets the
        // interruption level.
        builder.setPriority(Notification.PRIORITY_HIGH);

        builder.setOngoing(false);
        // The timestamp shown is set 200 ms after the current time.
        builder.setWhen(System.currentTimeMillis() + 200);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int alarmId = 50;
        // Cancelling first removes an earlier posting under this id, so notify posts the
        // notification anew rather than updating the old one in place.
        manager.cancel(alarmId);
        manager.notify(alarmId, builder.build());
    }
}
