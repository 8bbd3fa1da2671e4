/*
 * Turns flings on a BaseContentView into calls on that view: a left fling goes to onDataBound, a
 * right fling to onEnter and an upward fling to onExit. onDown claims the gesture only when the
 * view is an AlarmDialogView, and single taps are claimed when the view says it is consuming
 * touches.
 */
package app.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.torvavel.common.base.BaseContentView;
import com.torvavel.sweetsleep.widget.AlarmDialogView;

public final class SwipeGestureListener implements GestureDetector.OnGestureListener {
    public final BaseContentView view;

    public SwipeGestureListener(BaseContentView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return view instanceof AlarmDialogView;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return view.isConsumingTouches();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Horizontal movement is checked first, with a 50 px threshold. For example, a fling from
        // x 300 to x 200 moves 100 px and calls onDataBound even if it also moved further
        // vertically. A downward fling triggers nothing.
        if (e1.getX() - e2.getX() > 50) {
            view.onDataBound();
        } else if (e2.getX() - e1.getX() > 50) {
            view.onEnter();
        } else if (e1.getY() - e2.getY() > 50) {
            view.onExit();
        }
        return false;
    }
}
