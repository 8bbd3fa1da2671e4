/*
 * Handles taps on the breath screen and picks what to do from the action code given at
 * construction. Starting an exercise clears speedChanged, preloads an interstitial if needed, runs
 * the intro animation and pauses any playing sound scene. Pause and resume work on
 * activity.breathState and on the BreathInOutView animator. They record pause times so that
 * elapsed time skips paused spans.
 */
package app.sleep.ui;

import android.view.View;


import app.ads.InterstitialManager;
import app.dialog.QuitBreathDialog;
import app.sleep.model.BreathExercise;
import app.sleep.model.BreathGoal;
import app.sleep.model.SleepPlayback;
import app.sounds.SoundsSceneManager;
import app.ui.binding.BreathFragmentBinding;
import app.util.AdHelper;
import app.util.AnalyticsUtil;

import com.torvavel.qualera.FlowLinear;
import com.torvavel.sweetsleep.ui.BreathActivity;
import com.torvavel.sweetsleep.ui.BreathInOutView;

/**
 * One listener serves several buttons. Action 0 opens the quit dialog, 1 starts the exercise, 2
 * opens a speed dialog (energize has its own), 3 toggles pause, and any other action shows an ad
 * and then resets breath state.
 */
public final class BreathActionClickListener implements View.OnClickListener {
    public final int action;

    public final BreathActivity activity;

    public BreathActionClickListener(BreathActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // i_ is reused: case 2 keeps a goal flag in it, and case 3 keeps the current breath state.
        int i_ = 0;
        switch (action) {
            case 0:
                QuitBreathDialog dialog = new QuitBreathDialog(activity);
                dialog.showWithListener(new PickerListener(activity, 10));
                return;
            case 1:
                // BreathDismissListener restarts the countdown only when speedChanged is set.
                // Clearing it here keeps an earlier speed change from doing so.
                activity.speedChanged = false;
                AnalyticsUtil.logEvent("BreathStart_Click", "\u5f00\u59cb\u4efb\u610f\u547c\u5438\u6a21\u5f0f");

                // The interstitial is preloaded only when none is ready and
                // FlowLinear.adEnable is set.
                if(!AdHelper.isAdReady()) {
                    InterstitialManager manager = InterstitialManager.getInstance();
                    if(FlowLinear.adEnable) {
                        manager.loadAd();
                    }
                }

                activity.sessionShown = true;
                activity.startIntroAnimation(true);
            
                SleepPlayback viewModel = SoundsSceneManager.getInstance().player;
                // The shared scene player is loaded first; if it is playing, it is paused for the
                // exercise.
                viewModel.load();
                
                if(viewModel.isPlaying()) {
                    viewModel.pause(activity);
                }
                return;
            case 2:
                BreathExercise exercise = activity.breathConfig.exercise;
                // Only an ENERGIZE goal opens energizeSpeedDialog. Any other goal, or no exercise at all,
                // opens speedDialog.
                if (exercise != null && exercise.goal == BreathGoal.ENERGIZE) {
                    i_ = 1;
                } else {
                    i_ = 0;
                }

                if (i_ != 0) {
                    activity.energizeSpeedDialog.show();
                } else {
                    activity.speedDialog.show();
                }
                return;
            case 3:
                // While isCounting is set, a tap does nothing, not even the icon update.
                if(!activity.isCounting) {
                    i_ = activity.breathState;
            
                    // State 1 pauses and moves to 2, state 2 resumes and moves to 1, and state 3
                    // starts a fresh animation and moves to 1. Any other state is left as it is.
                    switch (i_) {
                        case 1:
                            activity.breathState = 2;
            
                            BreathFragmentBinding binding = (BreathFragmentBinding) activity.binding;
                
                            BreathInOutView pausingView = binding.breathView;
                            // If no animator exists yet, only breathState changes.
                            if (pausingView.animator != null) {
                                // pauseStart is read back on resume to measure how long the pause
                                // lasted.
                                pausingView.pauseStart = System.currentTimeMillis();
                
                                pausingView.animator.pause();
                            }
                            break;
                        case 2:
                            activity.breathState = 1;
                    
                            BreathFragmentBinding resumeBinding = (BreathFragmentBinding) activity.binding;
                        
                            BreathInOutView resumingView = resumeBinding.breathView;
                            if (resumingView.animator != null) {
                                long pausedBefore = resumingView.pausedMillis;
                                // The pause length is added to pausedMillis, so elapsed time (now -
                                // startTime - pausedMillis) excludes pauses. For example, paused at
                                // 10,000 and resumed at 13,000 with pausedMillis 2,000 gives 5,000.
                                resumingView.pausedMillis = ((System.currentTimeMillis() - resumingView.pauseStart) + pausedBefore);
                                resumingView.animator.resume();
                            } 
                            break;
                        case 3:
                            activity.breathState = 1;
                            activity.startBreathAnimation();
                            break;
                    }
                    
                    // Runs after every state, even one that matched no case, so the icon follows
                    // breathState as it stands after the switch.
                    activity.updatePlayIcon();
                } 
                return;
            default:
                AdHelper.showAdThen(activity, new BreathResetRunnable());
                return;
        }          
    }
}
