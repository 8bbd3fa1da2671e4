/*
 * Holds a RelativeLayout root, a LinearLayout container and two TextViews, primaryText and
 * secondaryText. The constructor stores all four references unchanged without checking that the
 * text views sit inside container, and getRoot returns the RelativeLayout rather than the
 * container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class RelativeTextPairBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  public RelativeTextPairBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView primaryText,
      @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.container = container;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
