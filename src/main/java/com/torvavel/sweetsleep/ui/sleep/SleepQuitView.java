/*
 * Shows the sleep start-time window next to a quit action. afterInit reloads the shared
 * SleepSession and writes into tvChooseTime a range that ends at its start time and begins 30
 * minutes earlier. It runs from bindViews, onHostStop and every SleepConfigChangeEvent, so the
 * text follows config changes. inflateViews wires the two click targets and creates the dialogs
 * they use, and onHostStart forwards to the next-action layout.
 */
package com.torvavel.sweetsleep.ui.sleep;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.torvavel.common.base.BaseContentView;
import com.torvavel.sweetsleep.event.SleepConfigChangeEvent;
import com.torvavel.sweetsleep.widget.SleepAlarmNextActionLayout;
import com.sweet.sleep.R;

import app.sleep.model.SleepSession;

import binding.SleepQuitBinding;

import app.dialog.SleepStartTimeDialog;
import app.dialog.QuitAlarmDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.sleep.listeners.SleepClickListener;
import app.sleep.listeners.SleepActionClickListener;

import config.SleepConfigManager;

import app.util.TimeFormatter;

import app.util.AppLog;

public class SleepQuitView extends BaseContentView {
    public QuitAlarmDialog quitDialog;
    public SleepStartTimeDialog startTimeDialog;

    public SleepQuitView(Context context) {
        super(context);
    }

    public SleepQuitView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SleepQuitView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override // com.torvavel.common.base.BaseContentView
    public final ViewBinding createBinding() {
        // i names the required view being checked so the exception reports the first missing ID;
        // the root is cast to LinearLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sleep_quit_view, this, false);
        int i = R.id.nextActionLayout;
        SleepAlarmNextActionLayout nextActionLayout = (SleepAlarmNextActionLayout) AppLog.findChildViewById(R.id.nextActionLayout, view);
        if (nextActionLayout != null) {
            i = R.id.tvChooseTime;
            TextView chooseTimeText = (TextView) AppLog.findChildViewById(R.id.tvChooseTime, view);
            if (chooseTimeText != null) {
                i = R.id.tvQuit;
                TextView quitText = (TextView) AppLog.findChildViewById(R.id.tvQuit, view);
                if (quitText != null) {
                    return new SleepQuitBinding((LinearLayout) view, nextActionLayout, chooseTimeText, quitText);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // com.torvavel.common.base.BaseContentView
    public final void bindViews() {
        afterInit();
    }

    @Override // com.torvavel.common.base.BaseContentView
    public final void inflateViews() {
        ((SleepQuitBinding) getBinding()).tvQuit.setOnClickListener(new SleepClickListener(this, 17));
        // Both dialogs are created once per inflateViews and kept in fields for the click handlers.
        this.startTimeDialog = new SleepStartTimeDialog(getContext());
        this.quitDialog = new QuitAlarmDialog(getContext());
        ((SleepQuitBinding) getBinding()).tvChooseTime.setOnClickListener(new SleepActionClickListener(this, 17));
    }

    /**
     * Only the next-action layout reacts to the host starting; the window text is refreshed on
     * stop instead.
     */
    @Override // com.torvavel.common.base.BaseContentView
    public final void onHostStart() {
        ((SleepQuitBinding) getBinding()).nextActionLayout.onHostStart();
    }

    @Override // com.torvavel.common.base.BaseContentView
    public final void onHostStop() {
        afterInit();
    }

    @Override // com.torvavel.common.base.BaseContentView
    public final void afterInit() {
        SleepSession session = SleepConfigManager.getInstance().session;
        // Reloaded on each call so the text reflects the current start time.
        session.load();
        long startTime = session.startTime;
        TextView textView = ((SleepQuitBinding) getBinding()).tvChooseTime;
        Date date = new Date(startTime);
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // 12 is MINUTE. Example: a 07:00 start gives a window from 06:30 to 07:00, and a 00:10
        // start begins at 23:40 on the previous day.
        instance.add(12, -30);
        SimpleDateFormat simpleDateFormat = TimeFormatter.rangeFormat;
        // DateFormat.format accepts a Number as epoch milliseconds, so the boxed Long formats the
        // start time itself.
        textView.setText(simpleDateFormat.format(instance.getTime()) + " - " + simpleDateFormat.format(Long.valueOf(date.getTime())));
    }

    /**
     * Runs on the main thread after each config change so the window matches the reloaded session.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSleepConfigChangeEvent(SleepConfigChangeEvent sleepConfigChangeEvent) {
        afterInit();
    }
}
