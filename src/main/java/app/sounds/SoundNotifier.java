/*
 * Lazily created singleton holding notification state and two weakly keyed bitmap maps. It also
 * has a helper that registers a silent, high-importance notification channel.
 */
package app.sounds;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.WeakHashMap;

public final class SoundNotifier {
    public static SoundNotifier instance;

    public boolean enabled = true;
    public int cacheSize = 10;
    public WeakHashMap<Integer, Bitmap> bitmapById = new WeakHashMap<Integer, Bitmap>();
    public WeakHashMap<String, Bitmap> bitmapByKey = new WeakHashMap<String, Bitmap>();
    public NotificationCompat.Builder notifier;
    public int id;

    public static SoundNotifier getInstance() {
        // Locking on the class makes the null check and the creation atomic, so concurrent first
        // calls share one instance.
        synchronized (SoundNotifier.class) {
            if (instance == null) {
                instance = new SoundNotifier();
            }
        }
        return instance;
    }

    public static void createNotificationChannel(Context context) {
        // Channels exist only from API 26; on older versions nothing is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("sleep_sounds", "sleep_sounds", NotificationManager.IMPORTANCE_HIGH);
            channel.setShowBadge(false);
            // Null sound, no lights and a zero vibration pattern keep the high-importance channel
            // silent, and its notifications show in full on the lock screen.
            channel.setSound(null, null);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }
}
