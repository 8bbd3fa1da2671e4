package app.sleep.listeners;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.ui.DefaultTimeBar;

import com.sweet.sleep.R;

import java.util.Iterator;

public final class TimeBarVisibilityRunnable implements Runnable {
    private final int actionType;
    private final VibrationHelper controller;

    public TimeBarVisibilityRunnable(VibrationHelper controller, int actionType) {
        this.actionType = actionType;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (actionType) {
            case 0:
                controller.hideController();
                break;
            case 1:
                controller.hideAnimator.start();
                break;
            case 2:
                controller.updateVisibility(2);
                break;
            default: {
                VibrationHelper visibilityHelper = controller;
                if (visibilityHelper.topView != null) {
                    visibilityHelper.topView.setVisibility(visibilityHelper.visible ? View.VISIBLE : View.INVISIBLE);
                }
                if (visibilityHelper.timeBar != null) {
                    VibrationHelper controller = visibilityHelper;
                    int normalBottomMargin = controller.context
                            .getResources()
                            .getDimensionPixelSize(R.dimen.exo_styled_progress_margin_bottom);
                    View timeBar = controller.timeBar;
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) timeBar.getLayoutParams();
                    if (params != null) {
                        params.bottomMargin = controller.visible ? 0 : normalBottomMargin;
                        timeBar.setLayoutParams(params);
                    }
                    if (timeBar instanceof DefaultTimeBar) {
                        DefaultTimeBar defaultTimeBar = (DefaultTimeBar) timeBar;
                        if (controller.visible) {
                            ValueAnimator valueAnimator = defaultTimeBar.G;
                            if (valueAnimator.isStarted()) {
                                valueAnimator.cancel();
                            }
                            defaultTimeBar.I = true;
                            defaultTimeBar.H = 0.0F;
                            defaultTimeBar.invalidate(defaultTimeBar.c);
                        } else if (controller.animationState == 1) {
                            ValueAnimator valueAnimator2 = defaultTimeBar.G;
                            if (valueAnimator2.isStarted()) {
                                valueAnimator2.cancel();
                            }
                            defaultTimeBar.I = false;
                            defaultTimeBar.H = 0.0F;
                            defaultTimeBar.invalidate(defaultTimeBar.c);
                        } else if (controller.animationState != 3) {
                            ValueAnimator valueAnimator3 = defaultTimeBar.G;
                            if (valueAnimator3.isStarted()) {
                                valueAnimator3.cancel();
                            }
                            defaultTimeBar.I = false;
                            defaultTimeBar.H = 1.0F;
                            defaultTimeBar.invalidate(defaultTimeBar.c);
                        }
                    }
                }

                Iterator<View> visibilityHelperIterator = visibilityHelper.extraViews.iterator();
                while (visibilityHelperIterator.hasNext()) {
                    View view = visibilityHelperIterator.next();
                    view.setVisibility(!(visibilityHelper.visible && VibrationHelper.isTimeBarView(view)) ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }
    }
}
