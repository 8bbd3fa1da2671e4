/*
 * Applies one animation frame's breathing status to the session screen and must run on the main
 * thread. It logs the values, sets the phase label, moves the animation view during inhale and
 * exhale, advances the elapsed-time bar and shows the remaining time. On a phase change it
 * restarts the vibration pattern picked by the phase's ordinal and asks the sound view model to
 * play that phase.
 */
package breath;

import android.os.Vibrator;

import app.sleep.model.BreathPhase;
import app.sleep.ui.SoundPoolViewModel;
import app.ui.binding.BreathProgressBinding;

import com.torvavel.sweetsleep.breath.BreathCycleState;
import com.torvavel.sweetsleep.breath.BreathStartActivity;

import app.util.AppLog;

/**
 * 把当前呼吸状态、进度和剩余时间刷新到界面上,状态切换时震动并播放提示音
 */
public final class BreathStatusUpdater implements Runnable {

    public final BreathCycleState host;
    /**
     * Progress within the current phase, from BreathAnimationUpdater.
     */
    public final float percent;
    /**
     * Fraction of the whole cycle, used as the animation view's frame.
     */
    public final Float animatedPercent;
    public final boolean statusChanged;
    /**
     * Elapsed session time: the current time minus the start time and minus paused time.
     */
    public final long usedTimeMillis;


    public BreathStatusUpdater(BreathCycleState breathCycleState,
                               float percent,
                               Float animatedPercent,
                               boolean statusChanged,
                               long usedTimeMillis) {
        this.host = breathCycleState;
        this.percent = percent;
        this.animatedPercent = animatedPercent;
        this.statusChanged = statusChanged;
        this.usedTimeMillis = usedTimeMillis;
    }

    @Override
    public final void run() {
        BreathCycleState host = this.host;
        // The listener must be a CycleCallback; any other type throws ClassCastException here.
        BreathStartActivity.CycleCallback callback = (BreathStartActivity.CycleCallback) host.listener;
        BreathPhase status = host.mode;
        float animatedPercent = this.animatedPercent;
        // Dividing by 1000 as a long truncates, so 12,999 ms is logged as 12 s, matching the %d
        // format.
        Object[] args = new Object[]{status.toString(), this.percent, animatedPercent, this.statusChanged, this.usedTimeMillis / 1000};
        AppLog.log("breath start,status:%s,percentValue:%.1f,percentOfPer:%.2f,isChangeStatus:%s,usedTimeMills:%d(s)", args);
        BreathStartActivity activity = callback.host;
        // If the binding or the cycle tracker is null, the screen is left untouched and only the
        // log line above is written.
        if (activity.binding != null && activity.cycleTracker != null) {
            String statusStr;
            statusStr = BreathManager.statusLabel(status);
            ((BreathProgressBinding) activity.binding).titleText.setText(statusStr);
            // During HOLD the animation frame is not changed, so the shape stays where the inhale
            // left it.
            if (status == BreathPhase.IN || status == BreathPhase.OUT) {
                ((BreathProgressBinding) activity.binding).animationView.setProgress(animatedPercent);
            }
            ((BreathProgressBinding) activity.binding).progressView.setProgress(usedTimeMillis);
            ((BreathProgressBinding) activity.binding).progressView.invalidate();
            BreathProgressBinding progressBinding = (BreathProgressBinding) activity.binding;
            // Remaining time is the bar's max minus the elapsed time; for example, a max of 60,000
            // with 15,000 used passes 45,000 to formatTime. This requires the bar's max to be in
            // milliseconds as well.
            progressBinding.hintText.setText(AppLog.formatTime(progressBinding.progressView.getMaxProgress() - usedTimeMillis));
            if (statusChanged) {
                // Ordinal 0 uses INHALE_PATTERN with repeat 0, ordinal 1 uses EXHALE_PATTERN and
                // ordinal 2 uses HOLD_PATTERN, both with repeat −1. Any other ordinal sets no
                // vibration but still plays the sound below.
                int ordinal = status.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            VibrationHelper helper = activity.vibrationHelper;
                            Vibrator vibrator = helper.vibrator;
                            if (vibrator != null) {
                                vibrator.cancel();
                            }

                            helper.repeat = -1;
                            helper.pattern = VibrationHelper.HOLD_PATTERN;
                            helper.vibrate();
                        }
                    } else {
                        VibrationHelper helper = activity.vibrationHelper;
                        Vibrator vibrator = helper.vibrator;
                        if (vibrator != null) {
                            vibrator.cancel();
                        }

                        helper.repeat = -1;
                        helper.pattern = VibrationHelper.EXHALE_PATTERN;
                        helper.vibrate();
                    }
                } else {
                    VibrationHelper helper = activity.vibrationHelper;
                    helper.repeat = 0;
                    helper.pattern = VibrationHelper.INHALE_PATTERN;
                    helper.vibrate();
                }
                ((SoundPoolViewModel) activity.viewModel).playPhase(status);
            }
        }
    }
}
