/*
 * Shows the about page with the app version and two clickable text links. createBinding inflates
 * the layout and looks up three required text views, throwing an exception that names the first
 * one it cannot find. initView and initData then cast the inherited binding to AboutBinding, so
 * they work only once that binding exists.
 */
package com.torvavel.sweetsleep.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;

import com.torvavel.common.base.BaseApplication;
import com.torvavel.common.base.BaseTitleActivity;
import com.sweet.sleep.R;

import app.ui.binding.AboutBinding;
import app.util.AppLog;
import androidx.viewbinding.ViewBinding;
import app.sleep.listeners.SleepActionClickListener;
import app.sleep.listeners.SleepClickListener;
import app.sleep.ui.PlaceholderViewModel;

public class AboutActivity extends BaseTitleActivity {
    public static final int DEFAULT_COUNT = 0;

    @Override
    public final ViewModel createViewModel() {
        return obtainViewModel(PlaceholderViewModel.class);
    }

    @Override
    public final ViewBinding createBinding() {
        View view = LayoutInflater.from(this).inflate(R.layout.about_activity, null, false);
        // missingId always names the view being looked up, so each break leaves it on the absent
        // one. For example, if tvService is not found, the exception names tvService.
        int missingId = R.id.tvPrivacyPolicy;
        lookup: {
            TextView tvPrivacyPolicy = (TextView) AppLog.findChildViewById(R.id.tvPrivacyPolicy, view);
            if (tvPrivacyPolicy == null) {
                break lookup;
            }
            missingId = R.id.tvService;
            TextView tvService = (TextView) AppLog.findChildViewById(R.id.tvService, view);
            if (tvService == null) {
                break lookup;
            }
            missingId = R.id.tvVersion;
            TextView tvVersion = (TextView) AppLog.findChildViewById(R.id.tvVersion, view);
            if (tvVersion == null) {
                break lookup;
            }
            return new AboutBinding((LinearLayout) view, tvPrivacyPolicy, tvService, tvVersion);
        }
        // This point is reached only through a break, when one of the three views was not found.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final int getTitleResId() {
        return R.string.page_about;
    }

    @Override
    public final void initView() {
        super.initView();
        TextView tvVersion = ((AboutBinding) binding).tvVersion;
        String versionName;
        // If the package info lookup throws, the stack trace is printed and versionName falls back
        // to empty, so the label reads just "v".
        try {
            versionName = BaseApplication.instance.getApplicationContext().getPackageManager()
                    .getPackageInfo(BaseApplication.instance.getApplicationContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "";
        }
        tvVersion.setText("v" + versionName);
    }

    @Override
    public final void initData() {
        ((AboutBinding) binding).tvPrivacyPolicy.setOnClickListener(new SleepActionClickListener(this, 13));
        ((AboutBinding) binding).tvService.setOnClickListener(new SleepClickListener(this, 14));
    }
}
