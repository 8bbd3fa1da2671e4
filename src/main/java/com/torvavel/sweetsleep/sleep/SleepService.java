/*
 * Runs the sleep alarm as a started service driven by the intent actions handled in
 * onStartCommand. ACTION_ALARM posts the wake-up notification (id 1003) and starts a looping
 * alarm-usage ExoPlayer, a one-second CountDownTask timer and a repeating vibration.
 * ACTION_ALARM_AGAIN only reposts the notification. The notification's Stop and Later buttons send
 * ACTION_STOP and ACTION_LATER back here: Later moves the session's alarm ten minutes ahead and
 * pauses sound and vibration, while Stop cancels both notifications, the scheduled alarm, the
 * player and the vibration, and resets the session. Other actions show the quiet running notice
 * (id 1002) and hold a partial wake lock until the alarm time.
 */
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

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import app.sleep.model.SleepSession;
import app.sounds.PlayerHolder;
import app.sounds.PlayerUtils;
import app.util.PrefsUtil;

import com.torvavel.sweetsleep.event.HideMainViewTabEvent;
import com.torvavel.sweetsleep.event.SleepConfigChangeEvent;
import com.torvavel.sweetsleep.ui.MainActivityNew;
import com.torvavel.sweetsleep.ui.sleep.AlarmActivity;
import com.sweet.sleep.R;

import helper.ActivityHelper;
import alarm.CountDownTask;
import config.SleepConfigManager;

import androidx.core.app.NotificationCompat;

import java.util.Timer;

public class SleepService extends Service {
    /**
     * Off/on timings in milliseconds, starting with a 1000 ms pause, then 800 ms on, 500 ms off
     * and 1000 ms on, so one cycle lasts 3300 ms. The same array serves the alarm channel and the
     * looping alarm vibration.
     */
    public static final long[] VIBRATE_PATTERN = new long[]{1000L, 800L, 500L, 1000L};
    /**
     * Returned from onBind. SleepBinder declares no methods, so a bound client gets nothing it can
     * call.
     */
    public final SleepBinder binder = new SleepBinder();
    /**
     * Runs CountDownTask once a second. reInitPlayer replaces it on each ACTION_ALARM, and
     * onDestroy cancels it.
     */
    public Timer timer;
    public NotificationManager notificationManager;
    public Vibrator vibrator;
    public PowerManager.WakeLock wakeLock;
    /**
     * Wraps the alarm ExoPlayer. It is set to null right after release, so later actions and
     * onDestroy skip it.
     */
    public PlayerHolder player;
    /**
     * Built and configured on the first showRunningNotification call and reused afterwards, so
     * later calls only refresh its timestamp.
     */
    public NotificationCompat.Builder notificationBuilder;
    /**
     * Epoch milliseconds of the last ACTION_LATER; the snoozed alarm is set 600000 ms after it.
     */
    public long pausedAt;

    /**
     * Channel ids must match those given to NotificationCompat.Builder: sleep_sounds for the alarm,
     * sleep_running for the ongoing notice. Below API 26 no channels are made and the manager is
     * returned as is.
     */
    public static NotificationManager createNotificationChannels(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance lets this channel alert with sound and carry the vibration pattern
            // for the wake-up notification.
            NotificationChannel alarmChannel = new NotificationChannel("sleep_sounds", "sleep_sounds", NotificationManager.IMPORTANCE_HIGH);
            alarmChannel.enableLights(true);
            alarmChannel.setShowBadge(false);
            alarmChannel.setVibrationPattern(VIBRATE_PATTERN);
            alarmChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            alarmChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            alarmChannel.setDescription("Sleep Alarm");

            // The second argument is only the user-visible channel name; the id sleep_running is
            // what the builder must match. Minimum importance keeps this notice silent and out of
            // the status bar.
            NotificationChannel runningChannel = new NotificationChannel("sleep_running", "sleep_sunning", NotificationManager.IMPORTANCE_MIN);
            runningChannel.enableLights(false);
            runningChannel.setShowBadge(false);
            runningChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            runningChannel.setDescription("Sleep Alarm");

            // Creating an already existing channel again is allowed. For an existing channel, only
            // settings such as name and description change, not its lights or vibration.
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
        // The CPU stays on while the screen may turn off.
        wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "AlarmClock:SleepService");
        // On API 26 and up, channels must exist before any notify call; onCreate runs before
        // onStartCommand, so they are ready.
        notificationManager = createNotificationChannels(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Only the running notice is removed here. The alarm notification (1003) is cleared by
        // ACTION_STOP, ACTION_LATER or the next showAlarmNotification.
        notificationManager.cancel(1002);
        if (timer != null) {
            timer.cancel();
        }
        if (player != null) {
            if (player.player != null) {
                player.player.release();
                player = null;
            }
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        // Any exception from release is swallowed so that teardown finishes.
        try {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky service restarted by the system gets a null intent, which is ignored here.
        // START_STICKY asks for a restart again if the service is killed.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return START_STICKY;
        }
        switch (intent.getAction()) {
            // reInitPlayer runs even when showAlarmNotification returned early because the session
            // was not sleeping.
            case "ACTION_ALARM":
                showAlarmNotification();
                reInitPlayer();
                return START_STICKY;
            // Reposts the notification without restarting the player, the timer or the vibration.
            case "ACTION_ALARM_AGAIN":
                showAlarmNotification();
                return START_STICKY;
            case "ACTION_LATER": {
                // snooze for ten minutes
                pausedAt = System.currentTimeMillis();
                // 10 * 60000 = 600000 ms. For example, pausedAt 1000000 gives an alarm time of
                // 1600000.
                long time = pausedAt + 10 * 60000L;
                SleepConfigManager manager = getSleepConfigManager();
                SleepSession sleepSession = manager.session;
                sleepSession.load();
                sleepSession.startSleep();
                sleepSession.setAlarmTime(time);
                sleepSession.save();
                // reschedule alarm
                ActivityHelper.setAlarm(this, time, false);
                // The player is paused, not released. A later ACTION_ALARM releases it and builds
                // a fresh one.
                if (player != null) {
                    player.player.pause();
                }
                if (vibrator != null) {
                    vibrator.cancel();
                }
                // The wake-up notification is swapped for the quiet running one until the snoozed
                // alarm fires.
                notificationManager.cancel(1003);
                // This also reacquires the wake lock for about the 600000 ms left until the new
                // alarm time.
                showRunningNotification();
                return START_STICKY;
            }
            case "ACTION_STOP": {
                PrefsUtil.LockScreenPrefs.setShowAlarmOnLock(false);
                new HideMainViewTabEvent().post();
                // stopSelf only requests destruction, so the rest of this case still runs first.
                // onDestroy comes afterwards and finds the player already null and the wake lock
                // released.
                stopSelf();
                notificationManager.cancel(1002);
                notificationManager.cancel(1003);
                ActivityHelper.setAlarm(this, 0, true);
                if (player != null) {
                    if (player.player != null) {
                        player.player.release();
                        player = null;
                    }
                }
                SleepSession sleepSession = getSleepConfigManager().session;
                // The reset session is reloaded and then handed to subscribers as the payload of
                // SleepConfigChangeEvent.
                sleepSession.reset();
                sleepSession.load();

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
            // An unrecognised non-empty action clears the lock-screen flag and shows the running
            // notice, which also takes the wake lock.
            default:
                PrefsUtil.LockScreenPrefs.setShowAlarmOnLock(false);
                showRunningNotification();
                return START_STICKY;
        }
    }

    /**
     * Restarts alarm output from scratch: releases any previous player, builds a looping ExoPlayer
     * with alarm usage, restarts the one-second timer and starts vibrating. Being private, it is
     * called only from the ACTION_ALARM case.
     */
    private void reInitPlayer() {
        // Releasing the old player keeps a repeated ACTION_ALARM from leaving two players sounding
        // at once.
        if (player != null) {
            player.player.release();
        }
        PlayerHolder holder = new PlayerHolder();
        ExoPlayer.Builder builder = new ExoPlayer.Builder(getApplicationContext());
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(C.USAGE_ALARM).build();
        // false turns off the player's own audio-focus handling, so it does not pause when another
        // app takes focus.
        builder.setAudioAttributes(audioAttributes, false);
        final ExoPlayer exoPlayer = builder.build();
        exoPlayer.setMediaItem(MediaItem.fromUri(PlayerUtils.rawResourceUri(R.raw.maou_bgm_piano06)));
        // With a single media item, REPEAT_MODE_ALL loops the tune until pause or release.
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        exoPlayer.setPlayWhenReady(true);
        holder.player = exoPlayer;
        player = holder;
        exoPlayer.prepare();
        player.player.play();
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The first tick runs at once (delay 0), then every 1000 ms. A timer left over from an
        // earlier alarm was cancelled above.
        timer.schedule(new CountDownTask(this), 0L, 1000L);

        // The vibrator is fetched once and kept, so later alarms reuse it.
        if (vibrator == null) {
            this.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            long[] pattern = VIBRATE_PATTERN;
            // Repeat index 0 loops the whole pattern until vibrator.cancel() runs in ACTION_LATER,
            // ACTION_STOP or onDestroy.
            VibrationEffect effect = VibrationEffect.createWaveform(pattern, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                VibrationAttributes attributes = new VibrationAttributes.Builder()
                        .setUsage(VibrationAttributes.USAGE_ALARM).build();

                // The alarm-usage attributes are passed only on API 33 and up. On API 30 to 32 the
                // effect is played without them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    vibrator.vibrate(effect, attributes);
                } else {
                    vibrator.vibrate(effect);
                }
            } else {
                // API 26 to 29 use the older pattern call, which also repeats from index 0.
                vibrator.vibrate(pattern, 0);
            }
        } else {
            // Below API 26 there is no loop: a single 2500 ms vibration.
            vibrator.vibrate(2500L);
        }
    }

    private SleepConfigManager getSleepConfigManager() {
        return SleepConfigManager.getInstance();
    }

    /**
     * Reloads the session and clears any earlier 1003 first. It posts nothing more unless the
     * session reports sleeping; otherwise it shows a full-screen notification whose Stop and Later
     * actions route back to onStartCommand.
     */
    public final void showAlarmNotification() {
        SleepConfigManager manager = getSleepConfigManager();
        SleepSession sleepSession = manager.session;
        sleepSession.load();
        if (notificationManager != null) {
            notificationManager.cancel(1003);
        }
        if (!sleepSession.isSleeping()) {
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "sleep_sounds");

        // FLAG_IMMUTABLE is given because from API 31 every PendingIntent must state its
        // mutability. The same intent serves as the full-screen intent and as the tap target.
        PendingIntent alarmIntent = PendingIntent.getActivity(this, 0, new Intent(this, AlarmActivity.class)
                .setPackage(getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_IMMUTABLE);

        // intent that will stop the service when the notification's action is clicked
        Intent stopIntent = new Intent(this, SleepService.class);
        stopIntent.setAction("ACTION_STOP");
        Intent laterIntent = new Intent(this, SleepService.class);
        laterIntent.setAction("ACTION_LATER");

        builder.setWhen(System.currentTimeMillis());
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_sleep_notify_alarm));

        builder.setContentTitle("Time to wake up");
        builder.setContentText("Rise and shine! Have a great day!");
        // Stop and Later both use request code 0. They stay separate PendingIntents only because
        // their intent actions differ, and actions count in intent matching.
        builder.addAction(0, "Stop",
                PendingIntent.getService(this, 0, stopIntent,
                        PendingIntent.FLAG_IMMUTABLE));
        builder.addAction(0, "Later",
                PendingIntent.getService(this, 0, laterIntent,
                        PendingIntent.FLAG_IMMUTABLE));

        builder.setSilent(false);
        builder.setCategory(Notification.CATEGORY_CALL);
        builder.setFullScreenIntent(alarmIntent, true).setContentIntent(alarmIntent);
        builder.setOnlyAlertOnce(false);
        builder.setAutoCancel(false);
        builder.setPriority(Notification.PRIORITY_HIGH);
        // It is ongoing and not auto-cancelled. Code clears it only through cancel(1003).
        builder.setOngoing(true);

        // The app's own icon becomes the small icon only on API 21 and 22 when the app declares
        // one. Every other case uses the sleep tab icon and public lockscreen visibility.
        if ((Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1)
                || getApplicationInfo().icon == 0) {
            builder.setSmallIcon(R.mipmap.ic_tab_selected_sleep);
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        } else {
            builder.setSmallIcon(getApplicationInfo().icon);
        }

        // Id 1003 is the alarm; 1002 is the running notification. ACTION_STOP cancels both.
        notificationManager.notify(1003, builder.build());
    }

    /**
     * Posts or refreshes the silent ongoing notice as id 1002, which opens MainActivityNew, then
     * holds the partial wake lock until the session's alarm time.
     */
    public final void showRunningNotification() {
        Intent mainIntent = new Intent(this, MainActivityNew.class);
        mainIntent.setPackage(getPackageName());
        PendingIntent pendingMainIntent = PendingIntent.getActivity(this, 0, mainIntent,
                PendingIntent.FLAG_IMMUTABLE);
        SleepSession sleepSession = getSleepConfigManager().session;
        sleepSession.load();
        if (notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(this, "sleep_running");
            NotificationCompat.Builder builder = notificationBuilder;
            builder.setContentIntent(pendingMainIntent);
            builder.setContentTitle("Smart Alarm is running");
            builder.setCategory(Notification.CATEGORY_CALL);
            builder.setOnlyAlertOnce(false);
            builder.setAutoCancel(false);
            builder.setSilent(true);
            builder.setPriority(Notification.PRIORITY_MIN);
            builder.setOngoing(true);

            if ((Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP
                    && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1)
                    || getApplicationInfo().icon == 0) {
                builder.setSmallIcon(R.mipmap.ic_tab_selected_sleep);
                builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            } else {
                builder.setSmallIcon(getApplicationInfo().icon);
            }
        }

        notificationBuilder.setWhen(System.currentTimeMillis() + 200L);
        // Notifying under the same id 1002 replaces the earlier notice rather than adding a second
        // one.
        notificationManager.notify(1002, notificationBuilder.build());
        if (wakeLock != null) {
            try {
                // The timeout is alarmTime minus now; for example, an alarm 600000 ms away keeps
                // the CPU awake for ten minutes. Any exception from acquire is ignored.
                wakeLock.acquire(sleepSession.alarmTime - System.currentTimeMillis());
            } catch (Exception ignored) {
            }
        }
    }

    public final class SleepBinder extends Binder {
    }
}
