/*
 * On dialog dismissal, restarts the breath countdown in state 1 if the speed was changed. The flag
 * is cleared first, so one change restarts the countdown once.
 */
package app.sleep.ui;

import android.content.DialogInterface;

import com.torvavel.sweetsleep.ui.BreathActivity;

public final class BreathDismissListener implements DialogInterface.OnDismissListener {

    public final BreathActivity activity;

    public BreathDismissListener(BreathActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        BreathActivity activity_ = activity;
        // Without a speed change, the dismissal leaves the exercise as it is.
        if (activity_.speedChanged) {
            activity_.speedChanged =  false;
            
            activity_.breathState  = 1;
            
            activity_.startCountDown();
        }	
    }
}
