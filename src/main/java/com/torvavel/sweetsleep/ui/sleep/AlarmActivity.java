/*
 * Full-screen alarm page that shows the current time, can appear over the lock screen, and closes
 * itself when the sleep session's time is not up. createBinding binds the views once, initData
 * wires the two click targets and the window flags, and each SleepAlarmCountDownEvent refreshes
 * the clock text. Until isAlarmDismissed is true, onResume and config-change events reload the
 * shared SleepSession and finish when it is not time up. onResume also finishes when the
 * lock-screen preference is off.
 */
package com.torvavel.sweetsleep.ui.sleep;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.torvavel.common.base.BaseActivity;
import com.torvavel.sweetsleep.event.SleepAlarmCountDownEvent;
import com.torvavel.sweetsleep.event.SleepConfigChangeEvent;
import com.sweet.sleep.R;

import app.sleep.model.SleepSession;

import app.util.AnalyticsUtil;
import app.util.PrefsUtil;

import app.ui.binding.RelativeTextPairBinding;

import app.sleep.listeners.SleepClickListener;
import app.sleep.listeners.SleepActionClickListener;

import config.SleepConfigManager;

import app.sleep.ui.EmptyViewModel;

import app.util.TimeFormatter;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.util.AppLog;

public class AlarmActivity extends BaseActivity {
    /**
     * Gate shared by onKeyDown, onResume and onSleepConfigChangeEvent: while false, back is
     * swallowed and the session checks run; once true they are skipped.
     */
    public boolean isAlarmDismissed = false;

    @Override // com.torvavel.common.base.BaseActivity
    public final boolean isBreathGuideScreen() {
        return true;
    }

    /**
     * Seeds the clock text with the current time; later updates come from
     * onSleepAlarmCountDownEvent.
     */
    @Override // com.torvavel.common.base.BaseActivity
    public final void initView() {
        ((RelativeTextPairBinding) this.binding).primaryText.setText(TimeFormatter.timeFormat.format(new Date()));
    }

    @Override // com.torvavel.common.base.BaseActivity
    public final void initData() {
        ((RelativeTextPairBinding) this.binding).secondaryText.setOnClickListener(new SleepClickListener(this, 15));
        ((RelativeTextPairBinding) this.binding).container.setOnClickListener(new SleepActionClickListener(this, 15));
        // Show over the lock screen and dismiss the keyguard
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // Page-view analytics event, logged each time initData runs.
        AnalyticsUtil.logEvent("AlarmWakeUpPage_View", "早上闹钟叫醒页面曝光");
    }

    @Override // com.torvavel.common.base.BaseActivity
    public final ViewBinding createBinding() {
        // Inflated without a parent; the root is cast to RelativeLayout below, so the layout's
        // root must be one.
        View view = LayoutInflater.from(this).inflate(R.layout.alarm_activity, null, false);
        // i tracks the ID being checked so the exception names the first missing view; flContainer
        // and lottieView are only checked for presence and are not kept in the binding.
        int i = R.id.flContainer;
        if ((FrameLayout) AppLog.findChildViewById(R.id.flContainer, view) != null) {
            i = R.id.lottieView;
            if ((LottieAnimationView) AppLog.findChildViewById(R.id.lottieView, view) != null) {
                RelativeLayout rootLayout = (RelativeLayout) view;
                LinearLayout cancelLayout = (LinearLayout) AppLog.findChildViewById(R.id.tvCancel, view);
                if (cancelLayout != null) {
                    TextView currentTimeText = (TextView) AppLog.findChildViewById(R.id.tvCurrentTime, view);
                    if (currentTimeText != null) {
                        TextView stopText = (TextView) AppLog.findChildViewById(R.id.tvStop, view);
                        if (stopText != null) {
                            return new RelativeTextPairBinding(rootLayout, cancelLayout, currentTimeText, stopText);
                        }
                        i = R.id.tvStop;
                    } else {
                        i = R.id.tvCurrentTime;
                    }
                } else {
                    i = R.id.tvCancel;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        // Fails fast with the resource name, so a layout lacking tvStop throws an exception naming
        // that ID.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // The back key is blocked until the alarm has been dismissed
    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Back is swallowed until the alarm is dismissed. Every other key, and back after
        // dismissal, gets the default handling.
        if (i != KeyEvent.KEYCODE_BACK || this.isAlarmDismissed) {
            return super.onKeyDown(i, keyEvent);
        }
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // After dismissal the activity stays open regardless of session state or preference.
        if (this.isAlarmDismissed) {
            return;
        }
        SleepSession session = SleepConfigManager.getInstance().session;
        // Loaded before isTimeUp so the check sees the freshly loaded session.
        session.load();
        if (!session.isTimeUp()) {
            finish();
        }
        // An unset preference counts as false, so the page closes unless it was stored as true;
        // the two checks are independent, so finish can be called twice.
        if (!PrefsUtil.getPrefs().getBoolean("ALLOW_NOTIFY_ON_LOCK_SCREEN", false)) {
            finish();
        }
    }

    /**
     * Runs on the main thread for each countdown tick and replaces the clock text with the current
     * time; the event's content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSleepAlarmCountDownEvent(SleepAlarmCountDownEvent sleepAlarmCountDownEvent) {
        ((RelativeTextPairBinding) this.binding).primaryText.setText(TimeFormatter.timeFormat.format(new Date()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSleepConfigChangeEvent(SleepConfigChangeEvent sleepConfigChangeEvent) {
        SleepSession session = SleepConfigManager.getInstance().session;
        // The session is reloaded even after dismissal; only the finish check is skipped.
        session.load();
        if (this.isAlarmDismissed) {
            return;
        }
        if (!session.isTimeUp()) {
            finish();
        }
    }

    @Override // com.torvavel.common.base.BaseActivity
    public final ViewModel createViewModel() {
        // The screen keeps no state of its own, so an EmptyViewModel is obtained.
        return obtainViewModel(EmptyViewModel.class);
    }
}
