/*
 * Gathers the views of one breath mode card into final fields, each set once by the constructor,
 * so callers reach them directly; getRoot returns the outer root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a breath mode card (adapter_breath_mode_item); itemRoot is the clickable card.
 */
public final class BreathModeItemBinding implements ViewBinding {
  /**
   * root and itemRoot are separate fields of the same type; root is the one getRoot hands out.
   */
  public final ConstraintLayout root, itemRoot;
  public final AppCompatImageView icon;
  public final TextView title;

  /**
   * Argument order is root, icon, itemRoot, title, not the field order, so swapping the two
   * ConstraintLayouts still compiles but crosses the fields.
   */
  public BreathModeItemBinding(ConstraintLayout root, AppCompatImageView icon,
      ConstraintLayout itemRoot, TextView title) {
    this.root = root;
    this.icon = icon;
    this.itemRoot = itemRoot;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
