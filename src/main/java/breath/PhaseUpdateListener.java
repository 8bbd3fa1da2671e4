package breath;

import android.animation.ValueAnimator;

import app.sleep.model.BreathKeyframe;
import app.ui.binding.BreathProgressBinding;

import com.torvavel.sweetsleep.breath.BreathStartActivity;

import java.util.List;

/**
 * While the mode's Lottie preview plays, the status label names the phase at its progress. Once a
 * session runs (countdown included), BreathStatusUpdater owns the label.
 */
public final class PhaseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BreathStartActivity activity;
    public final List keyframes;

    public PhaseUpdateListener(BreathStartActivity activity, List<BreathKeyframe> keyframes) {
        this.activity = activity;
        this.keyframes = keyframes;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        BreathProgressBinding binding = (BreathProgressBinding) activity.binding;
        if (activity.isRunning) {
            return;
        }
        BreathKeyframe segment = BreathManager.findSegment(keyframes, binding.animationView.getProgress());
        if (segment != null) {
            binding.titleText.setText(BreathManager.statusLabel(segment.phase));
        }
    }
}
