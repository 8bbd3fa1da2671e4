/*
 * Settings-screen click handler; the action fixed when the listener is built chooses between
 * sharing the app and opening AboutActivity.
 */
package app.sleep.ui;

import android.content.Intent;
import android.view.View;

import com.torvavel.sweetsleep.ui.AboutActivity;
import com.torvavel.sweetsleep.ui.SettingActivity;
import com.sweet.sleep.R;

public final class SettingClickListener implements View.OnClickListener {
    public final int action;
    public final SettingActivity activity;

    public SettingClickListener(SettingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Action 0 builds a plain-text SEND intent and shows it in a chooser with no
                // title. Its text is the share_content string filled with the app name and this
                // app's package name. Any other action opens AboutActivity.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT",
                        activity.getString(R.string.share_content, activity.getString(R.string.app_name),
                                activity.getApplicationInfo().packageName));
                intent.setType("text/plain");
                activity.startActivity(Intent.createChooser(intent, null));
                break;
            default:
                activity.startActivity(new Intent(activity, AboutActivity.class));
                break;
        }
    }
}
