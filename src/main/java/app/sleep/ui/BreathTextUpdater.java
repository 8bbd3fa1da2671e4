/*
 * Runs on the main thread with a snapshot from the animator listener. It writes the current phase
 * as text, shows the time left, and plays the phase sound when the phase has just changed. It
 * reaches the activity through the OnBreathListener set as the view's callback.
 */
package app.sleep.ui;

import app.util.AppLog;
import app.sleep.model.BreathPhase;
import app.ui.binding.BreathFragmentBinding;

import com.torvavel.sweetsleep.ui.BreathActivity;
import com.torvavel.sweetsleep.ui.BreathActivity.OnBreathListener;
import com.torvavel.sweetsleep.ui.BreathInOutView;

public final class BreathTextUpdater implements Runnable {
    public final BreathInOutView view;

    public final boolean playSound;

    public final long elapsedMillis;

    public BreathTextUpdater(BreathInOutView view, boolean playSound, long elapsedMillis) {
        this.view = view;
        this.playSound = playSound;
        this.elapsedMillis = elapsedMillis;
    }

    @Override
    public final void run() {
        BreathInOutView.BreathCallback viewCallback = view.breathCallback;
        
        BreathPhase shownPhase = view.breathStatus;
        
        // breathCallback is expected to be a non-null OnBreathListener; otherwise the cast or
        // getClass() throws.
        OnBreathListener breathListener = (OnBreathListener)viewCallback;
        breathListener.getClass();

        BreathActivity activity =  breathListener.activity;
        // Nothing updates unless the binding, the phase and the pager all exist.
        if(activity.binding != null && shownPhase != null && ((BreathFragmentBinding )activity.binding).pager != null ) {
            // Ordinals 0, 1 and 2 set the in, out and hold labels. Any other ordinal keeps the old
            // label but still updates the time.
            switch (shownPhase.ordinal()) {
                case 0:                    
                    ((BreathFragmentBinding)activity.binding).pager.secondaryText.setText("Breath In");
                    break;
                case 1:
                    ((BreathFragmentBinding)activity.binding).pager.secondaryText.setText("Breath Out");
                    break;
                case 2:
                    ((BreathFragmentBinding)activity.binding).pager.secondaryText.setText("Hold");
                    break;
            }
            
            ((BreathFragmentBinding)activity.binding).doingControls.titleText.setText(AppLog.formatDuration(120000L - elapsedMillis));
            
            // playSound is true only on a phase change, so each phase's sound starts once. The
            // time shown is 120,000 ms less the elapsed time: 45,000 elapsed leaves 75,000.
            if (playSound) {            
                ((SoundPoolViewModel)activity.viewModel).playPhase(shownPhase);
            }
        }
        
    }
    

}
