/*
 * Holds the timer dialog's views: the current timer row with its countdown and last-time labels,
 * and the custom time row. It also holds the cancel label and six preset labels, named from ten
 * minutes up to two hours.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the sounds timer dialog: the running timer row, the presets, custom time and cancel.
 */
public final class TimerDurationBinding implements ViewBinding {
  public final LinearLayout rootView, currentTimerLayout, customerLayout;
  public final TextView cancelTimer, countDown, lastTimingTime, timeHour1, timeHour2, timeMinutes10,
      timeMinutes20, timeMinutes30, timeMinutes45;

  /**
   * The parameters carry ll and tv prefixes that the fields drop. llCurrentTimer becomes
   * currentTimerLayout, llCustomer becomes customerLayout, and each tvX becomes the field x with a
   * lowercase first letter.
   */
  public TimerDurationBinding(LinearLayout rootView, LinearLayout llCurrentTimer, LinearLayout llCustomer,
      TextView tvCancelTimer, TextView tvCountDown, TextView tvLastTimingTime, TextView tvTimeHour1,
      TextView tvTimeHour2, TextView tvTimeMinutes10, TextView tvTimeMinutes20, TextView tvTimeMinutes30,
      TextView tvTimeMinutes45) {
    this.rootView = rootView;
    this.currentTimerLayout = llCurrentTimer;
    this.customerLayout = llCustomer;
    this.cancelTimer = tvCancelTimer;
    this.countDown = tvCountDown;
    this.lastTimingTime = tvLastTimingTime;
    this.timeHour1 = tvTimeHour1;
    this.timeHour2 = tvTimeHour2;
    this.timeMinutes10 = tvTimeMinutes10;
    this.timeMinutes20 = tvTimeMinutes20;
    this.timeMinutes30 = tvTimeMinutes30;
    this.timeMinutes45 = tvTimeMinutes45;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
