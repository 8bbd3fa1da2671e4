package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import databinding.EndControlBinding;

import com.torvavel.sweetsleep.ui.BreathInOutView;

import views.ImageBinding;

import androidx.viewbinding.ViewBinding;

/**
 * Mixes plain views with nested bindings: pageAdapter, toolbar, tabBinding and statusBinding are
 * bindings, not views.
 */
public final class BreathFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final BreathInOutView breathView;

  /**
   * This is a binding object rather than a view. Its views are reached through its own fields or
   * getRoot.
   */
  @NonNull
  public final CornersLinearBinding pageAdapter;

  @NonNull
  public final TwoTextLinearBinding pager;

  @NonNull
  public final EndControlBinding toolbar;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final ImageView iconMiddle;

  @NonNull
  public final ImageView iconEnd;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * tabBinding and statusBinding are nested bindings whose roots live inside this layout's tree.
   */
  @NonNull
  public final ImageBinding tabBinding;

  @NonNull
  public final ImageBinding statusBinding;

  public BreathFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull BreathInOutView breathView, @NonNull CornersLinearBinding pageAdapter,
      @NonNull TwoTextLinearBinding pager, @NonNull EndControlBinding toolbar, @NonNull ImageView iconStart,
      @NonNull ImageView iconMiddle, @NonNull ImageView iconEnd, @NonNull LinearLayout leftPanel,
      @NonNull LinearLayout rightPanel, @NonNull RelativeLayout contentLayout,
      @NonNull ImageBinding tabBinding, @NonNull ImageBinding statusBinding) {
    this.rootView = rootView;
    this.breathView = breathView;
    this.pageAdapter = pageAdapter;
    this.pager = pager;
    this.toolbar = toolbar;
    this.iconStart = iconStart;
    this.iconMiddle = iconMiddle;
    this.iconEnd = iconEnd;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.contentLayout = contentLayout;
    this.tabBinding = tabBinding;
    this.statusBinding = statusBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
