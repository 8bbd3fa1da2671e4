/*
 * Application class that sets up the app's services at start-up. initExtras configures and creates
 * a FlowLinear instance with ads disabled and installed banners hidden. onCreate turns off debug
 * logging, resets stored playback timing, loads the sound player, creates the notification
 * channels and attaches Firebase Analytics to the shared AnalyticsManager.
 */
package com.torvavel.sweetsleep;

import app.sleep.model.SleepPlayback;
import app.sounds.SoundNotifier;
import app.sounds.SoundsSceneManager;
import app.util.PrefsUtil;

import com.torvavel.common.base.BaseApplication;
import com.torvavel.qualera.FlowLinear;
import com.torvavel.sweetsleep.sleep.SleepService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sweet.sleep.R;

import app.util.AppLog;
import androidx.core.content.ContextCompat;
import analytics.AnalyticsManager;

/**
 * 应用
 */
public class App extends BaseApplication {

    @Override
    public final void initSdk() {
        super.initSdk();
    }

    @Override
    public final void initExtras() {
        FlowLinear.Config config = new FlowLinear.Config(this);
        FlowLinear.showInstalledBanner = false;
        config.appId = "YOUR_APP_ID";
        config.debugMode = false;
        config.adDebugMode = false;
        config.notificationAction = "daily.sleep.main";
        config.primaryColor = ContextCompat.getColor(this, R.color.SecondaryColor_Purple);
        config.adEnabled = false;
        new FlowLinear(config, null);
    }

    @Override
    public final void onCreate() {
        // Set before super.onCreate(), so the flag is already in place for anything the base class
        // runs.
        AppLog.debug = false;
        super.onCreate();

        //通知
        SoundNotifier.getInstance().enabled = true;

        SleepPlayback playback = SoundsSceneManager.getInstance().player;
        // Start time, duration and pause time are reset to zero and play status to 3 on every
        // process start, before playback.load() runs.
        PrefsUtil.saveLong("START_TIME", 0L);
        PrefsUtil.saveInt(3, "PLAY_STATUS");
        PrefsUtil.saveLong("PLAY_DURATION_TIME", 0L);
        PrefsUtil.saveLong("PAUSE_TIME", 0L);
        playback.load();

        //普通通知
        SoundNotifier.createNotificationChannel(this);
        //服务通知
        SleepService.createNotificationChannels(this);

        //打点
        if (AnalyticsManager.instance == null) {
            AnalyticsManager.instance = new AnalyticsManager();
        }
        // An instance set by earlier code is reused, and its Firebase Analytics handle is replaced
        // on each start.
        AnalyticsManager manager = AnalyticsManager.instance;
        manager.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Both lock-screen preferences are forced to true on every launch, overwriting any earlier
        // choice.
        PrefsUtil.saveBoolean("IS_ASK_ALLOW_NOTIFY_ON_LOCK_SCREEN", true);
        PrefsUtil.saveBoolean("ALLOW_NOTIFY_ON_LOCK_SCREEN", true);
    }
}
