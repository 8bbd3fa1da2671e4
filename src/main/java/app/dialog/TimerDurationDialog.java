/*
 * Sets a playback duration on SoundsSceneManager's shared SleepPlayback player and shows the
 * countdown for the current one. show() registers the dialog on the event bus, gives the six
 * preset texts one TimerClickListener, the custom row a SleepClickListener and the cancel text a
 * kind 1 TimerClickListener, then fills the labels. A CustomTimeConfirmEvent stores the chosen
 * value and starts it the same way the presets do. hide() unregisters and dismisses.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvavel.sweetsleep.event.CustomTimeConfirmEvent;
import com.torvavel.sweetsleep.event.PlaySoundsCountDownEvent;
import com.torvavel.sweetsleep.event.TimerDurationConfirmEvent;
import com.sweet.sleep.R;

import app.ui.BindingDialog;
import app.util.AppLog;
import databinding.TimerDurationBinding;
import app.util.TimeFormatter;
import app.sleep.listeners.SleepClickListener;
import app.sounds.SoundsSceneManager;
import app.util.PrefsUtil;
import app.sleep.model.SleepPlayback;
import util.EventBusRegistry;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class TimerDurationDialog extends BindingDialog {
    public static final int DEFAULT_KIND = 0;

    public TimerDurationDialog(Context context) {
        super(context);
    }

    /**
     * Static, so TimerClickListener can call it without a dialog instance. The player is saved
     * before the event is posted, so any handler that calls load() on the player runs after the
     * new values were saved. For example, 2,700,000 ms sets a 45-minute duration that starts at
     * the current clock time.
     */
    public static void startTimer(long timeInMillis) {
        SoundsSceneManager instance = SoundsSceneManager.getInstance();
        SleepPlayback player = instance.player;
        player.setPlayTimeDurationTime(timeInMillis);
        player.setStartTime(System.currentTimeMillis());
        player.save();
        TimerDurationConfirmEvent confirmEvent = new TimerDurationConfirmEvent();
        confirmEvent.payload = Long.valueOf(timeInMillis);
        confirmEvent.post();
    }

    @Override
    public final androidx.viewbinding.ViewBinding createBinding() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.timer_duration_dialog, null, false);
        // i keeps the ID being looked up, so the exception names the first of the eleven required
        // views that is missing. If only tvTimeMinutes45 is absent, the message carries its
        // resource name.
        int i = R.id.llCurrentTimer;
        LinearLayout currentTimerLayout = AppLog.findChildView(R.id.llCurrentTimer, inflate);
        if (currentTimerLayout != null) {
            i = R.id.llCustomer;
            LinearLayout customerLayout = AppLog.findChildView(R.id.llCustomer, inflate);
            if (customerLayout != null) {
                i = R.id.tvCancelTimer;
                TextView cancelTimer = AppLog.findChildView(R.id.tvCancelTimer, inflate);
                if (cancelTimer != null) {
                    i = R.id.tvCountDown;
                    TextView countDown = AppLog.findChildView(R.id.tvCountDown, inflate);
                    if (countDown != null) {
                        i = R.id.tvLastTimingTime;
                        TextView lastTimingTime = AppLog.findChildView(R.id.tvLastTimingTime, inflate);
                        if (lastTimingTime != null) {
                            i = R.id.tvTimeHour1;
                            TextView timeHour1 = AppLog.findChildView(R.id.tvTimeHour1, inflate);
                            if (timeHour1 != null) {
                                i = R.id.tvTimeHour2;
                                TextView timeHour2 = AppLog.findChildView(R.id.tvTimeHour2, inflate);
                                if (timeHour2 != null) {
                                    i = R.id.tvTimeMinutes10;
                                    TextView timeMinutes10 = AppLog.findChildView(R.id.tvTimeMinutes10, inflate);
                                    if (timeMinutes10 != null) {
                                        i = R.id.tvTimeMinutes20;
                                        TextView timeMinutes20 = AppLog.findChildView(R.id.tvTimeMinutes20, inflate);
                                        if (timeMinutes20 != null) {
                                            i = R.id.tvTimeMinutes30;
                                            TextView timeMinutes30 = AppLog.findChildView(R.id.tvTimeMinutes30, inflate);
                                            if (timeMinutes30 != null) {
                                                i = R.id.tvTimeMinutes45;
                                                TextView timeMinutes45 = AppLog.findChildView(R.id.tvTimeMinutes45, inflate);
                                                if (timeMinutes45 != null) {
                                                    return new TimerDurationBinding((LinearLayout) inflate, currentTimerLayout, customerLayout, cancelTimer, countDown, lastTimingTime, timeHour1, timeHour2, timeMinutes10, timeMinutes20, timeMinutes30, timeMinutes45);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Shows the custom time saved under LAST_CUSTOM_CHOOSE_TIME. The default of 0 means nothing is
     * stored, and zero or negative values also hide the label.
     */
    public final void refreshLastTimingLabel() {
        long j = PrefsUtil.getPrefs().getLong("LAST_CUSTOM_CHOOSE_TIME", 0L);
        if (j > 0) {
            ((TimerDurationBinding) this.binding).lastTimingTime.setVisibility(View.VISIBLE);
            TextView textView = ((TimerDurationBinding) this.binding).lastTimingTime;
            DateFormat dateFormat = TimeFormatter.formatter;
            TimeZone timeZone = TimeZone.getTimeZone("GMT+00:00");
            // The zone is set on the shared TimeFormatter.formatter, so later users of it also
            // format in GMT. A stored 5,400,000 ms becomes 01:30:00 GMT on the epoch day, so any
            // hour and minute fields read 1 h 30 min whatever the device zone.
            dateFormat.setTimeZone(timeZone);
            textView.setText("Last timing time:" + dateFormat.format(new Date(j)));
        } else {
            ((TimerDurationBinding) this.binding).lastTimingTime.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the player before reading hasDuration(). show() and TimerClickListener's clearing
     * branch both call this.
     */
    public final void refreshCountdownVisibility() {
        SleepPlayback playback = SoundsSceneManager.getInstance().player;
        playback.load();
        if (playback.hasDuration()) {
            ((TimerDurationBinding) this.binding).currentTimerLayout.setVisibility(View.VISIBLE);
        } else {
            ((TimerDurationBinding) this.binding).currentTimerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Unregisters before dismissing, so after hide() the dialog gets no more bus events and is
     * closed, not just hidden.
     */
    @Override
    public final void hide() {
        EventBusRegistry.unregister(this);
        dismiss();
    }

    /**
     * Default thread mode delivers on the posting thread, and this handler updates views, so the
     * event must be posted from the main thread. The payload must be a Long; a null payload fails
     * when unboxed.
     */
    @Subscribe
    public void onCustomTimeConfirmEvent(CustomTimeConfirmEvent event) {
        Long customTime = (Long) event.payload;
        PrefsUtil.saveLong("LAST_CUSTOM_CHOOSE_TIME", customTime);
        refreshLastTimingLabel();
        startTimer(customTime);
        // hide() unregisters the dialog, so this handler runs at most once for each show.
        hide();
    }

    /**
     * MAIN mode delivers on the main thread, so setText is allowed whichever thread posts the
     * countdown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaySoundsCountDownEvent(PlaySoundsCountDownEvent event) {
        SleepPlayback playback = SoundsSceneManager.getInstance().player;
        playback.load();
        ((TimerDurationBinding) this.binding).countDown.setText(playback.getTimeText());
    }

    @Override
    public final void show() {
        // Registering before super.show() lets events posted while the dialog opens reach it
        // already.
        EventBusRegistry.register(this);
        super.show();
        // One kind 0 listener serves all six presets, because each duration comes from the clicked
        // view's tag.
        TimerClickListener listener = new TimerClickListener(this, 0);
        ((TimerDurationBinding) this.binding).timeHour2.setOnClickListener(listener);
        ((TimerDurationBinding) this.binding).timeHour1.setOnClickListener(listener);
        ((TimerDurationBinding) this.binding).timeMinutes45.setOnClickListener(listener);
        ((TimerDurationBinding) this.binding).timeMinutes30.setOnClickListener(listener);
        ((TimerDurationBinding) this.binding).timeMinutes20.setOnClickListener(listener);
        ((TimerDurationBinding) this.binding).timeMinutes10.setOnClickListener(listener);
        ((TimerDurationBinding) this.binding).customerLayout.setOnClickListener(new SleepClickListener(this, 10));
        ((TimerDurationBinding) this.binding).cancelTimer.setOnClickListener(new TimerClickListener(this, 1));
        // These initial values match what the countdown handler and TimerClickListener set later,
        // so the dialog is correct before the first event arrives.
        refreshCountdownVisibility();
        SleepPlayback playback = SoundsSceneManager.getInstance().player;
        playback.load();
        ((TimerDurationBinding) this.binding).countDown.setText(playback.getTimeText());
        refreshLastTimingLabel();
    }
}
