/*
 * Gives the main screen's top-card code direct access to the two cards and three labels, with the
 * outer LinearLayout as the root.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.torvavel.common.widget.layout.CornersLinearLayout;

/**
 * Binding for the main screen's top cards: the alarm card (its title and the tracking label) and
 * the breath card.
 */
public final class MainTopTabBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CornersLinearLayout layoutAlarm;

  @NonNull
  public final CornersLinearLayout layoutBreath;

  /**
   * Filled from the constructor's tvAlarmSubtitle argument, so titleText is the alarm card's
   * subtitle view.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Filled from tvAlarmTracking. Callers must match views by parameter name, not by field name,
   * because the two differ here.
   */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView tvBreathSubtitle;

  public MainTopTabBinding(@NonNull LinearLayout rootView, @NonNull CornersLinearLayout layoutAlarm,
      @NonNull CornersLinearLayout layoutBreath, @NonNull TextView tvAlarmSubtitle,
      @NonNull TextView tvAlarmTracking, @NonNull TextView tvBreathSubtitle) {
    this.rootView = rootView;
    this.layoutAlarm = layoutAlarm;
    this.layoutBreath = layoutBreath;
    this.titleText = tvAlarmSubtitle;
    this.subtitleText = tvAlarmTracking;
    this.tvBreathSubtitle = tvBreathSubtitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
