/*
 * Binds a small item laid out in a ConstraintLayout: a ShapeableImageView cover, an ImageView
 * icon, a custom scene layout, an inner ConstraintLayout container and a title TextView. The
 * constructor only stores the six references, and getRoot returns the outer ConstraintLayout, not
 * container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvavel.sweetsleep.sounds.SoundsCustomSceneMixCountSmallLayout;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class SceneMixCountSmallBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A Material ShapeableImageView; its corner shaping comes from its own attributes, not from this
   * binding.
   */
  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SoundsCustomSceneMixCountSmallLayout sceneLayout;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView title;

  public SceneMixCountSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView cover, @NonNull ImageView icon,
      @NonNull SoundsCustomSceneMixCountSmallLayout sceneLayout,
      @NonNull ConstraintLayout container, @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.icon = icon;
    this.sceneLayout = sceneLayout;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
