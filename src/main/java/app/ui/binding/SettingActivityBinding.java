/*
 * Holds the settings screen's rows as final non-null fields set once by the constructor; getRoot
 * returns rootView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the settings screen: about, feedback, rate and share rows.
 */
public final class SettingActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAboutUs;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llRateUs;

  @NonNull
  public final LinearLayout llRecommend;

  /**
   * All five arguments are LinearLayouts, so only their position decides which row lands in which
   * field; swapping two still compiles but puts the wrong row in the field.
   */
  public SettingActivityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAboutUs,
      @NonNull LinearLayout llFeedback, @NonNull LinearLayout llRateUs,
      @NonNull LinearLayout llRecommend) {
    this.rootView = rootView;
    this.llAboutUs = llAboutUs;
    this.llFeedback = llFeedback;
    this.llRateUs = llRateUs;
    this.llRecommend = llRecommend;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
