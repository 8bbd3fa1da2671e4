/*
 * Prepares zero-padded hour and minute labels once. On each show it loads the shared SleepSession
 * from SleepConfigManager, keeps the session's startTime in selectedDate and sets both wheels to
 * that time. The minute wheel moves in five-minute steps, so its position is the minute divided by
 * five.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sweet.sleep.R;

import app.sleep.listeners.SleepActionClickListener;
import app.sleep.model.SleepSession;
import app.ui.BindingDialog;
import app.ui.binding.CustomTimeBinding;
import config.SleepConfigManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Changes the wake time of the running session: hour and minute wheels on the session's day, set to
 * its time on each show. Confirm is SleepActionClickListener 5.
 */
public final class SleepStartTimeDialog extends BindingDialog {
    public final ArrayList<String> hourValues = new ArrayList<>();
    public final ArrayList<String> minuteValues = new ArrayList<>();
    /**
     * Set from the session's startTime on each show; null before the first show.
     */
    public Date selectedDate;

    public SleepStartTimeDialog(Context context) {
        super(context);
        for (int i = 0; i < 60; i++) {
            // Values below 10 get a leading zero, so 7 becomes "07".
            String value = i < 10 ? "0" + i : String.valueOf(i);
            if (i < 24) {
                hourValues.add(value);
            }
            // Only multiples of five are kept, which gives 12 minute entries: "00", "05" up to
            // "55".
            if (i % 5 == 0) {
                minuteValues.add(value);
            }
        }
    }

    @Override
    public final androidx.viewbinding.ViewBinding createBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sleep_start_time_dialog, null, false);
        return new CustomTimeBinding((LinearLayout) view, view.findViewById(R.id.hourPicker),
                view.findViewById(R.id.minutePicker), view.findViewById(R.id.tvCancel), view.findViewById(R.id.tvConfirm));
    }

    @Override
    public final void show() {
        super.show();
        // load is called on the shared session before startTime is read.
        SleepSession session = SleepConfigManager.getInstance().session;
        session.load();
        selectedDate = new Date(session.startTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectedDate);
        CustomTimeBinding binding = (CustomTimeBinding) this.binding;
        binding.hourPicker.setItems(hourValues);
        binding.hourPicker.setCurrentPosition(calendar.get(Calendar.HOUR_OF_DAY));
        binding.minutePicker.setItems(minuteValues);
        // Integer division rounds down to the step: minute 37 gives position 7, the "35" entry.
        binding.minutePicker.setCurrentPosition(calendar.get(Calendar.MINUTE) / 5);
        binding.tvConfirm.setOnClickListener(new SleepActionClickListener(this, 5));
        // Cancel passes dismiss as a Runnable with action 9, while confirm passes the dialog
        // itself with action 5.
        binding.tvCancel.setOnClickListener(new SleepActionClickListener((Runnable) this::dismiss, 9));
    }
}
