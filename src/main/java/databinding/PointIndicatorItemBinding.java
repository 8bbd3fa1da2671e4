/*
 * Wraps the single view of one indicator dot; that view is both the only field and the root that
 * getRoot returns.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for one dot of the point indicator.
 */
public final class PointIndicatorItemBinding implements ViewBinding {
  @NonNull
  public final View ivView;

  public PointIndicatorItemBinding(@NonNull View ivView) {
    this.ivView = ivView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return ivView;
  }
}
