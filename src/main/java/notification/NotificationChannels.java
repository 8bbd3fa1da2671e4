/*
 * Creates the notification channel and posts notifications whose tap starts an activity in this
 * package. On Android 8 and later the channel must be created before showNotification posts,
 * because the builder uses the id from the flow_fcm_default_notification_channel_id string.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.sweet.sleep.R;
import com.torvavel.qualera.FlowLinear;

/** The push channel and the notifications FlowFirebaseService shows on it. */
public final class NotificationChannels {

    public static void createChannel(Context context, String channelID, String channelName) {
        // Channels exist only from API 26; on older systems this call does nothing, and
        // notifications there need no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(
                    new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /**
     * Tapping opens the activity for clickAction (the configured default action when empty) with
     * the message's push_click_action and Extra as extras. isDefaultType (true for Type 0) is not
     * read: nothing says what it changes.
     */
    public static void showNotification(Context context, String title, String body, String clickAction,
                                        String pushClickAction, String extra, boolean isDefaultType) {
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the default action.
        String action = TextUtils.isEmpty(clickAction)
                ? FlowLinear.Companion.getNotificationDefaultAction() : clickAction;
        // setPackage makes the implicit action resolve only to activities in this app.
        Intent intent = new Intent(action)
                .setPackage(context.getPackageName())
                .putExtra("push_click_action", pushClickAction)
                .putExtra("Extra", extra);
        // The current time, cast to int, is both the request code and the notification id. Each
        // call therefore gets its own PendingIntent and does not replace earlier notifications.
        // The cast wraps, and two calls in the same millisecond share an id.
        int id = (int) System.currentTimeMillis();
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // setAutoCancel removes the notification once the user taps it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                context.getString(R.string.flow_fcm_default_notification_channel_id))
                .setSmallIcon(R.mipmap.ic_tab_selected_sleep)
                .setColor(FlowLinear.Companion.getPrimaryColor())
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        context.getSystemService(NotificationManager.class).notify(id, builder.build());
    }
}
