/*
 * Holds a LinearLayout root with an ImageView icon, a RelativeLayout container and a title
 * TextView. The constructor stores the four references unchanged and getRoot returns the
 * LinearLayout; no inflation or ID lookup happens in this class.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class SoundsItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView title;

  public SoundsItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull RelativeLayout container, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
