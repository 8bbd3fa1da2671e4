/*
 * Turns the breathing animation's lifecycle callbacks into session bookkeeping on the bound
 * BreathInOutView. Start resets the cycle counter, start time and pause totals, each repeat adds
 * one finished cycle, and end measures the time used. On end, when a callback is attached, the
 * listener hides the progress dot and builds a completed BreathRecord. If the activity is still
 * animating, it posts the record inside the shared BreathManager state, then hands control to the
 * activity. Cancel only logs the count and elapsed seconds.
 */
package com.torvavel.sweetsleep.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

import com.torvavel.common.base.BaseActivity;
import com.torvavel.sweetsleep.event.NeedUpdateBreathPageStatusEvent;
import com.sweet.sleep.R;

import app.sleep.model.BreathRecord;
import app.sleep.model.BreathSettings;

import app.ui.binding.BreathFragmentBinding;

import breath.BreathManager;

import app.ui.BaseEvent;

import app.util.AppLog;

/**
 * Bound to one BreathInOutView: counts finished cycles in view.cycleCount, times the session from
 * view.startTime, and reports the result to the hosting BreathActivity when it ends.
 */
public final class BreathAnimatorListener extends AnimatorListenerAdapter {
    /**
     * All four callbacks share state through this view's fields rather than keeping their own.
     */
    public final BreathInOutView view;

    public BreathAnimatorListener(BreathInOutView view) {
        this.view = view;
    }

    /**
     * Android animators follow a cancel with onAnimationEnd, so the record is still built there
     * after a cancel.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        long currentTimeMillis = System.currentTimeMillis();
        BreathInOutView breathInOutView = this.view;
        // Elapsed wall-clock milliseconds since onAnimationStart, logged as whole seconds after
        // integer division by 1000.
        long usedTime = currentTimeMillis - breathInOutView.startTime;
        AppLog.logFormat("onAnimationCancel:count:%d,usedTime:%d (s)", breathInOutView.cycleCount, usedTime / ((long) 1000));
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        long currentTimeMillis = System.currentTimeMillis();
        BreathInOutView breathInOutView = this.view;
        // Paused spans (pausedMillis) are not breathing time, as in the frame listener.
        long usedTime = currentTimeMillis - breathInOutView.startTime - breathInOutView.pausedMillis;
        AppLog.logFormat("onAnimationEnd:count:%d,usedTime:%d (s)", breathInOutView.cycleCount, usedTime / ((long) 1000));
        // Without a callback nothing beyond logging and clearing breathStatus happens, so no
        // record is produced.
        BreathInOutView.BreathCallback breathCallback = breathInOutView.breathCallback;
        if (breathCallback != null) {
            int count = breathInOutView.cycleCount;
            BreathActivity activity = ((BreathActivity.OnBreathListener) breathCallback).activity;
            ((BreathFragmentBinding) activity.binding).breathView.setShowProgressDot(false);
            ((BreathFragmentBinding) activity.binding).breathView.invalidate();
            // Distance in milliseconds from a full 120000 ms (two-minute) session. Example:
            // usedTime 119950 gives 50, within the 100 ms window, so finalCount is cycleCount + 1;
            // usedTime 90000 gives 30000 and the count is kept.
            long fromTotal = Math.abs(120000L - usedTime);
            AppLog.logFormat("onAnimationEnd,fromTotal:%d", fromTotal);
            // A session that ran close to the full duration counts the last cycle too
            int finalCount = fromTotal <= 100L ? count + 1 : count;
            BreathRecord record = new BreathRecord();
            record.setBreathCount(finalCount);
            record.setUsedTimeMills(usedTime);
            record.markCompleted();
            // The record is published only while the activity reports isAnimating;
            // onBreathAnimationEnd runs either way.
            if (activity.isAnimating) {
                // The shared BreathManager state object is changed in place and then sent as the
                // event payload, so subscribers get that same instance.
                BreathSettings settings = BreathManager.getInstance().state;
                settings.breathRecord = record;
                settings.pageStatus = 2;
                BaseEvent event = new NeedUpdateBreathPageStatusEvent();
                event.payload = settings;
                event.post();
            }
            activity.onBreathAnimationEnd();
        }
        // Cleared on every end, whether or not a callback is set.
        breathInOutView.breathStatus = null;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        super.onAnimationRepeat(animator);
        BreathInOutView breathInOutView = this.view;
        // Each repeat marks one cycle finished; the last cycle ends in onAnimationEnd with no
        // repeat, which is why onAnimationEnd may add one.
        breathInOutView.cycleCount++;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        BreathInOutView breathInOutView = this.view;
        // Counters restart on each run so a reused view carries over no cycles or timing.
        breathInOutView.cycleCount = 0;
        breathInOutView.startTime = System.currentTimeMillis();
        BreathInOutView.BreathCallback breathCallback = breathInOutView.breathCallback;
        if (breathCallback != null) {
            BaseActivity activity = ((BreathActivity.OnBreathListener) breathCallback).activity;
            ((BreathFragmentBinding) activity.binding).breathView.setShowProgressDot(true);
            ((BreathFragmentBinding) activity.binding).pager.primaryText.setVisibility(4);
            ((ImageView) ((BreathFragmentBinding) activity.binding).doingControls.subtitleText).setImageResource(R.mipmap.ic_pause);
            ((BreathFragmentBinding) activity.binding).pager.secondaryText.setText(R.string.ready_to_breath_in);
        }
        // Pause bookkeeping restarts too; onAnimationEnd subtracts pausedMillis from the elapsed
        // time.
        breathInOutView.pauseStart = 0L;
        breathInOutView.pausedMillis = 0L;
    }
}
