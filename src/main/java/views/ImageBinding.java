package views;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of a root and one child view: kind 5 the calm-breath card and its button, 6 the legacy
 * breath start panel and its button, 7 the main background image (root and child are the same
 * view), 8 the splash root and its animation.
 */
public final class ImageBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final View imageView;

  public final int kind;

  public ImageBinding(@NonNull View root, @NonNull View imageView, int kind) {
    this.root = root;
    this.imageView = imageView;
    this.kind = kind;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
