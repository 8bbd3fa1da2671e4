/*
 * Shows the settings page with four rows: about us, feedback, rate us and recommend. createBinding
 * inflates the layout and looks each row up by id, throwing a NullPointerException that names the
 * first missing row. If all are present it builds the binding around a LinearLayout root. initData
 * then gives each row a click listener. The listener's class and int decide what each row does,
 * and both sit outside this activity.
 */
package com.torvavel.sweetsleep.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModel;

import com.torvavel.common.base.BaseTitleActivity;
import com.sweet.sleep.R;

import app.ui.binding.SettingActivityBinding;

import app.sleep.ui.SettingActionListener;
import app.sleep.ui.SettingClickListener;
import app.sleep.ui.PlainViewModel;

import app.util.AppLog;

public class SettingActivity extends BaseTitleActivity {
    public static final int DEFAULT_SETTING = 0;

    @Override
    public final int getTitleResId() {
        return R.string.page_setting;
    }

    @Override
    public final ViewModel createViewModel() {
        return obtainViewModel(PlainViewModel.class);
    }

    @Override
    public final androidx.viewbinding.ViewBinding createBinding() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.setting_activity, null, false);
        // id always holds the last row tried, so the message below names the row that was missing.
        int id = R.id.llAboutUs;
        LinearLayout llAboutUs = (LinearLayout) AppLog.findChild(R.id.llAboutUs, rootView);
        if (llAboutUs != null) {
            id = R.id.llFeedback;
            LinearLayout llFeedback = (LinearLayout) AppLog.findChild(R.id.llFeedback, rootView);
            if (llFeedback != null) {
                id = R.id.llRateUs;
                LinearLayout llRateUs = (LinearLayout) AppLog.findChild(R.id.llRateUs, rootView);
                if (llRateUs != null) {
                    id = R.id.llRecommend;
                    LinearLayout llRecommend = (LinearLayout) AppLog.findChild(R.id.llRecommend, rootView);
                    if (llRecommend != null) {
                        // The root is cast to LinearLayout only here, once all four rows have been
                        // found.
                        return new SettingActivityBinding((LinearLayout) rootView, llAboutUs, llFeedback, llRateUs,
                                llRecommend);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        ((SettingActivityBinding) binding).llRecommend.setOnClickListener(new SettingClickListener(this, 0));
        ((SettingActivityBinding) binding).llRateUs.setOnClickListener(new SettingActionListener(this, 0));
        ((SettingActivityBinding) binding).llAboutUs.setOnClickListener(new SettingClickListener(this, 1));
        ((SettingActivityBinding) binding).llFeedback.setOnClickListener(new SettingActionListener(this, 1));
    }


}
