/*
 * Exposes the indicator's root and its dot container as separate fields, with getRoot returning
 * the root.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the point indicator: its root is also the dot container.
 */
public final class PointIndicatorLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Both fields may name the same view; nothing here requires two distinct ones.
   */
  @NonNull
  public final LinearLayout llDotContainer;

  public PointIndicatorLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDotContainer) {
    this.rootView = rootView;
    this.llDotContainer = llDotContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
