/*
 * Lets the user pick a sleep start time and starts the sleep timer from it. inflateViews wires the
 * start button, creates the permission dialog and reads the last saved start time, which afterInit
 * then shows in the tips text. startSleepTimer writes the picked time and a new status into the
 * shared SleepSession, saves the time to preferences, posts change events, starts SleepService
 * with ACTION_WAITING and logs the click. A TurnOnNotificationCancelEvent, handled on the main
 * thread, runs the same start path.
 */
package com.torvavel.sweetsleep.ui.sleep;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.sleep.ui.PickerListener;

import androidx.viewbinding.ViewBinding;

import com.torvavel.common.base.BaseContentView;
import com.torvavel.sweetsleep.event.HideMainViewTabEvent;
import com.torvavel.sweetsleep.event.SleepConfigChangeEvent;
import com.torvavel.sweetsleep.event.TurnOnNotificationCancelEvent;
import com.torvavel.sweetsleep.sleep.SleepService;
import com.sweet.sleep.R;

import app.sleep.model.SleepSession;

import app.util.AnalyticsUtil;
import app.util.PrefsUtil;

import databinding.SleepStartBinding;

import app.dialog.PermissionDialog;

import config.SleepConfigManager;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.sleep.listeners.SleepActionClickListener;

import app.ui.BaseEvent;

import app.util.AppLog;

import util.ToastUtils;

public class SleepStartView extends BaseContentView {

    /**
     * Stands for "no start time saved yet": inflateViews passes it as the preference default, and
     * afterInit leaves the tips text alone while lastStartTime still equals it.
     */
    public static final int DEFAULT_VALUE = 0;

    public PermissionDialog permissionDialog;
    public long lastStartTime;
    public boolean tomorrow;

    public SleepStartView(Context context) {
        super(context);
    }

    @Override
    public final boolean needsEventBus() {
        return true;
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflated with this view as parent for layout parameters but not attached. Each lookup
        // sets id before its check, so the exception names the first missing view; for example, it
        // names tvChooseTimeTips when the picker exists but the tips text does not.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sleep_start_view, this, false);
        int id = R.id.chooseTime;
        SleepChooseTimeLayout chooseTime = (SleepChooseTimeLayout) AppLog.findChildViewById(R.id.chooseTime, view);
        if (chooseTime != null) {
            id = R.id.tvChooseTimeTips;
            TextView tvChooseTimeTips = (TextView) AppLog.findChildViewById(R.id.tvChooseTimeTips, view);
            if (tvChooseTimeTips != null) {
                id = R.id.tvStart;
                TextView tvStart = (TextView) AppLog.findChildViewById(R.id.tvStart, view);
                if (tvStart != null) {
                    return new SleepStartBinding((LinearLayout) view, chooseTime, tvChooseTimeTips, tvStart);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void bindViews() {
        ((SleepStartBinding) getBinding()).chooseTime.setOnItemSelectedListener(new PickerListener(this, 12));
        ((SleepStartBinding) getBinding()).chooseTime.bindViews();
    }

    @Override
    public final void inflateViews() {
        ((SleepStartBinding) getBinding()).tvStart.setOnClickListener(new SleepActionClickListener(this, 18));
        // startSleepTimer dismisses this dialog, so it relies on this method having run first.
        permissionDialog = new PermissionDialog(getContext());
        lastStartTime = PrefsUtil.getPrefs().getLong("SLEEP_LAST_START_TIME", DEFAULT_VALUE);
    }

    @Override
    public final void afterInit() {
        // With no saved time the tips text keeps what the layout gives it. A saved time is
        // formatted by SleepConfigManager and gets a "Tomorrow " prefix when tomorrow is set.
        if (DEFAULT_VALUE == lastStartTime) {
            return;
        }
        ((SleepStartBinding) getBinding()).tvChooseTimeTips.setText((tomorrow ? "Tomorrow " : "") + SleepConfigManager.getInstance().formatStartTime(lastStartTime));
    }

    public final void startSleepTimer() {
        permissionDialog.dismiss();
        long startTime = ((SleepStartBinding) getBinding()).chooseTime.getChooseDate().getTime();
        SleepSession session = SleepConfigManager.getInstance().session;
        // load runs before the two fields are set, so whatever it reads cannot overwrite the new
        // start time and status before save.
        session.load();
        session.startTime = startTime;
        session.status = 2;
        session.save();

        // Read back by inflateViews the next time this view is built, where afterInit shows it as
        // the tips text.
        PrefsUtil.saveLong("SLEEP_LAST_START_TIME", startTime);

        // Subscribers get the same session object that was just saved, as the payload.
        BaseEvent changeEvent = new SleepConfigChangeEvent();
        changeEvent.payload = session;
        changeEvent.post();
        new HideMainViewTabEvent().post();
        Context context = getContext();
        Intent intent = new Intent(context, SleepService.class);
        intent.setAction("ACTION_WAITING");
        context.startService(intent);
        AnalyticsUtil.logEvent("SleepTabStart_Click", "Sleep tab点击Start按钮（开始设置闹钟）");

        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Only a toast; the timer is already started whether or not the device reports a vibrator.
        if (!vibrator.hasVibrator()) {
            ToastUtils.show("震动已经被禁用!");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTurnOnNotificationCancelEvent(TurnOnNotificationCancelEvent event) {
        startSleepTimer();
    }

    public SleepStartView(Context context, AttributeSet set) {
        super(context, set);
    }

    public SleepStartView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }
}
