/*
 * Drives the breathing circle on each animator frame. It finds the keyframe whose scale range
 * holds the animated value, resizes the circles and places the progress dot by that frame's
 * progress, then redraws. When a breath callback is set, it also runs a text update: inline on the
 * main thread, or posted to it from any other thread. The update carries whether the phase just
 * changed.
 */
package app.sleep.ui;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;

import app.sleep.model.BreathKeyframe;
import app.sleep.model.BreathPhase;

import com.torvavel.sweetsleep.ui.BreathInOutView;

import java.util.Iterator;
import java.util.List;

public final class BreathAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * scale multiplies both the value and the keyframe bounds, so it cancels out of progress.
     */
    public final float scale;

    public final BreathInOutView view;

    public final List phases;

    public BreathAnimatorListener(BreathInOutView view, float scale, List phases) {
        this.view = view;
        this.scale = scale;
        this.phases = phases;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        BreathInOutView circleView = view;
        
        float animatedValue = (float)animation.getAnimatedValue();
        float scaledValue = scale * animatedValue;
        
        BreathKeyframe result = null;
        Iterator iterator_ = phases.iterator();
        while(true) {
            if(iterator_.hasNext()) {
                BreathKeyframe phase = (BreathKeyframe) iterator_.next();
                // Ranges are open at the start and closed at the end, so a value equal to a
                // keyframe's startScale matches only the frame before it. A value in no range
                // leaves the view unchanged and skips invalidate.
                if(animatedValue > phase.startScale && animatedValue <= phase.endScale) {
                    result = phase;
                    break;
                }
            } else {
                break;
            }
        }
        
        if (result != null) {
            float offset = result.startScale * scale;
            float range = (result.endScale - result.startScale) * scale;
            float alphaDelta = result.endAlpha - result.startAlpha;
            BreathPhase framePhase = result.phase;
            BreathPhase shownPhase = circleView.breathStatus;
            // phaseChanged is true on the first matched frame and whenever the phase differs from
            // the one shown. It becomes BreathTextUpdater's playSound flag.
            boolean phaseChanged = shownPhase == null || shownPhase != framePhase;
            circleView.breathStatus = framePhase;
            // progress runs from 0 to 1 across the keyframe. For startScale 0.2, endScale 0.6 and
            // a value of 0.4 it is (0.4 - 0.2) / 0.4 = 0.5. A matched range always has endScale
            // above startScale, so range is never zero.
            float progress = (scaledValue - offset) / range;
            // ordinal 0 grows the circles from 80% to full size, ordinal 1 shrinks them back
            switch (framePhase.ordinal()) {
                case 0: {
                    float inner = circleView.innerRadius;
                    // At progress 0.5, step is about 0.1: inhaling gives 0.8 + 0.1 = 0.9 of
                    // innerRadius, and exhaling gives 1.0 - 0.1 = 0.9 too. Other ordinals leave
                    // the radii unchanged.
                    float step = 0.19999999F * progress;
                    circleView.centerRadius = inner * step + inner * 0.8F;
                    float base = circleView.normalRadius;
                    circleView.ringRadius = step * base + 0.8F * base;
                    break;
                }
                case 1: {
                    float inner = circleView.innerRadius;
                    float step = 0.19999999F * progress;
                    circleView.centerRadius = inner * 1.0F - inner * step;
                    float base = circleView.normalRadius;
                    circleView.ringRadius = 1.0F * base - step * base;
                    break;
                }
            }
            
            // The third argument blends startAlpha toward endAlpha by progress.
            circleView.placePoint(circleView.progressDot, circleView.middleRadius, (result.startAlpha + (progress * alphaDelta)));
            if (circleView.breathCallback != null) {
                // Elapsed time excludes paused spans, which are accumulated in pausedMillis.
                long elapsedMs = System.currentTimeMillis() - circleView.startTime - circleView.pausedMillis;
                Runnable runnable = new BreathTextUpdater(circleView, phaseChanged, elapsedMs );
        
                boolean onMainThread;
                
                onMainThread = (Looper.myLooper() == Looper.getMainLooper());
                
                if(onMainThread) {
                    runnable.run();
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                
                    try {
                        handler.post(runnable);
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            }
            circleView.invalidate();
        }
    }        

}
