/*
 * Handles the timer dialog's buttons. Kind 0 starts a timer from the clicked preset and closes the
 * dialog. Any other kind saves a zero duration, refreshes the dialog's current-timer row and
 * starts the player service.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import app.sounds.SoundsSceneManager;
import app.sleep.model.SleepPlayback;

public final class TimerClickListener implements View.OnClickListener {
    public final int kind;
    public final TimerDurationDialog dialog;

    public TimerClickListener(TimerDurationDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        TimerDurationDialog dialog = this.dialog;
        switch (kind) {
            case 0: {
                dialog.getClass();
                // the clicked view's tag holds the duration in minutes
                TimerDurationDialog.startTimer(Integer.parseInt(v.getTag().toString()) * 60000L);
                dialog.hide();
                break;
            }
            default:
                dialog.getClass();
                SleepPlayback playback = SoundsSceneManager.getInstance().player;
                // The cleared duration is saved before refreshCountdownVisibility, which reloads
                // the player before it checks hasDuration().
                playback.setPlayTimeDurationTime(0L);
                playback.save();
                dialog.refreshCountdownVisibility();
                SoundsSceneManager manager = SoundsSceneManager.getInstance();
                Context context = dialog.getContext();
                manager.getClass();
                SoundsSceneManager.startPlayerService(context);
                break;
        }
    }
}
