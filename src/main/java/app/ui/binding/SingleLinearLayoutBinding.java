/*
 * Wraps a layout made of one LinearLayout that exposes no child views. The constructor stores it
 * and getRoot returns it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class SingleLinearLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public SingleLinearLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
