/*
 * Dispatches clicks for breath, timer, alarm, sound-mix and about screens through one listener:
 * the integer action picks a switch branch, and the stored target is cast to the screen, dialog,
 * adapter or layout that branch drives. Branches act on the target directly, post events such as
 * CustomTimeConfirmEvent or SleepConfigChangeEvent with a payload, or hand work to
 * BackgroundExecutor. Playback is shared through SoundsSceneManager's player, and sleep state
 * through SleepConfigManager's session.
 */
package app.sleep.listeners;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import app.ads.InterstitialManager;
import app.dialog.CustomTimeDialog;
import app.dialog.NotificationPermissionDialog;
import app.dialog.QuitAlarmDialog;
import app.dialog.QuitBreathDialog;
import app.dialog.TimerDurationDialog;
import app.sleep.model.SleepPlayback;
import app.sleep.model.SleepSession;
import app.sleep.model.SoundTrack;
import app.sounds.ColorSwatch;
import app.sounds.SoundsSceneManager;
import app.sounds.ToggleViewModel;
import app.ui.BaseEvent;
import app.ui.binding.AboutBinding;
import app.ui.binding.BreathProgressBinding;
import app.ui.binding.CustomTimeBinding;
import app.ui.binding.SceneEditBinding;
import app.ui.binding.SoundsControlItemBinding;
import app.ui.binding.SoundsSceneAddEdit1Binding;
import app.util.AdHelper;
import app.util.AnalyticsUtil;
import breath.BreathCountDownTimer;
import breath.BreathVibrator;
import com.torvavel.common.base.BaseTitleActivity;
import com.torvavel.common.ui.WebBrowserActivity;
import com.torvavel.qualera.FlowLinear;
import com.torvavel.sweetsleep.bean.SoundsSceneCustomRecordBean;
import com.torvavel.sweetsleep.breath.BreathGuideFirstActivity;
import com.torvavel.sweetsleep.breath.BreathGuideSecondActivity;
import com.torvavel.sweetsleep.breath.BreathStartActivity;
import com.torvavel.sweetsleep.event.CustomTimeConfirmEvent;
import com.torvavel.sweetsleep.event.NeedUpdateSoundsPlayStatusEvent;
import com.torvavel.sweetsleep.event.SleepConfigChangeEvent;
import com.torvavel.sweetsleep.sleep.SleepService;
import com.torvavel.sweetsleep.sounds.SoundsColorAdapter;
import com.torvavel.sweetsleep.sounds.SoundsCustomSceneAddEdit1Activity;
import com.torvavel.sweetsleep.sounds.SoundsCustomSceneAddEdit2Activity;
import com.torvavel.sweetsleep.ui.AboutActivity;
import com.torvavel.sweetsleep.ui.sleep.AlarmActivity;
import com.torvavel.sweetsleep.ui.sleep.SleepChooseTimeLayout;
import com.torvavel.sweetsleep.ui.sleep.SleepQuitView;
import com.torvavel.sweetsleep.widget.SoundsPlayStatusOldLayout;
import com.sweet.sleep.R;

import config.SleepConfigManager;

import executor.BackgroundExecutor;

import fragments.SleepFinishedFragment;

import tasks.ActionRunnable;

import app.util.AppLog;

import java.util.ArrayList;

public final class SleepClickListener implements View.OnClickListener {
    /**
     * Chooses the branch; unmatched values, including those below 3, reach the default play-toggle
     * branch.
     */
    private final int action;
    /**
     * Must be the type the chosen action casts to, or the click throws ClassCastException.
     */
    private final Object target;

    public SleepClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 3: {
                // Any BaseTitleActivity subclass works here, since only finish is called.
                BaseTitleActivity activity = (BaseTitleActivity) target;
                activity.finish();
                break;
            }
            case 4: {
                BreathGuideFirstActivity activity = (BreathGuideFirstActivity) target;
                // The second guide screen starts before this one finishes, so the first guide
                // screen does not stay underneath it.
                activity.startActivity(new Intent(activity, BreathGuideSecondActivity.class));
                activity.finish();
                break;
            }
            case 5: {
                BreathStartActivity activity = (BreathStartActivity) target;
                activity.sessionStarted = true;
                AnalyticsUtil.logEvent("BreathStart_Click", "开始任意呼吸模式");
                // An interstitial is requested only when none is ready and the FlowLinear ad flag
                // is on.
                if (!AdHelper.isAdReady()) {
                    InterstitialManager adManager = InterstitialManager.getInstance();
                    if (FlowLinear.adEnable) {
                        adManager.loadAd();
                    }
                }
                // The player is loaded before its playing state is read, and scene playback is
                // paused so sounds stop while the breathing countdown runs.
                SleepPlayback player = SoundsSceneManager.getInstance().player;
                player.load();
                if (player.isPlaying()) {
                    player.pause(activity);
                }
                // Any previous timer is cancelled and dropped before a new one starts, so repeated
                // clicks never leave two countdowns ticking.
                if (activity.timer != null) {
                    activity.timer.cancel();
                    activity.timer = null;
                }
                activity.isRunning = true;
                // The new timer is built with the activity and started at once; the hint then
                // shows the formatted 120000 ms, two minutes, and the title shows 3.
                activity.timer = new BreathCountDownTimer(activity);
                activity.timer.start();
                ((BreathProgressBinding) activity.binding).hintText.setText(AppLog.formatDuration(120000L));
                ((BreathProgressBinding) activity.binding).titleText.setText(String.valueOf(3));
                // Repeat -1 follows the Android vibrator convention of playing the countdown
                // pattern once.
                activity.vibrationHelper.repeat = -1;
                activity.vibrationHelper.pattern = BreathVibrator.COUNTDOWN_PATTERN;
                activity.vibrationHelper.vibrate();
                break;
            }
            case 6: {
                NotificationPermissionDialog dialog = (NotificationPermissionDialog) target;
                dialog.dismiss();
                break;
            }
            case 7: {
                CustomTimeDialog dialog = (CustomTimeDialog) target;
                // The dialog closes first, but its binding and value lists are still read
                // afterwards to get the picked hour and minute.
                dialog.dismiss();
                String hour = (String) dialog.hourValues.get(((CustomTimeBinding) dialog.binding).hourPicker.getSelectedItem());
                String minute = (String) dialog.minuteValues.get(((CustomTimeBinding) dialog.binding).minutePicker.getSelectedItem());
                int hourValue = Integer.parseInt(hour);
                int minuteValue = Integer.parseInt(minute);
                // A selection of 0 h 0 min posts nothing, leaving the dialog simply dismissed.
                if (hourValue > 0 || minuteValue > 0) {
                    // For 1 h 30 min: 1*3600*1000 + 30*60*1000 = 3600000 + 1800000 = 5400000 ms;
                    // the 1000L factor widens each product to long before the sum.
                    long durationMillis = (hourValue * 3600 * 1000L) + (minuteValue * 60 * 1000L);
                    BaseEvent event = new CustomTimeConfirmEvent();
                    event.payload = durationMillis;
                    event.post();
                }
                break;
            }
            case 8: {
                QuitAlarmDialog dialog = (QuitAlarmDialog) target;
                dialog.dismiss();
                break;
            }
            case 9: {
                QuitBreathDialog dialog = (QuitBreathDialog) target;
                dialog.dismiss();
                break;
            }
            case 10: {
                TimerDurationDialog dialog = (TimerDurationDialog) target;
                // The duration dialog stays open, and a new CustomTimeDialog opens on its context.
                CustomTimeDialog customTimeDialog = new CustomTimeDialog(dialog.getContext());
                customTimeDialog.show();
                break;
            }
            case 11: {
                SoundsCustomSceneAddEdit1Activity activity = (SoundsCustomSceneAddEdit1Activity) target;
                // Each volume row's root view carries its SoundTrack under id_tag_data, and slider
                // values are copied into those tracks so the background task sees the current
                // volumes. Rows without a SoundTrack tag are skipped.
                ArrayList<SoundsControlItemBinding> values = ((SoundsSceneAddEdit1Binding) activity.binding).soundsMixLayout.volumeRows;
                for (SoundsControlItemBinding itemBinding : values) {
                    Object tagData = itemBinding.rootView.getTag(R.id.id_tag_data);
                    if (tagData instanceof SoundTrack) {
                        SoundTrack soundTrack = (SoundTrack) tagData;
                        soundTrack.volume = itemBinding.volumeSlider.getValue();
                    }
                }
                // Work for code 22 runs off the main thread after the volumes are written.
                BackgroundExecutor.INSTANCE.execute(new app.sleep.ui.PageTaskRunnable(activity, 22));
                break;
            }
            case 12: {
                SoundsCustomSceneAddEdit2Activity activity = (SoundsCustomSceneAddEdit2Activity) target;
                int length = ((SceneEditBinding) activity.binding).etName.getText().toString().length();
                // An empty scene name makes the click do nothing.
                if (length > 0) {
                    AnalyticsUtil.logEvent("SaveMix_Click", "保存Mix按钮点击");
                    ((SceneEditBinding) activity.binding).loadingView.setVisibility(View.VISIBLE);
                    ((SceneEditBinding) activity.binding).tvSubmit.setText("");
                    // The loading view shows and the submit text clears before the save is queued;
                    // the action runnable with code 2 gets the view model, selected colour name,
                    // scene record and typed name.
                    ToggleViewModel viewModel = (ToggleViewModel) activity.viewModel;
                    SoundsSceneCustomRecordBean record = activity.sceneBean;
                    String soundName = activity.selectedColorName;
                    String sceneName = ((SceneEditBinding) activity.binding).etName.getText().toString();
                    BackgroundExecutor.INSTANCE.execute(new ActionRunnable(viewModel, soundName, record, sceneName, 2));
                }
                break;
            }
            case 13: {
                SoundsColorAdapter adapter = (SoundsColorAdapter) target;
                // The clicked item's tag becomes the selected colour, and every row is rebound so
                // both the old and new selections redraw.
                adapter.selectedColor = (ColorSwatch) v.getTag(R.id.id_tag_data);
                adapter.notifyDataSetChanged();
                break;
            }
            case 14: {
                AboutActivity activity = (AboutActivity) target;
                // Same browser launch as the privacy link, but with the terms-of-service label and
                // URL.
                activity.startActivity(new Intent(activity, WebBrowserActivity.class).putExtra("title", ((AboutBinding) activity.binding).tvService.getText().toString()).putExtra("url", activity.getString(R.string.url_terms_of_service)));
                break;
            }

            case 15: {
                AlarmActivity activity = (AlarmActivity) target;
                activity.isAlarmDismissed = true;
                Intent intent = new Intent(activity, SleepService.class);
                intent.setAction("ACTION_STOP");
                activity.startService(intent);
                SleepSession session = SleepConfigManager.getInstance().session;
                // Reset runs before load, and the posted payload is the session after both calls.
                session.reset();
                session.load();
                BaseEvent event = new SleepConfigChangeEvent();
                event.payload = session;
                event.post();
                SleepFinishedFragment fragment = new SleepFinishedFragment();
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                // The fade-in and fade-out apply when the fragment is added; the zeros mean no pop
                // animations.
                transaction.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out, 0, 0);
                transaction.add(R.id.flContainer, fragment, "tag");
                // The fragment may reach RESUMED, the highest state this transaction allows.
                transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
                // commitAllowingStateLoss lets this run even after the activity has saved its
                // state, at the cost that the add can be lost if that state is later restored.
                transaction.commitAllowingStateLoss();
                break;
            }
            case 16: {
                SleepChooseTimeLayout layout = (SleepChooseTimeLayout) target;
                // Flips between today and tomorrow, then stores the chosen date's millis in
                // lastStartTime before re-running init and the date, picker and hour updates in
                // that order.
                layout.isTomorrow = !layout.isTomorrow;
                layout.lastStartTime = layout.getChooseDate().getTime();
                layout.afterInit();
                layout.updateDateAndPickers();
                layout.updateHourItems();
                break;
            }
            case 17: {
                SleepQuitView quitView = (SleepQuitView) target;
                // Shows the quit view's own quit dialog instance.
                quitView.quitDialog.show();
                break;
            }

            default: {
                SoundsPlayStatusOldLayout layout = (SoundsPlayStatusOldLayout) target;
                // The layout's player is loaded before its playing state is read, and the click
                // then flips between pause and play.
                SleepPlayback player = layout.player;
                player.load();
                if (player.isPlaying()) {
                    player.pause(layout.getContext());
                } else {
                    player.play(layout.getContext());
                }
                // Listeners of NeedUpdateSoundsPlayStatusEvent get the player as payload after
                // either change.
                BaseEvent event = new NeedUpdateSoundsPlayStatusEvent();
                event.payload = player;
                event.post();
            }
        }
    }
}
