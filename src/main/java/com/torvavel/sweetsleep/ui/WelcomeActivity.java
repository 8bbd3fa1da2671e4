/*
 * Splash screen that plays a Lottie animation and leaves for the main screen only when adReady and
 * delayFinished are both true and the activity is not finishing. A main-thread runnable sets
 * delayFinished after 3500 ms and then tries to navigate. On first init, according to a stored
 * flag that defaults to true, a background task is submitted. Otherwise the view model's enabled
 * value is posted as true at once. An app-open ad load starts only when ads are enabled.
 */
package com.torvavel.sweetsleep.ui;

import app.ads.AdLoadListener;
import app.ads.AppOpenAdLoader;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.torvavel.common.base.BaseActivity;
import com.torvavel.qualera.FlowLinear;
import com.sweet.sleep.R;

import app.util.PrefsUtil;

import app.sleep.ui.SceneTaskRunnable;
import app.sleep.ui.ToggleViewModel;

import app.sounds.SceneLiveDataObserver;

import views.ImageBinding;

import app.util.AppLog;

import executor.BackgroundExecutor;

import json.adapter.GsonHolder;

public class WelcomeActivity extends BaseActivity {
    /**
     * One of the two conditions that navigateToMain requires; initData resets it to false.
     */
    public boolean adReady;
    /**
     * Set only by the delayed runnable, 3500 ms after initData.
     */
    public boolean delayFinished;

    @Override
    public final ViewBinding createBinding() {
        View view = LayoutInflater.from(this).inflate(R.layout.welcome_activity, null, false);
        LottieAnimationView lottieView = (LottieAnimationView) AppLog.findChildViewById(R.id.lottieView, view);
        if (lottieView == null) {
            String resourceName = view.getResources().getResourceName(R.id.lottieView);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new ImageBinding((LinearLayout) view, lottieView, 8);
    }

    @Override
    public final ViewModel createViewModel() {
        return obtainViewModel(ToggleViewModel.class);
    }

    @Override
    public final void initView() {
        ToggleViewModel viewModel = (ToggleViewModel) this.viewModel;
        // A missing preference counts as first init because the default is true.
        if (PrefsUtil.getPrefs().getBoolean("IS_FIRST_INIT_1.1.0", true)) {
            BackgroundExecutor.instance.submit(new SceneTaskRunnable(viewModel, 27));
        } else {
            viewModel.enabled.postValue(Boolean.TRUE);
        }
    }

    @Override
    public final void initData() {
        adReady = false;
        ((ToggleViewModel) viewModel)
            .enabled
            .observe(this, new SceneLiveDataObserver(this, 3));
        // Marks the delay as done and then tries to navigate; navigation still waits for adReady.
        Runnable delayAction = () -> {
            delayFinished = true;
            navigateToMain();
        };
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            handler.postDelayed(delayAction, 3500L);
        } catch (Exception e) {
            e.getMessage();
        }

        WelcomeAdCallback adCallback = new WelcomeAdCallback();
        // The ad load starts only when the global ad flag is on.
        if (FlowLinear.adEnable) {
            AppOpenAdLoader.loadAppOpen("welcome", new AdLoadListener(
                    adCallback));
        }
    }

    public final void navigateToMain() {
        // Both guards must pass, so whichever condition becomes true last is the one that triggers
        // navigation.
        if (!adReady) return;
        if (!delayFinished) return;
        if (isFinishing()) return;
        // When handleLaunchIntent returns true, the main screen is not started; the activity
        // finishes in both cases.
        if (!GsonHolder.handleLaunchIntent(this, getIntent())) {
            Intent mainScreenIntent =
                new Intent(this, MainActivityNew.class);
            startActivity(mainScreenIntent);
        }
        finish();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}
