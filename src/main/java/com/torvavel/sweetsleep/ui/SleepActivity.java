/*
 * Hosts the sleep flow as three full-screen pages (first, start, quit) that are swapped inside
 * rlRoot, with the visible page chosen by the stored session status. Session changes arrive as
 * EventBus events. Each one reschedules an alarm set a random whole number of minutes, from 0 to
 * 29, before the start time, then moves to the page that matches the new status, fading in when
 * the quit page is entered. A battery receiver, registered in initData and unregistered in
 * onDestroy, keeps isCharging current and refreshes the low-battery banner. A scene click may
 * pause playback and shows an ad before a start action runs.
 */
package com.torvavel.sweetsleep.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import com.torvavel.common.base.BaseActivity;
import com.torvavel.common.base.BaseApplication;
import com.torvavel.common.base.BaseContentView;
import com.torvavel.sweetsleep.event.FinishActivityEvent;
import com.torvavel.sweetsleep.event.SleepConfigChangeEvent;
import com.torvavel.sweetsleep.event.SoundsSceneItemClickEvent;
import com.torvavel.sweetsleep.ui.sleep.SleepFirstView;
import com.torvavel.sweetsleep.ui.sleep.SleepQuitView;
import com.torvavel.sweetsleep.ui.sleep.SleepStartView;
import com.sweet.sleep.R;

import app.sleep.model.SleepSession;
import app.sleep.model.SleepPlayback;
import app.sleep.model.SoundsScene;

import app.util.AdHelper;
import app.util.AnalyticsUtil;

import app.ui.binding.ActivitySleepBinding;

import app.sleep.listeners.SleepActionClickListener;

import app.sleep.ui.FinishSleepClickListener;
import app.sleep.ui.HomeActionRunnable;
import app.sleep.ui.SleepStartRunnable;
import app.sleep.ui.EmptyViewModel;

import app.ui.binding.TitleBarBinding;

import app.sounds.SoundsSceneManager;

import config.SleepConfigManager;
import helper.ActivityHelper;

import app.util.AppLog;

import androidx.core.content.ContextCompat;

import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SleepActivity extends BaseActivity {

    /**
     * Index of the first entry in pages, which initData fills with SleepFirstView.
     */
    public static final int INITIAL_PAGE = 0;

    /**
     * Index into pages of the attached page; session status values are used directly as this
     * index.
     */
    public int pageIndex;
    /**
     * Fixed order: 0 first, 1 start, 2 quit. Status values index this list, so the order must
     * match them.
     */
    public final ArrayList<BaseContentView> pages = new ArrayList();
    /**
     * Written only by batteryReceiver; stays false until the first battery broadcast is handled.
     */
    public boolean isCharging = false;

    @Override
    public final boolean isBreathGuideScreen() {
        return true;
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflated with no parent; the root is later cast to RelativeLayout for the binding.
        View view = LayoutInflater.from(this).inflate(R.layout.sleep_activity, null, false);
        // id always names the view being looked up, so a failed lookup reports exactly that view.
        int id = R.id.ivBackground;
        ImageView ivBackground = (ImageView) AppLog.findChildViewById(R.id.ivBackground, view);
        if (ivBackground != null) {
            id = R.id.ivNotificationSwitch;
            ImageView ivNotificationSwitch = (ImageView) AppLog.findChildViewById(R.id.ivNotificationSwitch, view);
            if (ivNotificationSwitch != null) {
                id = R.id.layoutToolBar;
                View toolBarView = AppLog.findChildViewById(R.id.layoutToolBar, view);
                if (toolBarView != null) {
                    TitleBarBinding layoutToolBar = TitleBarBinding.bind(toolBarView);
                    id = R.id.llBatteryLow;
                    LinearLayout llBatteryLow = (LinearLayout) AppLog.findChildViewById(R.id.llBatteryLow, view);
                    if (llBatteryLow != null) {
                        id = R.id.llNotificationTips;
                        LinearLayout llNotificationTips = (LinearLayout) AppLog.findChildViewById(R.id.llNotificationTips, view);
                        if (llNotificationTips != null) {
                            id = R.id.rlRoot;
                            RelativeLayout rlRoot = (RelativeLayout) AppLog.findChildViewById(R.id.rlRoot, view);
                            if (rlRoot != null) {
                                return new ActivitySleepBinding((RelativeLayout) view, ivBackground,
                                        ivNotificationSwitch, layoutToolBar, llBatteryLow, llNotificationTips, rlRoot);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds the first missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final ViewModel createViewModel() {
        return obtainViewModel(EmptyViewModel.class);
    }

    @Override
    public final void initView() {}

    @Override
    public final void initData() {
        // Reloads the shared session before reading status, so the page reflects stored state.
        SleepSession configBean = SleepConfigManager.getInstance().session;
        configBean.load();
        // Status must be 0, 1 or 2; any other value makes pages.get throw in updatePage.
        pageIndex = configBean.status;
        pages.add(new SleepFirstView(this));
        pages.add(new SleepStartView(this));
        pages.add(new SleepQuitView(this));

        // True because no fade runs on first display, so the page must be fully opaque.
        updatePage(true);
        ((ActivitySleepBinding) binding).ivNotificationSwitch.setOnClickListener(new SleepActionClickListener(this, 14));
        ((ImageView) ((ActivitySleepBinding) binding).layoutToolBar.ivBack).setOnClickListener(new FinishSleepClickListener());

        // Battery changes reach batteryReceiver only while it is registered; onDestroy removes it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, intentFilter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call made in initData.
        unregisterReceiver(batteryReceiver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishActivityEvent(FinishActivityEvent event) {
        // Compares the payload with this exact runtime class, so only events aimed at
        // SleepActivity finish it.
        if (getClass().equals(event.payload)) { finish(); }
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateNotificationTips();
        try {
            // Any exception from the page callback is swallowed so resume still completes.
            pages.get(pageIndex).onHostStop();
        } catch (Exception e) {}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSleepConfigChangeEvent(SleepConfigChangeEvent event) {
        SleepSession configBean = SleepConfigManager.getInstance().session;
        configBean.load();
        // nextInt(30) yields 0 to 29 minutes in milliseconds. For example, 12 gives 720000 ms, so
        // alarmTime is startTime minus 12 minutes.
        configBean.alarmTime = configBean.startTime - new Random().nextInt(30) * 60 * 1000L;
        // Saved before setAlarm so the stored session and the scheduled alarm agree.
        configBean.save();
        long time = configBean.alarmTime;
        // The third argument is true whenever the session is not currently sleeping.
        ActivityHelper.setAlarm(this, time, !configBean.isSleeping());
        updateNotificationTips();
        // The page comes from the event's payload, not from the session reloaded above.
        int status = ((SleepSession) event.payload).status;
        // On the same page nothing is re-laid out, though the alarm and tips were already
        // refreshed.
        if (pageIndex == status) return;
        BaseContentView beforePage = pages.get(pageIndex);
        BaseContentView nextPage = pages.get(status);
        pageIndex = status;

        // Entering the quit page (status 2): attach it with resetAlpha false so the alpha 0 set
        // next is kept, then fade it to 1 over 400 ms after a 350 ms delay.
        if (2 == status) {
            beforePage.animate().alpha(0f).setDuration(400).start();
            updatePage(false);
            nextPage.setAlpha(0f);
            nextPage.animate().alpha(1f).setStartDelay(350).setDuration(400).start();
        } else {
            // Any other status swaps pages immediately at full opacity.
            updatePage(true);
        }
    }

    /**
     * Makes the page at `pageIndex` the only child of `rlRoot`, sized MATCH_PARENT (-1) in both
     * directions. With `resetAlpha` false the page keeps whatever alpha the caller set.
     */
    public final void updatePage(boolean resetAlpha) {
        ((ActivitySleepBinding) binding).rlRoot.removeAllViews();
        // pageIndex must already hold the target page before this call.
        BaseContentView page = pages.get(pageIndex);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((ActivitySleepBinding) binding).rlRoot.addView(page, params);
        if (resetAlpha) {
            page.setAlpha(1f);
        }
        // The first and start pages use the guideline image; the quit page uses the sleep
        // background.
        if (0 == pageIndex || 1 == pageIndex) {
            com.bumptech.glide.Glide
                .with(this)
                .load(R.mipmap.img_sleep_guideline)
                .into(((ActivitySleepBinding) binding).ivBackground);
        } else {
            com.bumptech.glide.Glide
                .with(this)
                .load(R.mipmap.img_sleep_bg)
                .into(((ActivitySleepBinding) binding).ivBackground);
        }
        // Every attach calls onHostStart and then onHostStop on the newly added page.
        page.onHostStart();
        page.onHostStop();
        ((ActivitySleepBinding) binding).rlRoot.invalidate();
        // The banner depends on session state, so it is recomputed after each page change.
        updateNotificationTips();
    }

    /**
     * The low-battery banner shows only when all of these hold: the session is sleeping, the
     * battery is below 50%, the device is not charging, and the alarm is not yet due. The
     * notification tips row is hidden in every case.
     */
    public final void updateNotificationTips() {
        SleepSession configBean = SleepConfigManager.getInstance().session;
        configBean.load();
        boolean isFinished = configBean.isTimeUp();
        boolean isSleep = configBean.isSleeping();
        BatteryManager bm = (BatteryManager)
            BaseApplication.instance.getSystemService(BATTERY_SERVICE);
        // Capacity is a percentage; 49 counts as low, 50 does not.
        int level = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        boolean isLowBattery = level < 50;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ContextCompat.checkSelfPermission(this,
                    "android.permission.POST_NOTIFICATIONS");
            } else {
                NotificationManagerCompat.from(this).areNotificationsEnabled();
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        // Example: sleeping at 30% and not charging gives true. A finished session (isTimeUp) then
        // forces false on the next line.
        boolean needLowBattery = isSleep && isLowBattery && !isCharging;
        if (isFinished) { needLowBattery = false; }

        if (needLowBattery) {
            ((ActivitySleepBinding) binding).llBatteryLow.setVisibility(View.VISIBLE);
            ((ActivitySleepBinding) binding).llNotificationTips.setVisibility(View.GONE);
        } else {
            ((ActivitySleepBinding) binding).llBatteryLow.setVisibility(View.GONE);
            ((ActivitySleepBinding) binding).llNotificationTips.setVisibility(View.GONE);
        }
    }

    /**
     * Held in a field so that the same instance is both registered and unregistered.
     */
    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                // Only BATTERY_STATUS_CHARGING counts; a FULL status sets isCharging to false.
                boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING;
                isCharging = charging;
                Runnable runnable = () -> updateNotificationTips();
                // Refresh on the main thread
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    // Already on the main thread, so the views are updated directly.
                    runnable.run();
                } else {
                    // Off the main thread, the refresh is posted to the main looper because it
                    // touches views.
                    Handler handler = new Handler(Looper.getMainLooper());
                    try {
                        handler.post(runnable);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoundsSceneItemClickEvent(SoundsSceneItemClickEvent event) {
        // The payload scene's name becomes the playback's scene before the branch compares it with
        // the previous name.
        SoundsScene scene = event.payload;
        SleepPlayback playback = SoundsSceneManager.getInstance().player;
        playback.load();
        String newSceneName = scene.getName();
        String cacheSceneName = playback.getSceneName();
        playback.setSceneName(newSceneName);
        boolean sametheme = newSceneName.equals(cacheSceneName);
        boolean trackEvent = false;
        Runnable action = null;
        // Idle, meaning neither playing nor paused: queue action 2 and show the ad. Playing or
        // paused on the same scene: do nothing. Playing or paused on a different scene: queue
        // action 1 and show the ad.
        if (!playback.isPlaying() && !playback.isPaused()) {
            if (playback.isPaused()) {
                trackEvent = false;
            } else {
                action = new HomeActionRunnable(playback, this, 2);
                trackEvent = true;
            }
        } else if (sametheme) {
            trackEvent = false;
        } else {
            action = new HomeActionRunnable(playback, this, 1);
            trackEvent = true;
        }
        if (trackEvent) {
            // Playback is paused before the ad, and isPlay tells SleepStartRunnable that it had
            // been playing.
            boolean isPlay = playback.isPlaying();
            if (isPlay) {
                playback.pause(this);
            }
            AdHelper.showAdThen(this, new SleepStartRunnable(action, isPlay, playback, this));
        }
        // Logged on every click, whether or not an ad and action were triggered.
        AnalyticsUtil.SoundThemeTracker.trackThemeClick(newSceneName);
    }
}
