/*
 * Click handler for SettingActivity that builds an intent from the activity's package name or
 * string resources and starts it from that activity.
 */
package app.sleep.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sweet.sleep.R;
import com.torvavel.sweetsleep.ui.SettingActivity;

/**
 * Action 0 opens the app's store page; action 1 writes a feedback mail.
 */
public final class SettingActionListener implements View.OnClickListener {
    public final SettingActivity activity;
    public final int action;

    public SettingActionListener(SettingActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        String packageName = activity.getPackageName();
        // Any action other than 0 falls through to the mail branch.
        if (action == 0) {
            // The store page id is the running package name, read on every click.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } else {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email)));
            // The subject is the app name followed by " feedback"; createChooser is given a null
            // title and wraps the SENDTO intent.
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " feedback");
            activity.startActivity(Intent.createChooser(intent, null));
        }
    }
}
