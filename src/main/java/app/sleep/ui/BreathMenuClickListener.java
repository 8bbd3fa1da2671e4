package app.sleep.ui;

import android.view.View;

import app.util.AdHelper;

import com.torvavel.sweetsleep.ui.BreathActivity;

/**
 * Action 0 finishes the activity, and actions 1 and 2 both open the mode dialog. Any other
 * action shows an ad and then resets the breath state.
 */
public final class BreathMenuClickListener implements View.OnClickListener {
    public final int action;

    public final BreathActivity activity;

    public BreathMenuClickListener(BreathActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.finish();
                return;
            case 1:
            case 2:
                activity.modeDialog.show();
                return;
            default:
                AdHelper.showAdThen(activity, new BreathResetRunnable());
                return;
        }
    }
}
