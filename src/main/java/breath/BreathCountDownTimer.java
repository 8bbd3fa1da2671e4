package breath;

import android.animation.ValueAnimator;
import android.os.CountDownTimer;
import android.view.animation.LinearInterpolator;

import app.ui.binding.BreathProgressBinding;

import com.torvavel.sweetsleep.breath.AnimationCycleListener;
import com.torvavel.sweetsleep.breath.BreathCycleState;
import com.torvavel.sweetsleep.breath.BreathStartActivity;

/**
 * The 3-second countdown before a session: each tick shows the seconds left in the status label,
 * the finish shows the session controls and starts the 2-minute cycle animator.
 */
public final class BreathCountDownTimer extends CountDownTimer {
    public final BreathStartActivity activity;

    public BreathCountDownTimer(BreathStartActivity activity) {
        super(3000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Rounded up, so the ticks show 3, 2, 1.
        ((BreathProgressBinding) activity.binding).titleText.setText(String.valueOf((millisUntilFinished + 999) / 1000));
    }

    @Override
    public final void onFinish() {
        activity.updateControlVisibility();
        // From here the cycle animator sets the Lottie progress.
        ((BreathProgressBinding) activity.binding).animationView.pauseAnimation();
        // As BreathActivity.startBreathAnimation: one run is one breath of 60 / speed seconds, and
        // 2 * speed runs fill the 2 minutes.
        int speed = activity.cycleState.getBreathSpeed();
        float cycleTimeSeconds = 60.0F / speed;
        BreathCycleState tracker = activity.cycleTracker;
        tracker.animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        tracker.animator.setInterpolator(new LinearInterpolator());
        tracker.animator.addListener(new AnimationCycleListener(tracker));
        tracker.animator.addUpdateListener(new BreathAnimationUpdater(tracker, cycleTimeSeconds, activity.selectedMode.phases));
        tracker.animator.setRepeatCount(2 * speed - 1);
        tracker.animator.setDuration((long) (cycleTimeSeconds * 1000.0F));
        tracker.animator.start();
    }
}
