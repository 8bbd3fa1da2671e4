/*
 * Builds the hour and minute value lists once in the constructor. onDialogReady then gives them to
 * the two pickers of CustomTimeBinding and wires confirm and cancel to the shared sleep listeners
 * with action 7.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sweet.sleep.R;

import app.sleep.listeners.SleepActionClickListener;
import app.sleep.listeners.SleepClickListener;
import app.ui.BindingDialog;
import app.ui.binding.CustomTimeBinding;
import app.util.AppLog;

import java.util.ArrayList;

/**
 * Custom sleep-timer length: hours and minutes on two wheels. Confirm (SleepClickListener 7) posts
 * CustomTimeConfirmEvent; cancel (SleepActionClickListener 7) only closes.
 */
public final class CustomTimeDialog extends BindingDialog {
    public final ArrayList<String> hourValues = new ArrayList<>();
    public final ArrayList<String> minuteValues = new ArrayList<>();

    public CustomTimeDialog(Context context) {
        super(context);
        // One loop fills both lists: hours take 0 to 23 and minutes 0 to 59, as unpadded strings,
        // so each entry's position equals its number.
        for (int i = 0; i < 60; i++) {
            if (i < 24) {
                hourValues.add(String.valueOf(i));
            }
            minuteValues.add(String.valueOf(i));
        }
    }

    @Override
    public final androidx.viewbinding.ViewBinding createBinding() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.custom_time_dialog, null, false);
        // The views are found by id through AppLog.findChildView and passed in the order hour
        // wheel, minute wheel, cancel, confirm.
        return new CustomTimeBinding((LinearLayout) inflate, AppLog.findChildView(R.id.loopViewHour, inflate),
                AppLog.findChildView(R.id.loopViewMinute, inflate), AppLog.findChildView(R.id.tvCancel, inflate),
                AppLog.findChildView(R.id.tvConfirm, inflate));
    }

    @Override
    public final void onDialogReady() {
        CustomTimeBinding timeBinding = (CustomTimeBinding) binding;
        // The pickers get the lists built in the constructor; no starting position is set, unlike
        // SleepStartTimeDialog.
        timeBinding.hourPicker.setItems(hourValues);
        timeBinding.minutePicker.setItems(minuteValues);
        timeBinding.tvConfirm.setOnClickListener(new SleepClickListener(this, 7));
        timeBinding.tvCancel.setOnClickListener(new SleepActionClickListener(this, 7));
    }
}
