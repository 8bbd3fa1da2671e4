/*
 * Runs a guided breathing session, driven by a small state value: 1 while a run is counting down
 * or animating, 3 when idle. Play goes through startIntroAnimation(true), which plays an 800 ms
 * intro. startCountDown then runs a 3 s ready countdown and, if the state is still 1, calls
 * startBreathAnimation. The breath view's animator then runs cycles until it ends or resetBreath
 * cancels it. Settings live in the BreathManager's shared state object, and handlers on the
 * main-thread event bus update it when the mode, either speed or the page status changes.
 * updatePageVisibility switches between the start panels, the running panels and the result panel
 * using isResultShown and sessionShown.
 */
package com.torvavel.sweetsleep.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import app.sleep.ui.PickerListener;

import app.ads.InterstitialManager;
import breath.BreathManager;
import com.torvavel.common.base.BaseActivity;
import com.torvavel.qualera.FlowLinear;
import com.torvavel.sweetsleep.event.BreathModeChooseEvent;
import com.torvavel.sweetsleep.event.BreathSpeedValueChange2Event;
import com.torvavel.sweetsleep.event.BreathSpeedValueChangeEvent;
import com.torvavel.sweetsleep.event.HideMainViewTabEvent;
import com.torvavel.sweetsleep.event.NeedUpdateBreathPageStatusEvent;
import com.torvavel.sweetsleep.widget.BreathModeChooseLayout;
import com.sweet.sleep.R;
import app.ui.binding.BreathFragmentBinding;
import app.ui.binding.CornersLinearBinding;
import app.ui.binding.TwoTextLinearBinding;
import databinding.EndControlBinding;
import app.dialog.BreathModeDialog;
import app.dialog.QuitBreathDialog;
import dialog.SpeedDialog;
import app.util.AppLog;
import androidx.viewbinding.ViewBinding;
import listeners.IntroUpdateListener;
import app.sleep.model.BreathExercise;
import app.sleep.model.BreathKeyframe;
import app.sleep.model.BreathRecord;
import app.sleep.model.BreathSettings;
import org.greenrobot.eventbus.ThreadMode;
import app.sleep.ui.BreathActionClickListener;
import app.sleep.ui.BreathDismissListener;
import app.sleep.ui.BreathMenuClickListener;
import app.sleep.ui.CountdownTickRunnable;
import app.sleep.ui.SoundPoolViewModel;
import app.util.AnalyticsUtil;
import app.util.PrefsUtil;
import views.ImageBinding;

import java.util.List;

@Deprecated
public class BreathActivity extends BaseActivity {
    
    /**
     * This index picks a mode from BreathManager's list when the saved settings hold no exercise.
     */
    public static final int DEFAULT_INDEX = 0;
    // 1 while breathing, 2 or 3 when not running
    public int breathState;
    /**
     * isCounting is true from startCountDown until the timer finishes or cancelCountDown runs.
     */
    public boolean isCounting;
    /**
     * countDownTimer is null whenever no ready countdown is pending, because cancelCountDown
     * clears it.
     */
    public CountDownTimer countDownTimer;
    /**
     * breathConfig is the same object as BreathManager's state, so the fields written here
     * (exercise, speed, energizeSpeed, breathRecord) change that shared state.
     */
    public BreathSettings breathConfig;
    /**
     * When true, updatePageVisibility shows only the result panel.
     */
    public boolean isResultShown;
    /**
     * sessionShown chooses between the running panels and the start panels, and it also decides
     * whether Back opens the quit dialog.
     */
    public boolean sessionShown;
    public BreathModeDialog modeDialog;
    public SpeedDialog speedDialog;
    public SpeedDialog energizeSpeedDialog;
    /**
     * Each speed event sets speedChanged to whether its value differed from the stored one.
     */
    public boolean speedChanged;
    /**
     * isAnimating is true from startBreathAnimation until resetBreath or onBreathAnimationEnd
     * clears it.
     */
    public boolean isAnimating;

    @Override
    public final ViewModel createViewModel() {
        return (SoundPoolViewModel) obtainViewModel(SoundPoolViewModel.class);
    }

    @Override
    public final ViewBinding createBinding() {
        View view = LayoutInflater.from(this).inflate(R.layout.breath_activity, null, false);
        // The view whose resources name the missing id
        View parent = view;
        // missingId tracks the id being looked up, and parent tracks the container being searched.
        // When a nested control is searched, parent becomes that control, and it goes back to the
        // root for top-level views. The exception text is then resolved through the view that was
        // being searched.
        int missingId = R.id.breathView;
        lookup: {
            BreathInOutView breathView = (BreathInOutView) AppLog.findChildViewById(R.id.breathView, view);
            if (breathView == null) {
                break lookup;
            }

            missingId = R.id.doingControl;
            View doingControl = AppLog.findChildViewById(R.id.doingControl, view);
            if (doingControl == null) {
                break lookup;
            }
            // The next five lookups search inside doingControl rather than the root.
            parent = doingControl;
            missingId = R.id.ivBreathSetting;
            ImageView ivBreathSetting = (ImageView) AppLog.findChildViewById(R.id.ivBreathSetting, doingControl);
            if (ivBreathSetting == null) {
                break lookup;
            }
            missingId = R.id.ivPlay;
            ImageView ivPlay = (ImageView) AppLog.findChildViewById(R.id.ivPlay, doingControl);
            if (ivPlay == null) {
                break lookup;
            }
            missingId = R.id.ivSwitch;
            ImageView ivSwitch = (ImageView) AppLog.findChildViewById(R.id.ivSwitch, doingControl);
            if (ivSwitch == null) {
                break lookup;
            }
            missingId = R.id.llAction;
            LinearLayout llAction = (LinearLayout) AppLog.findChildViewById(R.id.llAction, doingControl);
            if (llAction == null) {
                break lookup;
            }
            missingId = R.id.tvTime;
            TextView tvTime = (TextView) AppLog.findChildViewById(R.id.tvTime, doingControl);
            if (tvTime == null) {
                break lookup;
            }
            // Each nested binding is built only after all of its children are found, and then
            // passed into the root binding.
            CornersLinearBinding doingControlBinding = new CornersLinearBinding((LinearLayout) doingControl,
                    ivBreathSetting, ivPlay, ivSwitch, llAction, tvTime);

            parent = view;
            missingId = R.id.doingDetail;
            View doingDetail = AppLog.findChildViewById(R.id.doingDetail, view);
            if (doingDetail == null) {
                break lookup;
            }
            parent = doingDetail;
            missingId = R.id.tvModePlayingCountDown;
            TextView tvModePlayingCountDown = (TextView) AppLog.findChildViewById(R.id.tvModePlayingCountDown,
                    doingDetail);
            if (tvModePlayingCountDown == null) {
                break lookup;
            }
            missingId = R.id.tvModePlayingTips;
            TextView tvModePlayingTips = (TextView) AppLog.findChildViewById(R.id.tvModePlayingTips, doingDetail);
            if (tvModePlayingTips == null) {
                break lookup;
            }
            TwoTextLinearBinding doingDetailBinding = new TwoTextLinearBinding(
                    (LinearLayout) doingDetail, tvModePlayingCountDown, tvModePlayingTips);

            parent = view;
            missingId = R.id.endControl;
            View endControl = AppLog.findChildViewById(R.id.endControl, view);
            if (endControl == null) {
                break lookup;
            }
            parent = endControl;
            missingId = R.id.ivEndClose;
            ImageView ivEndClose = (ImageView) AppLog.findChildViewById(R.id.ivEndClose, endControl);
            if (ivEndClose == null) {
                break lookup;
            }
            missingId = R.id.tvBreathCount;
            TextView tvBreathCount = (TextView) AppLog.findChildViewById(R.id.tvBreathCount, endControl);
            if (tvBreathCount == null) {
                break lookup;
            }
            missingId = R.id.tvBreathModeName;
            TextView tvBreathModeName = (TextView) AppLog.findChildViewById(R.id.tvBreathModeName, endControl);
            if (tvBreathModeName == null) {
                break lookup;
            }
            missingId = R.id.tvBreathTime;
            TextView tvBreathTime = (TextView) AppLog.findChildViewById(R.id.tvBreathTime, endControl);
            if (tvBreathTime == null) {
                break lookup;
            }
            missingId = R.id.tvConfirm;
            TextView tvConfirm = (TextView) AppLog.findChildViewById(R.id.tvConfirm, endControl);
            if (tvConfirm == null) {
                break lookup;
            }
            missingId = R.id.tvEndTitle;
            TextView tvEndTitle = (TextView) AppLog.findChildViewById(R.id.tvEndTitle, endControl);
            if (tvEndTitle == null) {
                break lookup;
            }
            EndControlBinding endControlBinding = new EndControlBinding((RelativeLayout) endControl, ivEndClose,
                    tvBreathCount, tvBreathModeName, tvBreathTime, tvConfirm, tvEndTitle);

            parent = view;
            missingId = R.id.ivBackground;
            ImageView ivBackground = (ImageView) AppLog.findChildViewById(R.id.ivBackground, view);
            if (ivBackground == null) {
                break lookup;
            }
            missingId = R.id.ivClose;
            ImageView ivClose = (ImageView) AppLog.findChildViewById(R.id.ivClose, view);
            if (ivClose == null) {
                break lookup;
            }
            missingId = R.id.ivClose2;
            ImageView ivClose2 = (ImageView) AppLog.findChildViewById(R.id.ivClose2, view);
            if (ivClose2 == null) {
                break lookup;
            }
            missingId = R.id.llTitleBarDoing;
            LinearLayout llTitleBarDoing = (LinearLayout) AppLog.findChildViewById(R.id.llTitleBarDoing, view);
            if (llTitleBarDoing == null) {
                break lookup;
            }
            missingId = R.id.llTitleBarStart;
            LinearLayout llTitleBarStart = (LinearLayout) AppLog.findChildViewById(R.id.llTitleBarStart, view);
            if (llTitleBarStart == null) {
                break lookup;
            }
            missingId = R.id.rlStartAndDoingLayout;
            RelativeLayout rlStartAndDoingLayout = (RelativeLayout) AppLog.findChildViewById(
                    R.id.rlStartAndDoingLayout, view);
            if (rlStartAndDoingLayout == null) {
                break lookup;
            }
            missingId = R.id.startControl;
            View startControl = AppLog.findChildViewById(R.id.startControl, view);
            if (startControl == null) {
                break lookup;
            }
            parent = startControl;
            missingId = R.id.tvStart;
            TextView tvStart = (TextView) AppLog.findChildViewById(R.id.tvStart, startControl);
            if (tvStart == null) {
                break lookup;
            }
            ImageBinding startControlBinding = new ImageBinding((LinearLayout) startControl, tvStart, 6);

            parent = view;
            missingId = R.id.startDetail;
            View startDetail = AppLog.findChildViewById(R.id.startDetail, view);
            if (startDetail == null) {
                break lookup;
            }
            // startDetail is cast to the mode chooser and passed as both the root and the child of
            // its binding.
            BreathModeChooseLayout modeChooseLayout = (BreathModeChooseLayout) startDetail;
            ImageBinding startDetailBinding = new ImageBinding(modeChooseLayout, modeChooseLayout, 5);

            missingId = R.id.titleLayout;
            // titleLayout is only checked for presence, because it is not stored in the binding.
            if ((FrameLayout) AppLog.findChildViewById(R.id.titleLayout, view) == null) {
                break lookup;
            }
            return new BreathFragmentBinding((RelativeLayout) view, breathView, doingControlBinding,
                    doingDetailBinding, endControlBinding, ivBackground, ivClose, ivClose2, llTitleBarDoing,
                    llTitleBarStart, rlStartAndDoingLayout, startControlBinding, startDetailBinding);
        }
        String resourceName = parent.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean isBreathGuideScreen() {
        return true;
    }

    @Override
    public final void initView() {
        // loadSettings must run before exercise is read, because it fills the shared state from
        // saved settings.
        breathConfig = BreathManager.getInstance().state;
        breathConfig.loadSettings();

        // A null exercise falls back to the first mode in BreathManager's list and is written into
        // the shared state.
        if (breathConfig.exercise == null) {
            BreathExercise defaultExercise = (BreathExercise) BreathManager.getInstance().getModes().get(DEFAULT_INDEX);
            breathConfig.exercise = defaultExercise;
        }

        showInitialTime();
        refreshBreathMode();
        // With false, no intro or countdown runs; the panels are only made to match isResultShown
        // and sessionShown.
        startIntroAnimation(false);

        SoundPoolViewModel soundViewModel = (SoundPoolViewModel) viewModel;
        // Sounds are loaded for the current exercise and speeds, and loading runs again whenever
        // either of those changes.
        soundViewModel.loadSounds(breathConfig);
        updatePlayIcon();
    }

    @Override
    public final void initData() {
        // The dialogs share one dismiss listener.
        modeDialog = new BreathModeDialog(this);
        speedDialog = new SpeedDialog(this, false);

        BreathDismissListener dismissListener = new BreathDismissListener(this);
        modeDialog.setOnDismissListener(dismissListener);
        speedDialog.setOnDismissListener(dismissListener);
        
        energizeSpeedDialog = new SpeedDialog(this, true);
        energizeSpeedDialog.setOnDismissListener(dismissListener);
        
        // The session starts idle (state 3) with the start panels visible.
        breathState = 3;
        sessionShown = false;
        
        ((BreathFragmentBinding) binding).doingCloseButton.setOnClickListener(new BreathActionClickListener(this, 0));
        ((BreathFragmentBinding) binding).startCloseButton.setOnClickListener(new BreathMenuClickListener(this, 0));
        ((TextView) ((BreathFragmentBinding) binding).tabBinding.imageView)
                .setOnClickListener(new BreathActionClickListener(this, 1));
        ((BreathModeChooseLayout) ((BreathFragmentBinding) binding).modeChooserBinding.imageView)
                .setClickListener(new BreathMenuClickListener(this, 1));
        ((ImageView) ((BreathFragmentBinding) binding).doingControls.cornersBackground)
                .setOnClickListener(new BreathActionClickListener(this, 2));
        ((ImageView) ((BreathFragmentBinding) binding).doingControls.footerText)
                .setOnClickListener(new BreathMenuClickListener(this, 2));
        ((ImageView) ((BreathFragmentBinding) binding).doingControls.subtitleText)
                .setOnClickListener(new BreathActionClickListener(this, 3));
        ((BreathFragmentBinding) binding).breathView.setBreathCallback(new OnBreathListener());

        ((BreathFragmentBinding) binding).toolbar.ivEndClose.setOnClickListener(new BreathMenuClickListener(this, 3));
        ((BreathFragmentBinding) binding).toolbar.tvConfirm.setOnClickListener(new BreathActionClickListener(this, 4));
    }

    /**
     * Resets the total-time label to 120000 ms, which is 2 minutes as formatted by
     * AppLog.formatTime. It also resets the ready count to 3, and startCountDown calls it again
     * right after starting the timer.
     */
    public final void showInitialTime() {
        ((BreathFragmentBinding) binding).doingControls.titleText.setText(AppLog.formatTime(120000L));
        showReadyCount(3);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onBreathModeChooseEvent(BreathModeChooseEvent event) {
        // A new mode always resets any run in progress, so the countdown and animator stop and the
        // visuals switch to the new exercise.
        BreathExercise exercise = event.payload;
        breathConfig.exercise = exercise;

        resetBreath();
        SoundPoolViewModel soundViewModel = (SoundPoolViewModel) viewModel;
        soundViewModel.loadSounds(breathConfig);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onBreathSpeedValueChangeEvent(BreathSpeedValueChangeEvent event) {
        Integer speed = event.payload;
        // Both speeds are saved, under BREATH_SPEED and BREATH_SPEED2, whenever either one
        // changes.
        speedChanged = (breathConfig.speed != speed);
        if (speedChanged) {
            breathConfig.speed = speed;
            PrefsUtil.saveInt(breathConfig.speed, "BREATH_SPEED");
            PrefsUtil.saveInt(breathConfig.energizeSpeed, "BREATH_SPEED2");

            // A run is restarted only while in state 1. When idle, the new speed is picked up by
            // getBreathSpeed at the next startBreathAnimation.
            if (1 == breathState) {
                resetBreath();
                SoundPoolViewModel soundViewModel = (SoundPoolViewModel) viewModel;
                soundViewModel.loadSounds(breathConfig);
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onBreathSpeedValueChangeEvent2(BreathSpeedValueChange2Event event) {
        Integer speed = event.payload;
        // Handles the energize speed the same way the handler above handles the normal speed.
        speedChanged = (breathConfig.energizeSpeed != speed);
        if (speedChanged) {
            breathConfig.energizeSpeed = speed;
            PrefsUtil.saveInt(breathConfig.speed, "BREATH_SPEED");
            PrefsUtil.saveInt(breathConfig.energizeSpeed, "BREATH_SPEED2");

            if (1 == breathState) {
                resetBreath();
                SoundPoolViewModel soundViewModel = (SoundPoolViewModel) viewModel;
                soundViewModel.loadSounds(breathConfig);
            }
        }
    }

    /**
     * With true, an 800 ms animator runs its value through 1, 0 and 1.2, with IntroUpdateListener
     * applying each frame. The countdown starts only when the intro ends. HideMainViewTabEvent is
     * posted as soon as the intro starts, not when it ends.
     */
    public final void startIntroAnimation(boolean isPause) {
        if (isPause) {
            ValueAnimator introAnimator = ValueAnimator.ofFloat(1f, 0f, 1.2f);
            introAnimator.setDuration(800L);
            introAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    startCountDown();
                }
            });
            introAnimator.addUpdateListener(new IntroUpdateListener(this, 2));
            introAnimator.start();
            new HideMainViewTabEvent().post();
        } else {
            updatePageVisibility();
        }
    }

    /**
     * Shows the ready prompt with the given count as the large number.
     */
    public final void showReadyCount(int count) {
        ((BreathFragmentBinding) binding).pager.secondaryText.setText(R.string.ready_to_breath_in);
        ((BreathFragmentBinding) binding).pager.primaryText.setText(String.valueOf(count));
    }

    public final void startCountDown() {
        long countDownInterval = 1000L;
        long millisInFuture = 3000L;

        // Any earlier timer is cancelled first, so only one countdown ever runs at a time.
        cancelCountDown();
        ((BreathFragmentBinding) binding).pager.primaryText.setVisibility(View.VISIBLE);

        ((ImageView) ((BreathFragmentBinding) binding).doingControls.subtitleText).setImageResource(R.mipmap.ic_pause);
        
        // State 1 is set before the timer starts so that onFinish can check it. If resetBreath
        // sets state 3 during the countdown, the breath animation does not start.
        breathState = 1;
        isCounting = true;

        countDownTimer = new CountDownCallback(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Tick updates always run on the main thread: inline when already on it, otherwise
                // posted through a Handler on the main looper. An exception from that post is
                // swallowed.
                Runnable uiUpdate = new CountdownTickRunnable(this, millisUntilFinished);
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    uiUpdate.run();
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    try {
                        handler.post(uiUpdate);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }

            @Override
            public void onFinish() {
                isCounting = false;
                if (1 == breathState) {
                    startBreathAnimation();
                }
            }
        };
        countDownTimer.start();
        // Called after start, so the count label shows 3 until the first tick updates it.
        showInitialTime();
    }

    public final void startBreathAnimation() {
        // The result page dereferences breathRecord, so it must be filled again before page status
        // 2 arrives, because each run clears it here.
        breathConfig.breathRecord = null;
        
        isAnimating = true;

        // One cycle lasts 60/speed seconds, and 2*speed cycles are played, so a run lasts about
        // 120 s at any speed. For example, speed 6 gives a 10 s cycle and repeatCount 11, so 12
        // cycles run, for 120 s.
        int speed = breathConfig.getBreathSpeed();
        float cycleTimeSeconds = 60.0F / speed;

        BreathInOutView breathView = ((BreathFragmentBinding) binding).breathView;
        int repeatCount = 2 * speed - 1;
        List<BreathKeyframe> frames = breathConfig.exercise.phases;

        // The previous animator is cancelled so two animators never drive the view at once.
        // A paused one (speed changed while paused) goes quietly, not ending on the end panel.
        ValueAnimator previousAnimator = breathView.animator;
        if (previousAnimator != null) {
            previousAnimator.removeAllListeners();
            previousAnimator.cancel();
        }
        breathView.animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        breathView.animator.setInterpolator(new LinearInterpolator());
        // The lifecycle listener and the update listener are attached separately. The update
        // listener receives the cycle length and the exercise's keyframes to map each frame's
        // progress onto a phase.
        breathView.animator.addListener(new BreathAnimatorListener(breathView));
        breathView.animator.addUpdateListener(new app.sleep.ui.BreathAnimatorListener(breathView, cycleTimeSeconds, frames));
        breathView.animator.setRepeatCount(repeatCount);
        // The duration truncates to whole milliseconds: speed 7 gives 8.571 s, so 8571 ms.
        breathView.animator.setDuration((long) (cycleTimeSeconds * 1000.0F));
        breathView.animator.start();
    }

    /**
     * Safe to call when no timer exists, and it always clears isCounting.
     */
    public final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        isCounting = false;
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling the timer keeps onFinish from starting an animation after the activity is
        // destroyed, and all sounds are stopped.
        cancelCountDown();
        SoundPoolViewModel soundViewModel = (SoundPoolViewModel) viewModel;
        soundViewModel.stopAll();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only while sessionShown; the quit dialog shows and the key is
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && sessionShown) {
            new QuitBreathDialog(this).showWithListener(new PickerListener(this, 10));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Applies the current exercise to the background, the breath view (then redrawn) and the mode
     * chooser's selection.
     */
    public final void refreshBreathMode() {
        BreathExercise exercise = breathConfig.exercise;
        ((BreathFragmentBinding) binding).backgroundImage.setImageResource(exercise.backgroundRes);
        ((BreathFragmentBinding) binding).breathView.setBreathMode(exercise);
        ((BreathFragmentBinding) binding).breathView.invalidate();
        
        ((BreathModeChooseLayout) ((BreathFragmentBinding) binding).modeChooserBinding.imageView).selectMode(exercise);
    }

    public final void updatePageVisibility() {
        // Result view and content are shown one at a time; inside content, sessionShown
        // chooses which panel group is visible.
        if (isResultShown) {
            showView(((BreathFragmentBinding) binding).toolbar.root);
            ((BreathFragmentBinding) binding).startAndDoingLayout.setVisibility(View.GONE);
        } else {
            ((BreathFragmentBinding) binding).toolbar.root.setVisibility(View.GONE);
            showView(((BreathFragmentBinding) binding).startAndDoingLayout);
            if (sessionShown) {
                showView(((BreathFragmentBinding) binding).doingControls.rootView);
                showView(((BreathFragmentBinding) binding).pager.rootView);
                showView(((BreathFragmentBinding) binding).doingTitleBar);
                
                ((BreathFragmentBinding) binding).tabBinding.getRoot().setVisibility(View.GONE);
                ((BreathModeChooseLayout) ((BreathFragmentBinding) binding).modeChooserBinding.root).setVisibility(View.GONE);
                ((BreathFragmentBinding) binding).startTitleBar.setVisibility(View.GONE);
            } else {
                ((BreathFragmentBinding) binding).doingControls.rootView.setVisibility(View.GONE);
                ((BreathFragmentBinding) binding).pager.rootView.setVisibility(View.GONE);
                ((BreathFragmentBinding) binding).doingTitleBar.setVisibility(View.GONE);
                
                showView((LinearLayout) ((BreathFragmentBinding) binding).tabBinding.getRoot());
                showView((BreathModeChooseLayout) ((BreathFragmentBinding) binding).modeChooserBinding.root);
                showView(((BreathFragmentBinding) binding).startTitleBar);
            }
        }
    }

    /**
     * Returns to idle: the flags clear, the labels reset, the state becomes 3 and the visuals
     * follow the current exercise. The animator is cancelled, its update listeners are removed and
     * the field is nulled. Unlike startBreathAnimation, the lifecycle listener stays attached, so
     * it still receives the cancel and end callbacks.
     */
    public final void resetBreath() {
        isAnimating = false;
        cancelCountDown();
        showInitialTime();
        breathState = 3;
        refreshBreathMode();
        cancelCountDown();
            
        BreathInOutView breathView = ((BreathFragmentBinding) binding).breathView;
        if (breathView.animator != null) {
            breathView.animator.cancel();
            breathView.animator.removeAllUpdateListeners();
            breathView.animator = null;
        }
    }

    /**
     * Also sets alpha to 1, so a view whose alpha was lowered elsewhere becomes fully opaque
     * again.
     */
    public static void showView(ViewGroup view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1.0f);
    }

    /**
     * State 1 shows the pause icon and states 2 or 3 show play. Any other value, such as the int
     * default 0, leaves the icon unchanged.
     */
    public final void updatePlayIcon() {
        if (breathState != 1) {
            if (breathState == 2 || breathState == 3) {
                ((ImageView) ((BreathFragmentBinding) binding).doingControls.subtitleText).setImageResource(R.mipmap.ic_play);
            }
        } else {
            ((ImageView) ((BreathFragmentBinding) binding).doingControls.subtitleText).setImageResource(R.mipmap.ic_pause);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedUpdateBreathPageStatusEvent(NeedUpdateBreathPageStatusEvent event) {
        // pageStatus carries the page status: 1 resumes the running layout, 2 shows the result,
        // anything else is ignored.
        int status = ((BreathSettings) event.payload).pageStatus;
        switch (status) {
            case 1:
                isResultShown = false;
                sessionShown = false;
                updatePageVisibility();
                // The state becomes 1 after the start panels are shown. InterstitialManager is
                // fetched every time, but an ad is loaded only when FlowLinear.adEnable is set.
                breathState = 1;
                InterstitialManager adManager = InterstitialManager.getInstance();
                if (FlowLinear.adEnable) {
                    adManager.loadAd();
                }
                break;
            case 2:
                isResultShown = true;
                sessionShown = false;
                updatePageVisibility();

                AnalyticsUtil.logEvent("BreathFinishPage_View", "Breath 结果页曝光");
                BreathExercise mode = breathConfig.exercise;
                // The mode's goal and the record must be non-null here, because the result texts
                // read them directly.
                BreathRecord record = breathConfig.breathRecord;
                
                ((BreathFragmentBinding) binding).toolbar.tvEndTitle.setText(getString(R.string.breath_page_title, mode.goal.getName()));
                ((BreathFragmentBinding) binding).toolbar.tvBreathModeName.setText(getString(R.string.breath_mode_des, mode.goal.getName(), mode.name));
                ((BreathFragmentBinding) binding).toolbar.tvBreathCount.setText(getString(R.string.breath_result_count, Integer.valueOf(record.getBreathCount())));
                ((BreathFragmentBinding) binding).toolbar.tvBreathTime.setText(AppLog.formatTime(record.getUsedTimeMills()));
                break;
            default:
                break;
        }
    }

    // The breath view's callback: the view's listeners reach this activity through it.
    public final class OnBreathListener implements BreathInOutView.BreathCallback {
        /**
         * activity gives the callback access to the enclosing BreathActivity.
         */
        public final BreathActivity activity = BreathActivity.this;
    }

    // The ready countdown; CountdownTickRunnable reaches this activity through outer.
    public abstract class CountDownCallback extends CountDownTimer {
        public final BreathActivity outer = BreathActivity.this;

        public CountDownCallback(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
    }

    // A run ended or was cancelled: the play button starts a new one.
    public final void onBreathAnimationEnd() {
        // Clears only the run state and the play icon. The countdown, the visuals and the animator
        // field are left as they are, unlike in resetBreath.
        isAnimating = false;
        breathState = 3;
        updatePlayIcon();
    }
}
