/*
 * Passes a whole-second count to the activity that owns the countdown callback, through
 * showReadyCount.
 */
package app.sleep.ui;

import com.torvavel.sweetsleep.ui.BreathActivity.CountDownCallback;

public final class CountdownTickRunnable implements Runnable {

    public final long elapsedMillis;

    public final CountDownCallback timer;

    public CountdownTickRunnable(CountDownCallback timer, long elapsedMillis) {
        this.timer = timer;
        this.elapsedMillis = elapsedMillis;
    }

    @Override
    public final void run() {
        CountDownCallback readyTimer = timer;
        readyTimer.getClass();
        // Integer division truncates, so 2,999 ms shows 2 and anything under 1,000 shows 0.
        int readySeconds = (int) (elapsedMillis / 1000);

        readyTimer.outer.showReadyCount(readySeconds);
    }
}
