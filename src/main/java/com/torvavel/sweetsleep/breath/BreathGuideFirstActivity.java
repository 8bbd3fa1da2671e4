/*
 * Shows the first onboarding screen of the breathing guide. It inflates its layout, checks that
 * four child views exist and wraps the root and the tvNext text view in a ConstraintTitleBinding.
 * The bound title text gets a SleepClickListener with code 4, the view model is a BreathViewModel,
 * and the back key is not passed on.
 */
package com.torvavel.sweetsleep.breath;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import breath.BreathViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.torvavel.common.base.BaseActivity;
import com.sweet.sleep.R;

import app.ui.binding.ConstraintTitleBinding;

import app.sleep.listeners.SleepClickListener;

import app.util.AppLog;

public class BreathGuideFirstActivity extends BaseActivity {

    @Override
    public final void initData() {
        ((ConstraintTitleBinding) binding).titleText.setOnClickListener(new SleepClickListener(this, 4));
    }

    /**
     * Before each lookup, id is set to the view about to be tested, so when a lookup returns null
     * the exception names that view. llTips, lottieView and tvGuideTips only have to exist; only
     * the root and tvNext go into the binding.
     */
    @Override
    public final ViewBinding createBinding() {
        View view = LayoutInflater.from(this).inflate(R.layout.breath_guide_first, null, false);
        int id = R.id.llTips;
        if ((LinearLayout) AppLog.findChildViewById(R.id.llTips, view) != null) {
            id = R.id.lottieView;
            if ((LottieAnimationView) AppLog.findChildViewById(R.id.lottieView, view) != null) {
                id = R.id.tvGuideTips;
                if ((TextView) AppLog.findChildViewById(R.id.tvGuideTips, view) != null) {
                    id = R.id.tvNext;
                    TextView tvNext = (TextView) AppLog.findChildViewById(R.id.tvNext, view);
                    if (tvNext != null) {
                        return new ConstraintTitleBinding((ConstraintLayout) view, tvNext);
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final ViewModel createViewModel() {
        return obtainViewModel(BreathViewModel.class);
    }

    // The back key is swallowed on this screen.
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return (keyCode == KeyEvent.KEYCODE_BACK) ? false : super.onKeyDown(keyCode, event);
    }
}
