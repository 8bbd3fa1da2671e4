/*
 * Runs a timed breathing session for one chosen exercise. initView finds the exercise named in the
 * "breathModeName" extra, reloads the shared BreathSettings and sets up a swipeable pager of
 * modes. selectMode then points the settings at a mode, restarts the Lottie animation at a speed
 * derived from breaths per minute, posts a BreathModeChooseEvent and loads the phase sounds.
 * initData builds the BreathCycleState whose CycleCallback lets AnimationCycleListener reach this
 * activity and attaches the shared VibrationHelper. onDestroy stops the timer, sounds, vibration
 * and tracker animator.
 */
package com.torvavel.sweetsleep.breath;

import android.animation.ValueAnimator;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;
import app.sleep.ui.PickerListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

import breath.BreathActionClickListener;
import breath.BreathCountDownTimer;
import breath.BreathManager;
import breath.BreathModeAdapter;
import breath.PageChangeListener;
import breath.PhaseUpdateListener;
import breath.VibrationHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.torvavel.common.base.BaseActivity;
import com.torvavel.common.widget.PointIndicatorLayout;
import com.torvavel.sweetsleep.event.BreathModeChooseEvent;
import com.sweet.sleep.R;

import app.ui.binding.BreathProgressBinding;

import app.dialog.QuitBreathDialog;

import app.sleep.listeners.SleepClickListener;

import app.util.AppLog;

import app.sleep.model.BreathExercise;
import app.sleep.model.BreathKeyframe;
import app.sleep.model.BreathSettings;

import app.sleep.ui.SoundPoolViewModel;

import app.ui.binding.TitleBarBinding;

import ui.PageScaleTransformer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BreathStartActivity extends BaseActivity {

    /**
     * Together with sessionStarted, this decides whether back asks for confirmation before quitting.
     */
    public boolean isRunning;


    /**
     * Set in initData; onDestroy reads its vibrator, so it relies on initData having run.
     */
    public VibrationHelper vibrationHelper;

    /**
     * Has to run before any selectMode call, because it fills modes, selectedMode, currentIndex
     * and cycleState, which selectMode and prepareBreathAnimation read.
     */
    @Override
    public final void initView() {
        BreathManager breathManager = BreathManager.getInstance();
        // Names are compared exactly. A missing extra is null and equals no name, so it falls back
        // to the first mode just like an unknown name.
        String modeName = getIntent().getStringExtra("breathModeName");
        BreathExercise foundMode = null;
        Iterator iterator = breathManager.getModes().iterator();
        while (iterator.hasNext()) {
            BreathExercise mode = (BreathExercise) iterator.next();
            if (mode.goal.getName().equals(modeName)) {
                foundMode = mode;
                break;
            }
        }
        selectedMode = foundMode;
        modes = BreathManager.getInstance().getModes();
        if (selectedMode == null) {
            // Falls back to the first mode; with an empty list, get(0) throws.
            selectedMode = modes.get(0);
        }
        currentIndex = modes.indexOf(selectedMode);
        // cycleState is BreathManager's own settings object, so the exercise that selectMode
        // assigns to it can be seen through BreathManager as well.
        cycleState = BreathManager.getInstance().state;
        // Settings are reloaded each time the screen opens, before the first selectMode reads the
        // breath speed from them.
        cycleState.loadSettings();
        // A new screen begins with no session started, so back finishes at once until the flag is
        // set.
        sessionStarted = false;
        ((BreathProgressBinding) binding).viewPager.setAdapter(new BreathModeAdapter(modes, this, 0));
        ((BreathProgressBinding) binding).viewPager.registerOnPageChangeCallback(new PageChangeListener(this));
        ((BreathProgressBinding) binding).pointIndicator.setCurrentIndex(currentIndex);
        ((BreathProgressBinding) binding).pointIndicator.setTotalPointCount(modes.size());
        ((BreathProgressBinding) binding).pointIndicator.buildPoints();
        ((BreathProgressBinding) binding).pointIndicator.afterInit();
        // ViewPager2's first child is its inner RecyclerView. With 24 dp side padding and
        // clipToPadding off, the neighbouring pages show at the edges.
        RecyclerView innerView = (RecyclerView) ((BreathProgressBinding) binding).viewPager.getChildAt(0);
        innerView.setPadding(AppLog.dp2px(24), 0, AppLog.dp2px(24), 0);
        innerView.setClipToPadding(false);
        innerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ((BreathProgressBinding) binding).viewPager.setCurrentItem(currentIndex, true);
        // A new ViewPager2 already shows item 0, so moving to 0 does not change the page; index 0
        // is selected directly here instead.
        if (currentIndex == 0) {
            selectMode(currentIndex);
        }

        // Transformers run in the order added: a 12 dp gap between pages, then
        // PageScaleTransformer. The offscreen limit keeps up to three pages on each side laid out.
        androidx.viewpager2.widget.CompositePageTransformer compositePageTransformer = new androidx.viewpager2.widget.CompositePageTransformer();
        androidx.viewpager2.widget.MarginPageTransformer marginPageTransformer = new androidx.viewpager2.widget.MarginPageTransformer(
                (int) AppLog.dp2px(12)
        );
        compositePageTransformer.addTransformer(marginPageTransformer);
        compositePageTransformer.addTransformer(new PageScaleTransformer());
        ((BreathProgressBinding) binding).viewPager.setPageTransformer(compositePageTransformer);
        ((BreathProgressBinding) binding).viewPager.setNestedScrollingEnabled(false);
        ((BreathProgressBinding) binding).viewPager.setOffscreenPageLimit(3);
    }

    /**
     * Position of selectedMode in modes; it also drives the point indicator.
     */
    public int currentIndex = 0;
    public ArrayList<BreathExercise> modes;
    public BreathExercise selectedMode;
    /**
     * Shared settings from BreathManager. selectMode sets their exercise, and they supply the
     * breaths per minute used for the animation speed.
     */
    public BreathSettings cycleState;
    /**
     * stopSession and onDestroy both cancel the timer and set it to null, so a second call does
     * nothing.
     */
    public BreathCountDownTimer timer;
    /**
     * Created in initData with a CycleCallback listener; onDestroy cancels its animator and drops
     * it.
     */
    public BreathCycleState cycleTracker;
    // Set by Start: a session was started, and its controls replace the mode pager.
    public boolean sessionStarted;

    /**
     * Attaches click handlers to the back icon and two text views, creates cycleTracker with a
     * CycleCallback (the type AnimationCycleListener casts the listener to) and takes the shared
     * VibrationHelper.
     */
    @Override
    public final void initData() {
        ((ImageView) ((BreathProgressBinding) binding).toolsBarBinding.ivBack).setOnClickListener(
                new BreathActionClickListener(this, 0));
        ((BreathProgressBinding) binding).timeText.setOnClickListener(new SleepClickListener(this, 5));
        ((BreathProgressBinding) binding).subtitleText.setOnClickListener(new BreathActionClickListener(this, 1));
        (cycleTracker = new BreathCycleState()).listener = new CycleCallback();
        // VibrationHelper is a shared instance created on first use. Each activity that runs this
        // gives it the application's context, so it keeps no activity.
        if (VibrationHelper.instance == null) {
            VibrationHelper.instance = new VibrationHelper();
        }
        VibrationHelper helper = VibrationHelper.instance;
        helper.context = getApplicationContext();
        this.vibrationHelper = helper;
    }

    @Override
    public final ViewBinding createBinding() {
        View view = LayoutInflater.from(this).inflate(R.layout.breath_start_activity, null, false);
        int id = R.id.breathProgressView;
        BreathProgressView breathProgressView = (BreathProgressView) AppLog.findChildViewById(R.id.breathProgressView, view);
        if (breathProgressView != null) {
            id = R.id.layoutToolsBar;
            View layoutToolsBar = AppLog.findChildViewById(R.id.layoutToolsBar, view);
            if (layoutToolsBar != null) {
                TitleBarBinding titleBarBinding = TitleBarBinding.bind(layoutToolsBar);
                id = R.id.llBreathDoing;
                RelativeLayout llBreathDoing = (RelativeLayout) AppLog.findChildViewById(R.id.llBreathDoing, view);
                if (llBreathDoing != null) {
                    id = R.id.llBreathMode;
                    LinearLayout llBreathMode = (LinearLayout) AppLog.findChildViewById(R.id.llBreathMode, view);
                    if (llBreathMode != null) {
                        id = R.id.lottieView;
                        LottieAnimationView lottieView = (LottieAnimationView) AppLog.findChildViewById(R.id.lottieView, view);
                        if (lottieView != null) {
                            id = R.id.pointIndicatorLayout;
                            PointIndicatorLayout pointIndicatorLayout = (PointIndicatorLayout) AppLog.findChildViewById(
                                    R.id.pointIndicatorLayout, view);
                            if (pointIndicatorLayout != null) {
                                id = R.id.rlAction;
                                if ((RelativeLayout) AppLog.findChildViewById(R.id.rlAction, view) != null) {
                                    id = R.id.rlDetail;
                                    if ((FrameLayout) AppLog.findChildViewById(R.id.rlDetail, view) != null) {
                                        id = R.id.tvBreathModeStatus;
                                        TextView tvBreathModeStatus = (TextView) AppLog.findChildViewById(R.id.tvBreathModeStatus, view);
                                        if (tvBreathModeStatus != null) {
                                            id = R.id.tvDone;
                                            TextView tvDone = (TextView) AppLog.findChildViewById(R.id.tvDone, view);
                                            if (tvDone != null) {
                                                id = R.id.tvSubmit;
                                                TextView tvSubmit = (TextView) AppLog.findChildViewById(R.id.tvSubmit, view);
                                                if (tvSubmit != null) {
                                                    id = R.id.tvTimeProgress;
                                                    TextView tvTimeProgress = (TextView) AppLog.findChildViewById(R.id.tvTimeProgress, view);
                                                    if (tvTimeProgress != null) {
                                                        id = R.id.viewPager;
                                                        ViewPager2 viewPager = (ViewPager2) AppLog.findChildViewById(R.id.viewPager, view);
                                                        if (viewPager != null) {
                                                            return new BreathProgressBinding((ConstraintLayout) view,
                                                                    breathProgressView, titleBarBinding, llBreathDoing,
                                                                    llBreathMode, lottieView, pointIndicatorLayout,
                                                                    tvBreathModeStatus, tvDone, tvSubmit,
                                                                    tvTimeProgress, viewPager);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Reads sessionStarted only when called, so it has to be called again after the flag changes
     * for the views to follow.
     */
    public final void updateControlVisibility() {
        // Once started, subtitleText and container show; before that, timeText and content.
        // INVISIBLE keeps the layout space of the hidden views.
        if (sessionStarted) {
            ((BreathProgressBinding) binding).timeText.setVisibility(View.INVISIBLE);
            ((BreathProgressBinding) binding).content.setVisibility(View.INVISIBLE);
            ((BreathProgressBinding) binding).subtitleText.setVisibility(View.VISIBLE);
            ((BreathProgressBinding) binding).container.setVisibility(View.VISIBLE);
        } else {
            ((BreathProgressBinding) binding).timeText.setVisibility(View.VISIBLE);
            ((BreathProgressBinding) binding).content.setVisibility(View.VISIBLE);
            ((BreathProgressBinding) binding).subtitleText.setVisibility(View.INVISIBLE);
            ((BreathProgressBinding) binding).container.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets the Lottie speed to 8 × breaths per minute / 60, which is 8 divided by the seconds per
     * breath. Example: 6 per minute gives a 10 s cycle and speed 0.8, and 12 per minute gives 5 s
     * and 1.6. It then loads the selected mode's asset, restarts playback at progress 0, sets the
     * progress view's maximum to the 120000 ms session and attaches a PhaseUpdateListener for the
     * mode's phases. selectedMode and cycleState must already be set.
     */
    public final void prepareBreathAnimation() {
        int countOf1Minute = this.cycleState.getBreathSpeed();
        float totalTimeForOneCycle = 60.0f / countOf1Minute;
        LottieAnimationView animationView = ((BreathProgressBinding) binding).animationView;
        animationView.setSpeed((8 * 1.0f) / totalTimeForOneCycle);
        AppLog.logInfo("toStartBreathMode,countOfOneMinute:%d,repeatCount:%d,totalTimeForOneCycle:%.0f,", countOf1Minute, countOf1Minute * 2, totalTimeForOneCycle);
        animationView.setAnimation(selectedMode.animationAsset);
        // Cancelling first makes the next check false, so playAnimation always starts a fresh run.
        if (animationView.isAnimating()) {
            animationView.cancelAnimation();
        }
        if (!animationView.isAnimating()) {
            animationView.playAnimation();
        }
        // Progress is reset after play starts, so the new run begins at the first frame.
        animationView.setProgress(0);
        ((BreathProgressBinding) binding).progressView.setMaxProgress(120000L);
        List<BreathKeyframe> phases = this.selectedMode.phases;
        ((BreathProgressBinding) binding).animationView.removeAllAnimatorListeners();
        ((BreathProgressBinding) binding).animationView.addAnimatorUpdateListener(new PhaseUpdateListener(this, phases));
    }

    /**
     * Back is consumed only when handleBackPress returns true. When that method finishes the
     * activity instead, the key still goes to super.onKeyDown, and other keys go straight there.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && handleBackPress()
                || super.onKeyDown(keyCode, event);
    }

    // Asks before quitting once a session has started.
    public final boolean handleBackPress() {
        // Once a session has started, back opens the quit dialog and is consumed.
        // Otherwise the activity finishes at once.
        if (sessionStarted || isRunning) {
            new QuitBreathDialog(this).showWithListener(new PickerListener(this, 9));
            return true;
        }
        finish();
        return false;
    }

    // Stops a countdown still running.
    public final void stopSession() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    // Stops and frees the phase sounds.
    public final void releaseSession() {
        ((SoundPoolViewModel) viewModel).stopAll();
    }

    @Override
    public final void onDestroy() {
        // Each cleanup step checks for null or cancels idempotently, so resources that were never
        // started are skipped.
        super.onDestroy();
        ((BreathProgressBinding) binding).animationView.clearAnimation();
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        isRunning = false;
        ((SoundPoolViewModel) viewModel).stopAll();
        // The vibrator belongs to the shared helper; cancelling it stops any vibration still
        // running when the screen closes.
        Vibrator vibrator = this.vibrationHelper.vibrator;
        if (vibrator != null) {
            vibrator.cancel();
        }
        BreathCycleState tracker = this.cycleTracker;
        if (tracker != null) {
            ValueAnimator animator = tracker.animator;
            // The animator is cancelled, its update listeners are removed and the reference is
            // dropped, so no further updates reach those listeners.
            if (animator != null) {
                animator.cancel();
                tracker.animator.removeAllUpdateListeners();
                tracker.animator = null;
            }
        }
    }

    @Override
    public final ViewModel createViewModel() {
        return obtainViewModel(SoundPoolViewModel.class);
    }

    /**
     * Order matters here. selectedMode is assigned before prepareBreathAnimation, which reads it,
     * and cycleState.exercise is assigned before loadSounds receives cycleState. An index outside
     * modes makes get throw.
     */
    public final void selectMode(int index) {
        PointIndicatorLayout indicatorLayout = ((BreathProgressBinding) binding).pointIndicator;
        indicatorLayout.setCurrentIndex(index);
        indicatorLayout.afterInit();
        BreathExercise mode = this.modes.get(index);
        this.selectedMode = mode;
        this.cycleState.exercise = mode;
        ((TextView) ((BreathProgressBinding) binding).toolsBarBinding.tvTitle).setText(mode.goal.getName());
        prepareBreathAnimation();

        // Posted after the animation is prepared and carries the exercise that was just selected.
        BreathModeChooseEvent event = new BreathModeChooseEvent();
        event.payload = selectedMode;
        event.post();

        ((SoundPoolViewModel) viewModel).loadSounds(cycleState);
    }

    // Cycle listener tied to this activity; the session end is handled in AnimationCycleListener.
    public final class CycleCallback implements BreathCycleState.CycleListener {
        /**
         * AnimationCycleListener uses host as the Context that launches BreathResultActivity.
         */
        public final BreathStartActivity host = BreathStartActivity.this;
    }
}
