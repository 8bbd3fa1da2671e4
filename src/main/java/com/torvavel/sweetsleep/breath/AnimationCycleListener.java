/*
 * Turns a breathing animation's lifecycle into a session result. Start resets the BreathCycleState
 * it was given, each repeat adds one to its count, and end measures the elapsed time. End then
 * builds a completed BreathRecord, opens BreathResultActivity with it and posts a delayed
 * SceneTaskRunnable for the activity's CycleCallback. The state's listener must be a
 * BreathStartActivity.CycleCallback, because end casts it to that type. Cancel only logs.
 */
package com.torvavel.sweetsleep.breath;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.sleep.ui.SceneTaskRunnable;

import app.util.AppLog;

import app.sleep.model.BreathRecord;

public final class AnimationCycleListener extends AnimatorListenerAdapter {
    public final BreathCycleState state;

    public AnimationCycleListener(BreathCycleState state) {
        this.state = state;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Resetting at start keeps a reused state object from carrying the count or pause total of
        // an earlier run.
        state.count = 0;
        state.startTime = System.currentTimeMillis();
        state.pausedMillis = 0L;
    }
    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        long usedTime = System.currentTimeMillis() - this.state.startTime;
        // Integer division truncates the seconds, so 119950 ms is logged as 119 s.
        AppLog.logInfo("onAnimationEnd:count:%d,usedTime:%d (s)", this.state.count, usedTime / 1000);
        if (this.state.listener != null) {
            int count = this.state.count;
            BreathStartActivity.CycleCallback callback = (BreathStartActivity.CycleCallback) this.state.listener;
            // 120000 ms is the two-minute session length, the same maximum BreathStartActivity
            // gives the progress view. Example: count 11 after 119950 ms gives fromTotal 50, so
            // repeatCount becomes 12; after 90000 ms fromTotal is 30000 and repeatCount stays 11.
            long fromTotal = Math.abs(120000L - usedTime);
            int repeatCount = count;
            // A run that lasted the full session also counts the last breath.
            if (fromTotal <= 100L) {
                repeatCount++;
            }
            AppLog.logInfo("onAnimationEnd,repeatCount:%d,fromTotal:%d", repeatCount, fromTotal);
            BreathRecord breathRecord = new BreathRecord();
            breathRecord.setBreathCount(repeatCount);
            breathRecord.setUsedTimeMills(usedTime);
            breathRecord.markCompleted();
            Context ctx = callback.host;
            // The key "result" is the one BreathResultActivity reads the record from.
            ctx.startActivity(new Intent(ctx, BreathResultActivity.class).putExtra("result", breathRecord));
            SceneTaskRunnable delayedTask = new SceneTaskRunnable(callback, 20);
            Handler handler = new Handler(Looper.getMainLooper());
            try {
                // The task runs on the main looper one second after the result screen has been
                // requested.
                handler.postDelayed(delayedTask, 1000L);
            } catch (Exception e) {
                e.getMessage();
            }
        }
        // The phase is cleared whether or not a listener was set.
        this.state.mode = null;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
        BreathCycleState breathCycleState = this.state;
        // Only repeats are counted, not the first pass, which is why a full-length run adds one at
        // the end.
        breathCycleState.count = breathCycleState.count + 1;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        long usedTime = System.currentTimeMillis() - this.state.startTime;
        AppLog.logInfo("onAnimationCancel:count:%d,usedTime:%d (s)", this.state.count, usedTime / 1000);
    }

}
