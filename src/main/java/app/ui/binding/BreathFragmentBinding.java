/*
 * Holds direct references to the views and nested bindings of one fragment layout whose root is a
 * RelativeLayout, so callers reach them through fields instead of looking them up by ID. The
 * constructor only stores what it is given, and getRoot hands back that root. Nothing in this
 * class inflates or looks up views, so whoever builds it must pass every reference already
 * resolved.
 */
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
 * Mixes plain views with nested bindings: doingControls, toolbar, tabBinding and modeChooserBinding are
 * bindings, not views.
 */
public final class BreathFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final BreathInOutView breathView;

  /**
   * A CornersLinearBinding can be built by either of its two constructors, which is why its
   * cornersBackground, subtitleText and footerText fields are typed as plain View.
   */
  @NonNull
  public final CornersLinearBinding doingControls;

  /**
   * Despite the name, this is a TwoTextLinearBinding holding a LinearLayout and two TextViews, not
   * a pager view.
   */
  @NonNull
  public final TwoTextLinearBinding pager;

  @NonNull
  public final EndControlBinding toolbar;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView doingCloseButton;

  @NonNull
  public final ImageView startCloseButton;

  @NonNull
  public final LinearLayout doingTitleBar;

  @NonNull
  public final LinearLayout startTitleBar;

  @NonNull
  public final RelativeLayout startAndDoingLayout;

  /**
   * tabBinding and modeChooserBinding are nested bindings whose roots live inside this layout's tree.
   */
  @NonNull
  public final ImageBinding tabBinding;

  @NonNull
  public final ImageBinding modeChooserBinding;

  public BreathFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull BreathInOutView breathView, @NonNull CornersLinearBinding doingControls,
      @NonNull TwoTextLinearBinding pager, @NonNull EndControlBinding toolbar, @NonNull ImageView backgroundImage,
      @NonNull ImageView doingCloseButton, @NonNull ImageView startCloseButton, @NonNull LinearLayout doingTitleBar,
      @NonNull LinearLayout startTitleBar, @NonNull RelativeLayout startAndDoingLayout,
      @NonNull ImageBinding tabBinding, @NonNull ImageBinding modeChooserBinding) {
    this.rootView = rootView;
    this.breathView = breathView;
    this.doingControls = doingControls;
    this.pager = pager;
    this.toolbar = toolbar;
    this.backgroundImage = backgroundImage;
    this.doingCloseButton = doingCloseButton;
    this.startCloseButton = startCloseButton;
    this.doingTitleBar = doingTitleBar;
    this.startTitleBar = startTitleBar;
    this.startAndDoingLayout = startAndDoingLayout;
    this.tabBinding = tabBinding;
    this.modeChooserBinding = modeChooserBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
