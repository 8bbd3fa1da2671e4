/*
 * Holds the result screen's count, time and submit labels as given, and getRoot returns rootView
 * as the view to attach.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the breath result screen (breath_result_activity).
 */
public final class BreathResultBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  /**
   * The binding sets no text, so whoever shows the screen fills these labels.
   */
  public final TextView tvBreathCount, tvBreathTime, tvSubmit;

  public BreathResultBinding(ConstraintLayout rootView, TextView tvBreathCount,
      TextView tvBreathTime, TextView tvSubmit) {
    this.rootView = rootView;
    this.tvBreathCount = tvBreathCount;
    this.tvBreathTime = tvBreathTime;
    this.tvSubmit = tvSubmit;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
