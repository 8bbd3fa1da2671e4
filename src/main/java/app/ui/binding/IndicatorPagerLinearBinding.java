/*
 * Groups a LinearLayout root with a PointIndicatorLayout and a ViewPager2 under it. The
 * constructor only stores the three references and getRoot returns the root. Setting the pager's
 * adapter and tying the indicator to the current page are left to code using this binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.torvavel.common.widget.PointIndicatorLayout;

import androidx.viewbinding.ViewBinding;

public final class IndicatorPagerLinearBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PointIndicatorLayout pointIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  public IndicatorPagerLinearBinding(@NonNull LinearLayout rootView,
      @NonNull PointIndicatorLayout pointIndicator, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.pointIndicator = pointIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
