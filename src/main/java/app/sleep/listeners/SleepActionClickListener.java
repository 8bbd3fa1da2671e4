/*
 * Routes clicks from sleep, alarm, breath, sound-scene and about screens through one listener,
 * where the integer action picks a branch and the target is cast to that branch's screen, dialog
 * or runnable. Several branches share the session from SleepConfigManager: they load it, change
 * the start time or status, save it, then post a SleepConfigChangeEvent carrying it. Other
 * branches dismiss dialogs, finish activities, open settings or web pages, or send intents to
 * SleepService.
 */
package app.sleep.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;


import app.dialog.CustomTimeDialog;
import app.dialog.DeleteSoundsDialog;
import app.dialog.NotificationPermissionDialog;
import app.dialog.QuitAlarmDialog;
import app.dialog.SleepStartTimeDialog;
import app.sleep.model.SleepSession;
import app.ui.BaseEvent;
import app.ui.binding.AboutBinding;
import app.ui.binding.CustomTimeBinding;
import app.util.AdHelper;
import app.util.AnalyticsUtil;
import app.util.PrefsUtil;
import com.torvavel.common.ui.WebBrowserActivity;
import com.torvavel.sweetsleep.breath.BreathResultActivity;
import com.torvavel.sweetsleep.event.HideMainViewTabEvent;
import com.torvavel.sweetsleep.event.SleepConfigChangeEvent;
import com.torvavel.sweetsleep.sleep.SleepService;
import com.torvavel.sweetsleep.sounds.SoundsCustomSceneAddEdit1Activity;
import com.torvavel.sweetsleep.sounds.SoundsCustomSceneAddEdit2Activity;
import com.torvavel.sweetsleep.ui.AboutActivity;
import com.torvavel.sweetsleep.ui.SleepActivity;
import com.torvavel.sweetsleep.ui.sleep.AlarmActivity;
import com.torvavel.sweetsleep.ui.sleep.SleepFirstView;
import com.torvavel.sweetsleep.ui.sleep.SleepQuitView;
import com.torvavel.sweetsleep.ui.sleep.SleepStartView;
import com.sweet.sleep.R;

import config.SleepConfigManager;

import util.ToastUtils;

import permission.ListUtils;
import permission.PermissionChecker;

import app.util.AppLog;

import java.util.Calendar;

public final class SleepActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch; any value without its own case falls to the default start-view
     * branch.
     */
    private final int action;
    /**
     * Cast in the chosen branch to the type that action expects; a mismatched pair throws
     * ClassCastException on click.
     */
    private final Object target;

    public SleepActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 4: {
                BreathResultActivity activity = (BreathResultActivity) target;
                AdHelper.showAdThen(activity, new app.sleep.ui.PageTaskRunnable(activity, 20));
                break;
            }
            case 5: {
                SleepStartTimeDialog dialog = (SleepStartTimeDialog) target;
                // Picker positions index into the dialog's value lists; the chosen strings must be
                // decimal, or parseInt throws NumberFormatException.
                String hour = (String) dialog.hourValues.get(((CustomTimeBinding) dialog.binding).hourPicker.getSelectedItem());
                String minute = (String) dialog.minuteValues.get(((CustomTimeBinding) dialog.binding).minutePicker.getSelectedItem());
                int hourValue = Integer.parseInt(hour);
                int minuteValue = Integer.parseInt(minute);
                Calendar calendar = Calendar.getInstance();
                // Starts from the selected day, clears the time to midnight, then sets the picked
                // hour and minute; entries 07 and 30 give 07:30:00.000 on that day, so stored
                // times always fall on a whole minute.
                calendar.setTime(dialog.selectedDate);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                calendar.set(Calendar.HOUR_OF_DAY, hourValue);
                calendar.set(Calendar.MINUTE, minuteValue);
                long timeInMillis = calendar.getTimeInMillis();
                SleepSession session = SleepConfigManager.getInstance().session;
                // The shared session is loaded before the start time changes and saved after;
                // cases 10 and 16 use the same load, change, save order.
                session.load();
                session.startTime = timeInMillis;
                session.save();
                // The same millisecond value is also kept under its own preference key, apart from
                // the session.
                PrefsUtil.saveLong("SLEEP_LAST_START_TIME", timeInMillis);
                BaseEvent event = new SleepConfigChangeEvent();
                event.payload = session;
                // Listeners of SleepConfigChangeEvent receive the updated session as payload
                // before the dialog closes.
                event.post();
                dialog.dismiss();
                break;
            }
            case 6: {
                NotificationPermissionDialog dialog = (NotificationPermissionDialog) target;
                Context context = dialog.getContext();
                try {
                    int sdkInt = Build.VERSION.SDK_INT;
                    Intent intent = new Intent();
                    // From Android O the package name goes in EXTRA_APP_PACKAGE; older versions
                    // get it in plain app_package and app_uid extras, under the same settings
                    // action.
                    if (sdkInt >= Build.VERSION_CODES.O) {
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                    } else {
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra("app_package", context.getPackageName());
                        intent.putExtra("app_uid", context.getApplicationInfo().uid);
                    }
                    // The context comes from a dialog and need not be an Activity, so the new-task
                    // flag lets startActivity launch from it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    AppLog.logError(e);
                }
                dialog.dismiss();
                break;
            }
            case 7: {
                CustomTimeDialog dialog = (CustomTimeDialog) target;
                dialog.dismiss();
                break;
            }
            case 8: {
                DeleteSoundsDialog dialog = (DeleteSoundsDialog) target;
                dialog.dismiss();
                break;
            }
            case 9: {
                // The target here is any Runnable, run on the main thread as part of the click.
                Runnable runnable = (Runnable) target;
                runnable.run();
                break;
            }
            case 10: {
                QuitAlarmDialog dialog = (QuitAlarmDialog) target;
                dialog.dismiss();
                SleepSession session = SleepConfigManager.getInstance().session;
                session.load();
                // Quitting clears the start time to 0 and sets status 1 before saving; case 16
                // sets the same status but keeps the start time.
                session.startTime = 0L;
                session.status = 1;
                session.save();
                Context context = dialog.getContext();
                // SleepService is stopped outright, unlike case 15, which sends it an action
                // intent.
                context.stopService(new Intent(context, SleepService.class));
                BaseEvent event = new SleepConfigChangeEvent();
                event.payload = session;
                event.post();
                // After the config event, a separate event hides the main view tab; the analytics
                // call follows both.
                new HideMainViewTabEvent().post();
                AnalyticsUtil.logEvent("AlarmStartPageQuit_Click", "开始闹钟后点击 Quit Alarm 停止闹钟");
                break;
            }
            case 11: {
                SoundsCustomSceneAddEdit1Activity activity = (SoundsCustomSceneAddEdit1Activity) target;
                activity.finish();
                break;
            }
            case 12: {
                SoundsCustomSceneAddEdit2Activity activity = (SoundsCustomSceneAddEdit2Activity) target;
                activity.finish();
                break;
            }
            case 13: {
                AboutActivity activity = (AboutActivity) target;
                // Opens the in-app browser with the privacy-policy label text as its title and the
                // URL string resource.
                activity.startActivity(new Intent(activity, WebBrowserActivity.class).putExtra("title", ((AboutBinding) activity.binding).tvPrivacyPolicy.getText().toString()).putExtra("url", activity.getString(R.string.url_privacy_policy)));
                break;
            }

            case 14: {
                SleepActivity activity = (SleepActivity) target;
                // A fresh permission dialog is built on each click rather than reused.
                NotificationPermissionDialog dialog = new NotificationPermissionDialog(activity);
                dialog.show();
                break;
            }
            case 15: {
                AlarmActivity activity = (AlarmActivity) target;
                ToastUtils.show("notify again after 10 minute");
                Intent intent = new Intent(activity, SleepService.class);
                // The service receives the ACTION_LATER intent and the alarm screen closes; the
                // ten-minute wording lives only in the toast text.
                intent.setAction("ACTION_LATER");
                activity.startService(intent);
                activity.finish();
                break;
            }

            case 16: {
                SleepFirstView firstView = (SleepFirstView) target;
                SleepSession session = SleepConfigManager.getInstance().session;
                // Same load, status 1, save as case 10, then the service stops and the change is
                // posted; the start time and dialogs are left untouched.
                session.load();
                session.status = 1;
                session.save();
                Context context = firstView.getContext();
                context.stopService(new Intent(context, SleepService.class));
                BaseEvent event = new SleepConfigChangeEvent();
                event.payload = session;
                event.post();
                break;
            }
            case 17: {
                SleepQuitView quitView = (SleepQuitView) target;
                // Shows the quit view's own start-time dialog instance.
                quitView.startTimeDialog.show();
                break;
            }

            default: {
                // The default covers every action not listed above, including values below 4, and
                // expects a SleepStartView.
                SleepStartView startView = (SleepStartView) target;
                AnalyticsUtil.logEvent("AlarmPageStart_Click", "Alarm 页面点击 Start 开始闹钟");
                SleepConfigManager.getInstance();
                Context context = startView.getContext();
                // The timer starts only when the checker accepts both the notification and overlay
                // permissions; otherwise the view's permission dialog is shown instead.
                boolean grant = PermissionChecker.hasPermissions(context, ListUtils.toList(new String[]{"android.permission.POST_NOTIFICATIONS", "android.permission.SYSTEM_ALERT_WINDOW"}));
                if (grant) {
                    startView.startSleepTimer();
                } else {
                    startView.permissionDialog.show();
                }
            }
        }
    }
}
