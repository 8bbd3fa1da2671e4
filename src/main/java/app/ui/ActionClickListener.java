/*
 * Dispatches a click on kind, casting target and extra to the types that branch expects, so the
 * constructor's kind must match the objects passed. Kind 0 is a scene item in a list adapter; its
 * listener's own kind picks either a theme dialog or the main activity as the handler. Kind 1
 * picks a breath mode, and kind 2 confirms quitting a breath session, where a PickerListener's
 * kind chooses which breath activity to stop. Scene and mode choices are sent out as events posted
 * on the shared event bus, and several steps log analytics.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.sleep.ui.PickerListener;

import app.dialog.BreathModeDialog;
import app.dialog.QuitBreathDialog;
import app.dialog.SoundsThemeDialog;
import listener.ItemClickListener;
import app.sleep.model.BreathExercise;
import app.sleep.model.SleepPlayback;
import app.sleep.model.SoundsScene;
import app.sleep.ui.PlayerViewModel;
import app.sleep.ui.ScenePlayRunnable;
import app.sleep.ui.SleepActionRunnable;
import app.sounds.SoundsSceneManager;
import app.ui.binding.BreathFragmentBinding;
import app.util.AdHelper;
import app.util.AnalyticsUtil;

import breath.BreathManager;

import com.torvavel.sweetsleep.breath.BreathCycleState;
import com.torvavel.sweetsleep.breath.BreathStartActivity;
import com.torvavel.sweetsleep.event.BreathModeChooseEvent;
import com.torvavel.sweetsleep.event.SoundsSceneItemClickEvent;
import com.torvavel.sweetsleep.ui.BreathActivity;
import com.torvavel.sweetsleep.ui.BreathInOutView;
import com.torvavel.sweetsleep.ui.MainActivityNew;
import com.torvavel.sweetsleep.ui.SoundsPlayerActivity;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0, 1 or 2 makes a click do nothing.
     */
    public final int kind;
    public final Object target;
    public final Object extra;

    public ActionClickListener(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                {
                    // If the adapter has no listener set, the click is ignored.
                    BaseListAdapter.ItemListener listener = ((BaseListAdapter) target).listener;
                    if (listener != null) {
                        ItemClickListener clickListener = (ItemClickListener) listener;
                        int listenerKind = clickListener.kind;
                        Object owner = clickListener.target;
                        switch (listenerKind) {
                            // Kind 12 means the owner is a theme dialog: it is closed, and the
                            // chosen scene is posted as an event for other screens to handle.
                            case 12:
                                {
                                    Dialog dialog = (SoundsThemeDialog) owner;
                                    SoundsScene scene = (SoundsScene) extra;
                                    dialog.dismiss();
                                    BaseEvent event = new SoundsSceneItemClickEvent();
                                    event.payload = scene;
                                    event.post();
                                    break;
                                }
                            // Every other listener kind treats the owner as the main activity and
                            // starts or switches scene playback from there.
                            default:
                                {
                                    MainActivityNew activity = (MainActivityNew) owner;
                                    SoundsScene scene = (SoundsScene) extra;
                                    PlayerViewModel viewModel = (PlayerViewModel) activity.viewModel;
                                    SleepPlayback playback = SoundsSceneManager.getInstance().player;
                                    // The shared player's state is loaded before its current scene
                                    // name is read and replaced.
                                    playback.load();
                                    String sceneName = scene.getName();
                                    String currentScene = playback.getSceneName();
                                    // The tapped scene is stored right away, while currentScene
                                    // keeps the previous name for the comparisons below.
                                    playback.setSceneName(sceneName);
                                    boolean sceneChanged = !sceneName.equals(currentScene);
                                    Runnable runnable;
                                    boolean needsAction;
                                    // When nothing is playing or paused, a kind 0
                                    // SleepActionRunnable is prepared. When the player is busy
                                    // with the same scene, no action is needed. A different scene
                                    // gets kind 1. For example, tapping the scene that is already
                                    // playing opens the player screen directly.
                                    if (!playback.isPlaying() && !playback.isPaused()) {
                                        if (playback.isPaused()) {
                                            runnable = null;
                                            needsAction = false;
                                        } else {
                                            runnable = new SleepActionRunnable(playback, activity, 0);
                                            needsAction = true;
                                        }
                                    } else if (sceneName.equals(currentScene)) {
                                        runnable = null;
                                        needsAction = false;
                                    } else {
                                        runnable = new SleepActionRunnable(playback, activity, 1);
                                        needsAction = true;
                                    }
                                    if (needsAction) {
                                        // Pause the running scene before handing over to the next step
                                        boolean wasPlaying;
                                        // A playing scene is paused first, and whether it was
                                        // playing is passed on, so ScenePlayRunnable can act on
                                        // that state once AdHelper.showAdThen has run.
                                        if (playback.isPlaying()) {
                                            playback.pause(activity);
                                            wasPlaying = true;
                                        } else {
                                            wasPlaying = false;
                                        }
                                        AdHelper.showAdThen(activity, new ScenePlayRunnable(viewModel, runnable, wasPlaying,
                                                playback, activity, sceneName, sceneChanged));
                                    } else {
                                        // Only reached when the tapped scene matches the current
                                        // one, so isSceneChange is false here.
                                        activity.startActivity(new Intent(activity, SoundsPlayerActivity.class)
                                                .putExtra("sceneName", sceneName).putExtra("isSceneChange", sceneChanged));
                                    }
                                    // The theme click is tracked on both paths.
                                    AnalyticsUtil.SoundThemeTracker.trackThemeClick(sceneName);
                                    break;
                                }
                        }
                    }
                    return;
                }
            case 1:
                {
                    // Kind 1: target is the mode dialog's adapter and extra is the chosen
                    // exercise.
                    BreathModeDialog.ModeAdapter adapter = (BreathModeDialog.ModeAdapter) target;
                    BreathExercise exercise = (BreathExercise) extra;
                    BaseEvent event = new BreathModeChooseEvent();
                    event.payload = exercise;
                    // The choice is posted before the dialog is dismissed.
                    event.post();
                    adapter.dialog.dismiss();
                    // Goal ordinals 0 to 3 each log their own start-click event; any other ordinal
                    // logs nothing.
                    int ordinal = exercise.goal.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal == 3) {
                                    AnalyticsUtil.logEvent("BreathTabEnergize_Click",
                                            "Breath tab\u70b9\u51fbEnergize Mode Start\u6309\u94ae");
                                }
                            } else {
                                AnalyticsUtil.logEvent("BreathTabRestore_Click",
                                        "Breath tab\u70b9\u51fbRestore Mode Start\u6309\u94ae");
                            }
                        } else {
                            AnalyticsUtil.logEvent("BreathTabBalance_Click",
                                    "Breath tab\u70b9\u51fbBalance Mode Start\u6309\u94ae");
                        }
                    } else {
                        AnalyticsUtil.logEvent("BreathTabRelax_Click",
                                "Breath tab\u70b9\u51fbRelax Mode Start\u6309\u94ae");
                    }
                    return;
                }
            case 2:
                {
                    // Kind 2: target is the quit dialog and extra is the listener that says which
                    // activity is quitting.
                    Dialog dialog = (QuitBreathDialog) target;
                    QuitBreathDialog.QuitBreathListener quitListener = (QuitBreathDialog.QuitBreathListener) extra;
                    // Logged for every quit, before the owner is known.
                    AnalyticsUtil.logEvent("BreathQuit_Click",
                            "\u547c\u5438\u8fc7\u7a0b\u9000\u51fa\u5f39\u7a97\u70b9\u51fb I'm Done \u7684\u7528\u6237");
                    PickerListener quitCallback = (PickerListener) quitListener;
                    int callbackKind = quitCallback.kind;
                    Object owner = quitCallback.owner;
                    switch (callbackKind) {
                        // Kind 9 means the owner is the breathing-start screen.
                        case 9:
                            {
                                BreathStartActivity activity = (BreathStartActivity) owner;
                                // Before the cycle animation starts (countdown included), quitting
                                // just finishes the activity. Otherwise only the cycle animation is
                                // stopped, and its end opens the result screen.
                                if (activity.cycleTracker.animator == null) {
                                    activity.finish();
                                    break;
                                }
                                // The cycle animator is cancelled and only its update listeners
                                // are removed. The field is then nulled, so a later quit takes the
                                // finish() path above.
                                BreathCycleState cycleState = activity.cycleTracker;
                                ValueAnimator animator = cycleState.animator;
                                if (animator != null) {
                                    animator.cancel();
                                    cycleState.animator.removeAllUpdateListeners();
                                    cycleState.animator = null;
                                }
                                break;
                            }
                        default:
                            {
                                // Any other callback kind treats the owner as the breath activity.
                                BreathActivity activity = (BreathActivity) owner;
                                // While breathing, only the animation stops (its end shows the
                                // end panel). Otherwise breathing is stopped and reset first.
                                if (activity.isAnimating) {
                                    BreathInOutView breathView = ((BreathFragmentBinding) activity.binding).breathView;
                                    ValueAnimator animator = breathView.animator;
                                    if (animator != null) {
                                        animator.cancel();
                                        breathView.animator.removeAllUpdateListeners();
                                        breathView.animator = null;
                                    }
                                    break;
                                }
                                // Clears the animating flag and the shared breath state before the
                                // view is reset.
                                activity.isAnimating = false;
                                BreathManager.resetBreathState();
                                activity.resetBreath();
                                activity.resetBreath();
                                // The view's animator is also stopped and released so no frame
                                // updates keep arriving after the reset.
                                BreathInOutView breathView = ((BreathFragmentBinding) activity.binding).breathView;
                                ValueAnimator animator = breathView.animator;
                                if (animator != null) {
                                    animator.cancel();
                                    breathView.animator.removeAllUpdateListeners();
                                    breathView.animator = null;
                                }
                                break;
                            }
                    }
                    // The dialog closes after every quit path, including the one that finishes the
                    // activity.
                    dialog.dismiss();
                    return;
                }
        }
    }
}
