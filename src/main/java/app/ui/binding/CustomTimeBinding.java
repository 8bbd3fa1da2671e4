/*
 * Holds the views of the custom sleep-timer dialog in final fields set once by the constructor;
 * getRoot returns rootView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.torvavel.common.widget.loopview.LoopView;

/**
 * Binding for the custom sleep-timer dialog: hour and minute wheels, cancel and confirm.
 */
public final class CustomTimeBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final LoopView hourPicker, minutePicker;
  public final TextView tvCancel, tvConfirm;

  /**
   * loopViewHour fills hourPicker and loopViewMinute fills minutePicker; both are LoopView, so
   * swapping them still compiles but swaps the wheels, and the same goes for the two TextViews.
   */
  public CustomTimeBinding(LinearLayout rootView, LoopView loopViewHour, LoopView loopViewMinute,
      TextView tvCancel, TextView tvConfirm) {
    this.rootView = rootView;
    this.hourPicker = loopViewHour;
    this.minutePicker = loopViewMinute;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
