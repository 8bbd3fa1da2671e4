/*
 * Plays the current sound scene as a set of players, one per item config, driven by the play
 * status stored in `SoundsSceneManager`'s shared playback object. An `ACTION_PLAYER` start command
 * syncs the players with that status. An `ACTION_PLAYER_NOTIFICATION` start command first toggles
 * between play and pause, and is what the notification button sends. `updatePlayback` loads,
 * starts, pauses or releases the players and starts or cancels a one-second timer. The timer posts
 * countdown events, stops the scene when its duration runs out and logs a five-minute analytics
 * event. When the status differs from the last one seen, a media-style foreground notification is
 * rebuilt. Volume-change events adjust the matching players while the service is registered on the
 * event bus.
 */
package com.torvavel.sweetsleep.sounds;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadata;
import android.os.Build;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSessionService;

import app.ui.BaseEvent;

import app.sleep.model.SleepPlayback;
import app.sleep.model.SoundsScene;

import app.sounds.PlayerUtils;
import app.sounds.SoundItem;
import app.sounds.SoundNotifier;
import app.sounds.SoundsSceneManager;

import app.util.AnalyticsUtil;
import app.util.PrefsUtil;

import com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean;
import com.torvavel.sweetsleep.event.NeedUpdateSoundsPlayStatusEvent;
import com.torvavel.sweetsleep.event.PlaySoundsCountDownEvent;
import com.torvavel.sweetsleep.event.SoundsSceneItemConfigVolumeChangeEvent;
import com.torvavel.sweetsleep.ui.SoundsPlayerActivity;
import com.sweet.sleep.R;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.util.AppLog;

import androidx.media.app.NotificationCompat.MediaStyle;

import androidx.core.app.NotificationCompat;

import util.EventBusRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;

public class SoundsService extends MediaSessionService {
    /**
     * Used only to give the notification's `MediaStyle` a session token.
     */
    public MediaSessionCompat mediaSession;

    /**
     * An empty list means no players are loaded. In status 1 this decides between building new
     * players and reusing existing ones.
     */
    public final ArrayList<SoundItem> scenePlayers = new ArrayList<>();
    public Timer countDownTimer;
    /**
     * Starts at 3 (stop), so the first play status other than 3 counts as a change and builds a
     * notification.
     */
    public int lastPlayStatus = 3;

    /**
     * Appends to `scenePlayers` and never clears it. Callers either clear first (status 4) or call
     * it only when the list is empty (status 1). An unknown scene name yields no players.
     */
    public final void loadScenePlayers() {
        String sceneName = SoundsSceneManager.getInstance().player.getSceneName();
        SoundsSceneManager manager = SoundsSceneManager.getInstance();
        ArrayList<SoundsSceneItemConfigBean> soundsSceneItemConfigBeans = new ArrayList<>();
        SoundsScene scene = manager.findSceneByName(sceneName);
        if (scene != null) {
            soundsSceneItemConfigBeans.addAll(scene.getItemConfigBeanList());
        }
        for (SoundsSceneItemConfigBean soundsSceneItemConfigBean : soundsSceneItemConfigBeans) {
            SoundItem item = new SoundItem();
            item.playerHolder = PlayerUtils.createPlayer(this, soundsSceneItemConfigBean.getResId());
            item.config = soundsSceneItemConfigBean;
            scenePlayers.add(item);
        }
    }

    /**
     * Cancels any earlier timer, so only one timer ticks at a time. The task starts at once and
     * repeats every 1000 ms on the timer's own thread, not the main thread.
     */
    public final void startCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new Timer();
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                SleepPlayback sleepPlayback = SoundsSceneManager.getInstance().player;
                // Reloads on every tick so that status changes saved elsewhere are seen here.
                sleepPlayback.load();
                PlaySoundsCountDownEvent countDownEvent = new PlaySoundsCountDownEvent();
                countDownEvent.payload = System.currentTimeMillis();
                countDownEvent.post();
                if (sleepPlayback.isPlaying()) {
                    if (sleepPlayback.hasDuration() && sleepPlayback.getRemainingTime() < 0L) {
                        // A remaining time below zero means the chosen duration has run out, so
                        // the scene is switched to status 3 (stop).
                        SoundsSceneManager.getInstance()
                                .applyPlayStatus(SoundsService.this, 3);
                        BaseEvent statusEvent = new NeedUpdateSoundsPlayStatusEvent();
                        statusEvent.payload = sleepPlayback;
                        statusEvent.post();
                    }
                    // report once the scene has been playing for five minutes
                    if (Math.abs(System.currentTimeMillis() - sleepPlayback.getStartTime() - 300000L) < 500L) {
                        String name = sleepPlayback.getSceneName();
                        Map events = AnalyticsUtil.ThemeEvent.SoundThemeTracker.fiveMinuteEvents;
                        // The map from scene name to event name is filled lazily, the first time
                        // it is needed.
                        if (events == null || events.isEmpty()) {
                            AnalyticsUtil.ThemeEvent.SoundThemeTracker.fiveMinuteEvents = new LinkedHashMap<>();
                            AnalyticsUtil.ThemeEvent.SoundThemeTracker.fiveMinuteEvents.put("Ocean", "SoundOcean_5mins");
                            AnalyticsUtil.ThemeEvent.SoundThemeTracker.fiveMinuteEvents.put("Rain", "SoundRain_5mins");
                            AnalyticsUtil.ThemeEvent.SoundThemeTracker.fiveMinuteEvents.put("Country", "SoundCountry_5mins");
                            AnalyticsUtil.ThemeEvent.SoundThemeTracker.fiveMinuteEvents.put("Cafe", "SoundCafe_5mins");
                            AnalyticsUtil.ThemeEvent.SoundThemeTracker.fiveMinuteEvents.put("Forest", "SoundForrest_5mins");
                            AnalyticsUtil.ThemeEvent.SoundThemeTracker.fiveMinuteEvents.put("Midnight", "SoundMidnight_5mins");
                            AnalyticsUtil.ThemeEvent.SoundThemeTracker.fiveMinuteEvents.put("Winter Hut", "SoundWinterHut_5mins");
                            AnalyticsUtil.ThemeEvent.SoundThemeTracker.fiveMinuteEvents.put("Airplane", "SoundAirplane_5mins");
                            AnalyticsUtil.ThemeEvent.SoundThemeTracker.fiveMinuteEvents.put("Baby Sleeping", "SoundBabySleeping_5mins");
                            AnalyticsUtil.ThemeEvent.SoundThemeTracker.fiveMinuteEvents.put("For Study", "SoundForStudy_5mins");
                            AnalyticsUtil.ThemeEvent.SoundThemeTracker.fiveMinuteEvents.put("Spaceship", "SoundSpaceShip_5mins");
                            AnalyticsUtil.ThemeEvent.SoundThemeTracker.fiveMinuteEvents.put("Lullaby", "SoundLullaby_5mins");
                        }
                        String eventName = (String) AnalyticsUtil.ThemeEvent.SoundThemeTracker.fiveMinuteEvents.get(name);
                        AnalyticsUtil.logEvent(eventName, eventName + "\u573a\u666f\u64ad\u653e\u8d85\u8fc75\u5206\u949f\u4e0a\u62a5\u6253\u70b9");
                    }
                }
            }
        }, 0L, 1000L);
    }

    /**
     * Prepares and starts every player as well as setting its volume. This is why both the start
     * and resume paths call it.
     */
    public final void applyVolumes() {
        for (SoundItem soundItem : scenePlayers) {
            soundItem.playerHolder.player.prepare();
            soundItem.playerHolder.player.play();
            soundItem.playerHolder.player.setVolume(soundItem.config.getVolume());
        }
    }

    /**
     * Releases the players but leaves them in the list. Callers clear `scenePlayers` afterwards so
     * that released players are not reused.
     */
    public final void stopPlayers() {
        for (SoundItem soundItem : scenePlayers) {
            soundItem.playerHolder.player.release();
        }
    }

    /**
     * `click` is true only when a notification button press triggered the call. It decides below
     * whether the notification keeps its id.
     */
    public final void updatePlayback(boolean click) {
        SleepPlayback playback = SoundsSceneManager.getInstance().player;
        int playStatus = playback.getPlayStatus();
        // Computed before the switch, so the notification branch at the end compares against the
        // status seen on the previous call.
        boolean changed = lastPlayStatus != playStatus;
        // play status: 1 play, 2 pause, 3 stop, 4 scene changed
        switch (playStatus) {
            case 1:
                // First play: build the players, record and save the start time, start playback
                // and start the timer.
                if (scenePlayers.isEmpty()) {
                    loadScenePlayers();
                    playback.setStartTime(System.currentTimeMillis());
                    playback.save();
                    applyVolumes();
                    startCountDownTimer();
                } else if (changed) {
                    // status changed: start the existing players again
                    applyVolumes();
                    startCountDownTimer();
                } else {
                    // already playing: only refresh the volumes
                    for (SoundItem soundItem : scenePlayers) {
                        soundItem.playerHolder.player.setVolume(soundItem.config.getVolume());
                    }
                }
                break;
            // Players are paused but kept, so a later status 1 counts as changed and resumes them
            // through `applyVolumes`.
            case 2:
                for (SoundItem soundItem : scenePlayers) {
                    soundItem.playerHolder.player.pause();
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                break;
            // Scene change: release the old players, load the new scene and save status 1.
            // `lastPlayStatus` still becomes 4, so the next call with status 1 counts as changed
            // and starts the players again.
            case 4:
                stopPlayers();
                scenePlayers.clear();
                loadScenePlayers();
                applyVolumes();
                playback.setPlayStatus(1);
                playback.save();
                startCountDownTimer();
                break;
            case 3:
                stopPlayers();
                // Resets the stored start, status, duration and pause values before reloading
                // `playback`, so the shared object reflects the reset.
                PrefsUtil.saveLong("START_TIME", 0L);
                PrefsUtil.saveInt(3, "PLAY_STATUS");
                PrefsUtil.saveLong("PLAY_DURATION_TIME", 0L);
                PrefsUtil.saveLong("PAUSE_TIME", 0L);
                playback.load();
                if (!scenePlayers.isEmpty()) {
                    scenePlayers.clear();
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                break;
        }
        // Updated before the notification work, so a repeat call with the same status skips the
        // rebuild.
        lastPlayStatus = playStatus;
        if (changed) {
            SoundNotifier notifier = SoundNotifier.getInstance();
            MediaSessionCompat mediaSessionCompat = mediaSession;
            // Every call that changes status builds a fresh builder, which also drops the actions
            // added earlier.
            if (notifier.enabled) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From Android O on, the "sleep_sounds" channel id is passed to the builder.
                    // Older versions get no channel id.
                    notifier.notifier = new NotificationCompat.Builder(this, "sleep_sounds");
                } else {
                    notifier.notifier = new NotificationCompat.Builder(this, (String) null);
                }
                MediaStyle mediaStyle = new MediaStyle();
                mediaStyle.setShowActionsInCompactView(0);
                mediaStyle.setMediaSession(mediaSessionCompat.getSessionToken());
                notifier.notifier.setOngoing(false);
                notifier.notifier.setAutoCancel(false);
                notifier.notifier.setPriority(1);
                notifier.notifier.setOnlyAlertOnce(true);
                notifier.notifier.setShowWhen(true);
                notifier.notifier.setVisibility(1);
                notifier.notifier.setSound(null);
                notifier.notifier.setVibrate(new long[]{0L});
                notifier.notifier.setWhen(System.currentTimeMillis());
                notifier.notifier.setPriority(1);
                notifier.notifier.setSmallIcon(R.mipmap.sweetsleep);
                NotificationCompat.Builder notificationBuilder = notifier.notifier;
                notificationBuilder.setStyle(mediaStyle);
                // From Android S on, the intent is `FLAG_IMMUTABLE` combined with
                // `FLAG_UPDATE_CURRENT`. Below that, it is `FLAG_UPDATE_CURRENT` alone.
                int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
                SleepPlayback activityPlayback = SoundsSceneManager.getInstance().player;
                Intent activityIntent = new Intent(this, SoundsPlayerActivity.class);
                activityIntent.setPackage(getPackageName());
                activityIntent.putExtra("sceneName", activityPlayback.getSceneName());
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                notificationBuilder.setContentIntent(PendingIntent.getActivity(this, 0, activityIntent,
                        flag | PendingIntent.FLAG_UPDATE_CURRENT));
                boolean showPlay = false;
                SleepPlayback sleepPlayback = SoundsSceneManager.getInstance().player;
                sleepPlayback.load();
                // Without a current scene there is nothing to show. The foreground state is
                // dropped and the notification is cancelled, using 10 as the id when none has been
                // set yet.
                if (sleepPlayback.getCurrentSoundsScene() == null) {
                    stopForeground(true);
                    NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notifier.id == 0) {
                        notifier.id = 10;
                    }
                    nm.cancel(notifier.id);
                } else {
                    // Paused or finished shows a "Play" action. Any other state shows "Pause" with
                    // the stop icon.
                    showPlay = sleepPlayback.isPaused() || sleepPlayback.isFinished();
                    NotificationCompat.Builder actionBuilder = notifier.notifier;
                    int actionFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                            ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
                    SleepPlayback actionPlayback = SoundsSceneManager.getInstance().player;
                    // Targets this service with the action and `sceneName` extra that
                    // `onStartCommand` checks for, so a tap toggles play and pause.
                    Intent actionIntent = new Intent(this, SoundsService.class);
                    actionIntent.setPackage(getPackageName());
                    actionIntent.putExtra("sceneName", actionPlayback.getSceneName());
                    actionIntent.setAction("ACTION_PLAYER_NOTIFICATION");
                    actionBuilder.addAction(showPlay ? R.mipmap.ic_media_play : R.mipmap.ic_media_stop, showPlay ? "Play" : "Pause",
                            PendingIntent.getService(this, 0, actionIntent, actionFlag | PendingIntent.FLAG_UPDATE_CURRENT));
                    actionBuilder.setContentTitle(sleepPlayback.getSceneName());
                    actionBuilder.setContentText(getString(R.string.app_name));
                    Bitmap art = null;
                    // Custom scenes decode their art from a file path and cache it by path.
                    // Built-in scenes decode from a resource id and cache it by id. Both caches
                    // are `WeakHashMap`s created on first use. `inSampleSize` 2 halves each
                    // dimension.
                    if (sleepPlayback.getCurrentSoundsScene().isCustomer()) {
                        String key = sleepPlayback.getCurrentSoundsScene().getBgResFilePath();
                        if (notifier.bitmapByKey == null) {
                            notifier.bitmapByKey = new WeakHashMap<>();
                        }
                        Bitmap bitmap = (Bitmap) notifier.bitmapByKey.get(key);
                        if (bitmap == null) {
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            opt.inPurgeable = true;
                            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            opt.inSampleSize = 2;
                            bitmap = BitmapFactory.decodeFile(key, opt);
                            notifier.bitmapByKey.put(key, bitmap);
                        }
                        art = bitmap;
                    } else {
                        int id = sleepPlayback.getCurrentSoundsScene().getBgResId();
                        if (notifier.bitmapById == null) {
                            notifier.bitmapById = new WeakHashMap<>();
                        }
                        Bitmap bitmap = notifier.bitmapById.get(id);
                        if (bitmap == null) {
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            opt.inPurgeable = true;
                            opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
                            opt.inSampleSize = 2;
                            bitmap = BitmapFactory.decodeResource(SoundsService.this.getResources(), id, opt);
                            notifier.bitmapById.put(id, bitmap);
                        }
                        art = bitmap;
                    }
                    notifier.notifier.setLargeIcon(art);
                    Notification playerNotification = notifier.notifier.build();
                    // While playing and not triggered by a click, the old notification is
                    // cancelled and the id flips between 10 and 11. For example, id 10 is
                    // cancelled and 11 is used next. A click keeps the id, so the same
                    // notification is updated in place.
                    if (!showPlay && !click) {
                        stopForeground(true);
                        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        if (notifier.id == 0) {
                            notifier.id = 10;
                        }
                        nm.cancel(notifier.id);
                        notifier.id = (notifier.id == 10 ? 11 : 10);
                    }
                    if (notifier.id == 0) {
                        notifier.id = 10;
                    }
                    // Runs in every case that reaches here, paused states included, so the service
                    // stays in the foreground while a scene exists.
                    startForeground(notifier.id, playerNotification);
                }
            }
        }

    }

    @Override
    public final void onCreate() {
        super.onCreate();
        mediaSession = new MediaSessionCompat(this, "SoundsService");
        // A duration of -1 is set on the session's metadata.
        MediaMetadata metadata = new MediaMetadata.Builder()
                .putLong(MediaMetadata.METADATA_KEY_DURATION, -1L)
                .build();
        MediaMetadataCompat compat = MediaMetadataCompat.fromMediaMetadata(metadata);
        mediaSession.setMetadata(compat);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus, releases and drops the players, stops the timer, cancels
        // all notifications and clears the id-keyed bitmap cache.
        EventBusRegistry.unregister(this);
        stopPlayers();
        scenePlayers.clear();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        SoundNotifier notifier = SoundNotifier.getInstance();
        NotificationManager nm =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        if (notifier.bitmapById != null) {
            notifier.bitmapById.clear();
        }
    }

    /**
     * Delivered on the main thread, and only after `onStartCommand` has registered the service.
     * Only players whose config `isSameItem` matches the payload are changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoundsSceneItemConfigVolumeChangeEvent(SoundsSceneItemConfigVolumeChangeEvent dataVolumeChange) {
        SoundsSceneItemConfigBean soundsSceneItemConfigBean = dataVolumeChange.payload;
        for (SoundItem soundItem : scenePlayers) {
            SoundsSceneItemConfigBean playerConfig = soundItem.config;
            if (SoundsSceneManager.isSameItem(playerConfig, soundsSceneItemConfigBean)) {
                soundItem.playerHolder.player.setVolume(soundsSceneItemConfigBean.getVolume());
            }
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        AppLog.log("onStartCommand Service:intent:%s,flags:%d,startId:%d", String.valueOf(intent), flags, startId);
        // A null intent arrives when the system restarts a sticky service. Nothing is replayed,
        // and the service stays sticky.
        if (intent == null) {
            super.onStartCommand(intent, flags, startId);
            return START_STICKY;
        }
        if ("ACTION_PLAYER_NOTIFICATION".equals(intent.getAction()) && intent.hasExtra("sceneName")) {
            EventBusRegistry.register(this);
            SleepPlayback playback = SoundsSceneManager.getInstance().player;
            playback.load();
            // Paused becomes 1 (play), playing becomes 2 (pause), and any other state becomes 1.
            // The status is saved before `updatePlayback` reads it back.
            if (playback.isPaused()) {
                playback.setPlayStatus(1);
            } else if (playback.isPlaying()) {
                playback.setPlayStatus(2);
            } else {
                playback.setPlayStatus(1);
            }
            playback.save();
            // `true` marks this as a click, so the notification keeps its current id.
            updatePlayback(true);
            // Lets other screens refresh their play state after the toggle.
            BaseEvent statusEvent = new NeedUpdateSoundsPlayStatusEvent();
            statusEvent.payload = playback;
            statusEvent.post();
            AppLog.log("notify click !,%s", playback.toString());
            super.onStartCommand(intent, flags, startId);
            return START_STICKY;
        } else if ("ACTION_PLAYER".equals(intent.getAction())) {
            EventBusRegistry.register(this);
            // Syncs the players with whatever status was saved before the start command was sent.
            updatePlayback(false);
        }
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    public final MediaSession onGetSession(MediaSession.ControllerInfo controllerInfo) {
        return null;
    }
}
