/*
 * Holds a LinearLayout root and a Material Slider inside it. The constructor keeps both references
 * and getRoot returns the root; the slider's range, value and listeners are not set here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;

import androidx.viewbinding.ViewBinding;

public final class LinearSliderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Slider slider;

  public LinearSliderBinding(@NonNull LinearLayout rootView, @NonNull Slider slider) {
    this.rootView = rootView;
    this.slider = slider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
