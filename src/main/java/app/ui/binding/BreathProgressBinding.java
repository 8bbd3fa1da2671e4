/*
 * Keeps typed references to the views of a screen laid out in a ConstraintLayout, plus one nested
 * title-bar binding, and returns that root from getRoot. Nothing here inflates or finds views; the
 * constructor just stores the twelve references its caller supplies.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.torvavel.common.widget.PointIndicatorLayout;
import com.torvavel.sweetsleep.breath.BreathProgressView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the progress view, animation, indicator, pager and four TextViews under a ConstraintLayout
 * root. toolsBarBinding is a nested TitleBarBinding, not a view.
 */
public final class BreathProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BreathProgressView progressView;

  /**
   * This is a whole binding rather than a view, so the title bar's views are reached through its
   * fields, not through this class.
   */
  @NonNull
  public final TitleBarBinding toolsBarBinding;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout content;

  /**
   * A LottieAnimationView; its animation source and playback are set by code outside this class.
   */
  @NonNull
  public final LottieAnimationView animationView;

  /**
   * pointIndicator and viewPager are stored independently. Any linking of the indicator to the
   * pager's pages has to be done by the code that uses this binding.
   */
  @NonNull
  public final PointIndicatorLayout pointIndicator;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ViewPager2 viewPager;

  public BreathProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull BreathProgressView progressView, @NonNull TitleBarBinding toolsBarBinding,
      @NonNull RelativeLayout container, @NonNull LinearLayout content,
      @NonNull LottieAnimationView animationView, @NonNull PointIndicatorLayout pointIndicator,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView timeText,
      @NonNull TextView hintText, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.toolsBarBinding = toolsBarBinding;
    this.container = container;
    this.content = content;
    this.animationView = animationView;
    this.pointIndicator = pointIndicator;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.hintText = hintText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
