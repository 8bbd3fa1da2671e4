/*
 * Shows a finished breathing session: the breath count and elapsed time from the BreathRecord that
 * AnimationCycleListener sends as the "result" extra. Opening the screen logs an analytics event
 * and, when no ad is ready and ads are enabled, starts loading an interstitial. The submit view
 * gets a SleepActionClickListener with code 4, and back is not passed on.
 */
package com.torvavel.sweetsleep.breath;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;

import app.ads.InterstitialManager;

import androidx.viewbinding.ViewBinding;

import breath.BreathStatusViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.torvavel.common.base.BaseActivity;
import com.torvavel.qualera.FlowLinear;
import com.sweet.sleep.R;

import databinding.BreathResultBinding;

import app.util.AdHelper;
import app.util.AnalyticsUtil;

import app.sleep.listeners.SleepActionClickListener;

import app.util.AppLog;

import app.sleep.model.BreathRecord;

import app.util.TimeFormatter;

import java.util.Date;
import java.util.TimeZone;

public class BreathResultActivity extends BaseActivity {

    @Override
    public final void initView() {
        AnalyticsUtil.logEvent("BreathFinishPage_View", "Breath 结果页曝光");
        // An interstitial is loaded only when AdHelper reports none ready and FlowLinear.adEnable
        // is set, so a ready ad is not requested again here.
        if (!AdHelper.isAdReady()) {
            InterstitialManager interstitialManager = InterstitialManager.getInstance();
            if (FlowLinear.adEnable) {
                interstitialManager.loadAd();
            }
        }
        BreathRecord breathRecord = (BreathRecord) getIntent().getSerializableExtra("result");
        // Without a record, the count and time views keep the values from the layout.
        if (breathRecord == null) {
            return;
        }

        ((BreathResultBinding) binding).tvBreathCount.setText(String.valueOf(breathRecord.getBreathCount()));
        TextView tvBreathTime = ((BreathResultBinding) binding).tvBreathTime;
        long usedTimeMills = breathRecord.getUsedTimeMills();
        // dateFormat is a static field, so setting GMT here changes it for every other user of
        // TimeFormatter.dateFormat. GMT makes the epoch-based Date show the raw duration instead
        // of shifting it by the device's offset.
        TimeFormatter.dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        // The elapsed milliseconds are formatted as a Date counted from the epoch, as mm:ss. For
        // example, 90000 ms is 01:30 UTC. A duration of an hour or more wraps around.
        tvBreathTime.setText(TimeFormatter.dateFormat.format(new Date(usedTimeMills)));
    }

    @Override
    public final void initData() {
        ((BreathResultBinding) binding).tvSubmit.setOnClickListener(new SleepActionClickListener(this, 4));
    }

    /**
     * Five views are checked. lottieView and tvNiceDone only have to exist, while tvBreathCount,
     * tvBreathTime and tvSubmit go into BreathResultBinding. id always holds the view being
     * tested, so the exception names the first one missing.
     */
    @Override
    public final ViewBinding createBinding() {
        View view = LayoutInflater.from(this).inflate(R.layout.breath_result_activity, null, false);
        int id = R.id.lottieView;
        if ((LottieAnimationView) AppLog.findChildViewById(R.id.lottieView, view) != null) {
            id = R.id.tvBreathCount;
            TextView tvBreathCount = (TextView) AppLog.findChildViewById(R.id.tvBreathCount, view);
            if (tvBreathCount != null) {
                id = R.id.tvBreathTime;
                TextView tvBreathTime = (TextView) AppLog.findChildViewById(R.id.tvBreathTime, view);
                if (tvBreathTime != null) {
                    id = R.id.tvNiceDone;
                    if ((TextView) AppLog.findChildViewById(R.id.tvNiceDone, view) != null) {
                        id = R.id.tvSubmit;
                        TextView tvSubmit = (TextView) AppLog.findChildViewById(R.id.tvSubmit, view);
                        if (tvSubmit != null) {
                            return new BreathResultBinding((ConstraintLayout) view, tvBreathCount, tvBreathTime,
                                    tvSubmit);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final ViewModel createViewModel() {
        return obtainViewModel(BreathStatusViewModel.class);
    }


    // The back key is swallowed on this screen.
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return (keyCode == KeyEvent.KEYCODE_BACK) ? false : super.onKeyDown(keyCode, event);
    }
}
