/*
 * Turns each animation frame into a breathing phase and a progress within that phase. The animated
 * value, a fraction of one cycle, is matched to a keyframe segment by BreathManager.findSegment.
 * The owner's mode is then updated and a phase change is flagged. The result goes to a
 * BreathStatusUpdater, which runs at once on the main thread or is posted to it from any other
 * thread.
 */
package breath;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;

import app.sleep.model.BreathKeyframe;
import app.sleep.model.BreathPhase;

import com.torvavel.sweetsleep.breath.BreathCycleState;

import java.util.List;

/**
 * 根据动画进度找到当前所处的呼吸阶段,计算阶段内进度,并在主线程刷新状态
 */
public final class BreathAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final BreathCycleState owner;
    public final float cycleLength;
    public final List segments;

    public BreathAnimationUpdater(BreathCycleState owner,
                                  float cycleLength,
                                  List segments) {
        this.owner = owner;
        this.cycleLength = cycleLength;
        this.segments = segments;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        BreathCycleState breathCycleState = this.owner;
        Float animatedValue = (Float) animation.getAnimatedValue();
        float value = animatedValue.floatValue();
        // The fraction is scaled into cycle units here, but the segment lookup below still uses
        // the raw fraction, because keyframe bounds are fractions.
        value *= this.cycleLength;
        BreathKeyframe seg = BreathManager.findSegment(this.segments, animatedValue);

        // findSegment needs the value to be strictly above a segment's start, so a frame at
        // exactly 0 matches nothing. Such a frame is dropped, and the mode and screen stay as they
        // were.
        if (seg != null) {
            BreathPhase newPhase = seg.phase;

            BreathPhase currPhase = breathCycleState.mode;
            // With no previous mode, as on the first matched frame, the frame counts as a change,
            // so the first phase also triggers its vibration and sound.
            boolean isChange = true;
            if (currPhase != null) {
                isChange = currPhase != newPhase;
            }

            breathCycleState.mode = newPhase;
            float segStart = seg.startScale;
            float progress;

            // Progress within the phase: with the 4-2-4 keyframes and a cycleLength of 10, a
            // fraction of 0.5 falls in hold (0.4–0.6), so value is 5 and progress is (5 − 4) / (2)
            // = 0.5. cycleLength cancels out of the ratio.
            progress = (value - segStart * this.cycleLength) / ((seg.endScale - segStart) * this.cycleLength);
            if (breathCycleState.listener != null) {
                // Elapsed time is the current time minus startTime and minus pausedMillis.
                BreathStatusUpdater runnable = new BreathStatusUpdater(breathCycleState, progress, animatedValue, isChange, System.currentTimeMillis() - breathCycleState.startTime - breathCycleState.pausedMillis);
                // Views may be touched only on the main thread, so the update runs inline there
                // and is posted to a main-looper Handler otherwise.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    runnable.run();
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    try {
                        handler.post(runnable);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        }
    }
}
