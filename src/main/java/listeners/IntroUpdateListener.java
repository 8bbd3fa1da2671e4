package listeners;

import android.animation.ValueAnimator;

import app.ui.binding.BreathFragmentBinding;

import com.torvavel.sweetsleep.ui.BreathActivity;

/**
 * The legacy breath screen's intro (values 1 → 0 → 1.2): the start panel fades out, the session
 * panel (sessionShown is already set) replaces it at the bottom of the fade and fades in.
 */
public final class IntroUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BreathActivity activity;

    // kind: 2, the legacy breath intro (the only one).
    public IntroUpdateListener(BreathActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (animation.getAnimatedFraction() >= 0.5F) {
            activity.updatePageVisibility();
        }
        ((BreathFragmentBinding) activity.binding).startAndDoingLayout.setAlpha(Math.min(1.0F, (float) animation.getAnimatedValue()));
    }
}
