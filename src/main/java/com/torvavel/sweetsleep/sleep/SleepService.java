package com.torvavel.sweetsleep.sleep;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.VibrationAttributes;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.core.view.v0_2;
import androidx.media3.exoplayer.c0_2;
import androidx.media3.exoplayer.m_2;

import app.sleep.model.SleepSession;
import app.sounds.PlayerHolder;
import app.sounds.PlayerUtils;
import app.util.PrefsUtil;

import com.torvavel.sweetsleep.event.HideMainViewTabEvent;
import com.torvavel.sweetsleep.event.SleepConfigChangeEvent;
import com.torvavel.sweetsleep.ui.MainActivityNew;
import com.torvavel.sweetsleep.ui.sleep.AlarmActivity;
import com.sweet.sleep.R;

import alarm.ActivityHelper;
import alarm.CountDownTask;
import alarm.SleepConfigManager;

import checks.Checks;

import notification.NotificationBuilder;

import java.util.Timer;

/**
 * Rings the wake-up alarm with sound, vibration and notification 1003, and keeps notification 1002
 * up while a session runs. Every action returns START_STICKY.
 */
public class SleepService extends Service {
    /**
     * Legacy vibrate format: the first entry is the delay, then on/off pairs in ms, so wait 1000,
     * buzz 800, pause 500, buzz 1000.
     */
    public static final long[] VIBRATE_PATTERN = new long[]{1000L, 800L, 500L, 1000L};
    public final SleepBinder binder = new SleepBinder();
    public Timer timer;
    public NotificationManager notificationManager;
    public Vibrator vibrator;
    public PowerManager.WakeLock wakeLock;
    public PlayerHolder player;
    public NotificationBuilder notificationBuilder;
    public long pausedAt;

    /**
     * Channel ids must match those given to NotificationBuilder: sleep_sounds for the alarm,
     * sleep_running for the ongoing notice. Below API 26 no channels are made and the manager is
     * returned as is.
     */
    public static NotificationManager createNotificationChannels(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel alarmChannel = new NotificationChannel("sleep_sounds", "sleep_sounds", NotificationManager.IMPORTANCE_HIGH);
            alarmChannel.enableLights(true);
            alarmChannel.setShowBadge(false);
            alarmChannel.setVibrationPattern(VIBRATE_PATTERN);
            alarmChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            alarmChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            alarmChannel.setDescription("Sleep Alarm");

            NotificationChannel runningChannel = new NotificationChannel("sleep_running", "sleep_sunning", NotificationManager.IMPORTANCE_MIN);
            runningChannel.enableLights(false);
            runningChannel.setShowBadge(false);
            runningChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            runningChannel.setDescription("Sleep Alarm");

            // Once a channel exists, recreating it only updates name and description; importance
            // and vibration stay as first created.
            notificationManager.createNotificationChannel(alarmChannel);
            notificationManager.createNotificationChannel(runningChannel);
        }
        return notificationManager;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Level 1 is PARTIAL_WAKE_LOCK: the CPU stays on while the screen may turn off.
        wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(1, "AlarmClock:SleepService");
        notificationManager = createNotificationChannels(this);
    }

    @Override
    public final void onDestroy() {
        // Releases every resource the actions may have started; each check tolerates one never
        // created or already freed by ACTION_STOP.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (player != null) {
            if (player.player != null) {
                ((c0_2) player.player).x0();
                player = null;
            }
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        try {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system may restart a killed service with a null intent; that and
        // an empty action do nothing.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return START_STICKY;
        }
        switch (intent.getAction()) {
            case "ACTION_ALARM":
                showAlarmNotification();
                reInitPlayer();
                return START_STICKY;
            case "ACTION_ALARM_AGAIN":
                showAlarmNotification();
                return START_STICKY;
            case "ACTION_LATER": {
                // snooze for ten minutes
                pausedAt = System.currentTimeMillis();
                // For example, pausedAt 1,000,000 gives a new alarm time of 1,600,000 ms.
                long time = pausedAt + 10 * 60000L;
                SleepConfigManager manager = getSleepConfigManager();
                SleepSession sleepSession = manager.getSleepSession();
                sleepSession.load();
                sleepSession.startSleep();
                sleepSession.setAlarmTime(time);
                // Saved before scheduling, so the stored alarm time matches the scheduled one.
                sleepSession.save();
                // reschedule alarm
                ActivityHelper.scheduleAlarm(this, time, false);
                if (player != null) {
                    ((androidx.media3.common.c) player.player).pause();
                }
                if (vibrator != null) {
                    vibrator.cancel();
                }
                // The running notification also holds the wake lock up to the new alarm time.
                showRunningNotification();
                return START_STICKY;
            }
            case "ACTION_STOP": {
                PrefsUtil.LockScreenPrefs.setShowAlarmOnLock(false);
                new HideMainViewTabEvent().post();
                // stopSelf only requests shutdown; onDestroy runs later, so the cleanup below
                // happens first.
                stopSelf();
                notificationManager.cancel(1002);
                if (player != null) {
                    if (player.player != null) {
                        ((c0_2) player.player).x0();
                        player = null;
                    }
                }
                SleepSession sleepSession = getSleepConfigManager().sleepSession;
                sleepSession.reset();
                sleepSession.load();

                // Listeners get the session as it stands after reset and reload.
                SleepConfigChangeEvent sleepConfigChangeEvent = new SleepConfigChangeEvent();
                sleepConfigChangeEvent.payload = sleepSession;
                sleepConfigChangeEvent.post();

                if (vibrator != null) {
                    vibrator.cancel();
                }
                try {
                    if (wakeLock != null && wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                } catch (Exception ignored) {
                }

                return START_STICKY;
            }
            default:
                // Any other non-empty action clears the lock-screen flag and shows the running
                // notification.
                PrefsUtil.LockScreenPrefs.setShowAlarmOnLock(false);
                showRunningNotification();
                return START_STICKY;
        }
    }

    private void reInitPlayer() {
        // The old player is released first, so a repeated ACTION_ALARM does not leave the previous
        // one playing.
        if (player != null) {
            ((c0_2) player.player).x0();
        }
        PlayerHolder holder = new PlayerHolder();
        m_2.b_2 builder = new m_2.b_2(getApplicationContext());
        androidx.media3.common.b_2 audioAttributes = new androidx.media3.common.b_2(0, 0, 4, 1, 0);
        Checks.checkState(!builder.t);
        builder.j = audioAttributes;
        builder.k = false;
        final c0_2 exoPlayer = builder.a();
        exoPlayer.f0(androidx.media3.common.j_2.c(PlayerUtils.rawResourceUri(R.raw.maou_bgm_piano06)));
        exoPlayer.h(2);
        exoPlayer.u0(true);
        holder.player = exoPlayer;
        player = holder;
        exoPlayer.a();
        ((androidx.media3.common.c) player.player).d();
        // Only one countdown timer is kept; it ticks every 1000 ms, starting at once.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new CountDownTask(this), 0L, 1000L);

        if (vibrator == null) {
            this.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }
        // By API level: the attributes overload needs API 33, the repeat-index vibrate repeats the
        // pattern from its start until cancel(), and below API 26 there is one 2500 ms buzz.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            long[] pattern = VIBRATE_PATTERN;
            VibrationEffect effect = com.google.firebase.heartbeatinfo.b_2.l(pattern);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                VibrationAttributes attributes = v0_2.e(
                        new VibrationAttributes.Builder()).build();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    vibrator.vibrate(effect, attributes);
                } else {
                    vibrator.vibrate(effect);
                }
            } else {
                vibrator.vibrate(pattern, 0);
            }
        } else {
            vibrator.vibrate(2500L);
        }
    }

    private SleepConfigManager getSleepConfigManager() {
        return SleepConfigManager.getInstance();
    }

    public final void showAlarmNotification() {
        SleepConfigManager manager = getSleepConfigManager();
        SleepSession sleepSession = manager.sleepSession;
        sleepSession.load();
        if (notificationManager != null) {
            // Cleared first, so the old alarm notification also goes away when the session is no
            // longer sleeping.
            notificationManager.cancel(1003);
        }
        if (!sleepSession.isSleeping()) {
            return;
        }
        NotificationBuilder builder = new NotificationBuilder(this, "sleep_sounds");

        new Intent(this, AlarmActivity.class).setPackage(getPackageName());

        // intent that will stop the service when the notification's action is clicked
        Intent stopIntent = new Intent(this, SleepService.class);
        stopIntent.setAction("ACTION_STOP");
        Intent laterIntent = new Intent(this, SleepService.class);
        laterIntent.setAction("ACTION_LATER");

        Notification notification = builder.notification;
        notification.when = System.currentTimeMillis();
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_sleep_notify_alarm));

        builder.setContentTitle("Time to wake up");
        builder.contentText = NotificationBuilder.limitLength("Rise and shine! Have a great day!");
        // Both PendingIntents use request code 0; their different actions keep one from replacing
        // the other. Android 12 and later require a mutability flag such as FLAG_IMMUTABLE.
        builder.addAction(0, "Stop",
                PendingIntent.getService(this, 0, stopIntent,
                        PendingIntent.FLAG_IMMUTABLE));
        builder.addAction(0, "Later",
                PendingIntent.getService(this, 0, laterIntent,
                        PendingIntent.FLAG_IMMUTABLE));

        builder.silent = false;
        builder.category = Notification.CATEGORY_CALL;
        builder.setFullScreenIntent(null);
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, false);
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, false);
        builder.priority = Notification.PRIORITY_HIGH;
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);

        // On API 21 and 22 the app's own icon is used when it has one; otherwise the mipmap icon
        // with public lock-screen visibility.
        if ((Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1)
                || getApplicationInfo().icon == 0) {
            notification.icon = R.mipmap.ic_tab_selected_sleep;
            builder.visibility = Notification.VISIBILITY_PUBLIC;
        } else {
            notification.icon = getApplicationInfo().icon;
        }

        // Id 1003 is the alarm; 1002 is the running notification that ACTION_STOP cancels.
        notificationManager.notify(1003, builder.build());
    }

    public final void showRunningNotification() {
        Intent mainIntent = new Intent(this, MainActivityNew.class);
        mainIntent.setPackage(getPackageName());
        PendingIntent pendingMainIntet = PendingIntent.getActivity(this, 0, mainIntent,
                PendingIntent.FLAG_IMMUTABLE);
        SleepSession sleepSession = getSleepConfigManager().sleepSession;
        sleepSession.load();
        // Built once and reused; later calls only refresh the timestamp.
        if (notificationBuilder == null) {
            notificationBuilder = new NotificationBuilder(this, "sleep_running");
            NotificationBuilder builder = notificationBuilder;
            builder.contentIntent = pendingMainIntet;
            builder.setContentTitle("Smart Alarm is running");
            builder.category = Notification.CATEGORY_CALL;
            builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, false);
            builder.setFlag(Notification.FLAG_AUTO_CANCEL, false);
            builder.silent = true;
            builder.priority = Notification.PRIORITY_MIN;
            builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);

            if ((Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP
                    && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1)
                    || getApplicationInfo().icon == 0) {
                builder.notification.icon = R.mipmap.ic_tab_selected_sleep;
                builder.visibility = Notification.VISIBILITY_PUBLIC;
            } else {
                builder.notification.icon = getApplicationInfo().icon;
            }
        }

        notificationBuilder.notification.when = System.currentTimeMillis() + 200L;
        notificationManager.notify(1002, notificationBuilder.build());
        if (wakeLock != null) {
            try {
                // The timeout runs to the alarm time: an alarm 600,000 ms away holds the CPU for
                // 600,000 ms. Errors from acquire are ignored.
                wakeLock.acquire(sleepSession.alarmTime - System.currentTimeMillis());
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Has no methods; binding only gives clients a handle to the running service.
     */
    public final class SleepBinder extends Binder {
    }
}
