/*
 * Holds the custom scene preview card's views in final fields set once by the constructor; getRoot
 * returns rootView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.torvavel.sweetsleep.sounds.SoundsCustomSceneMixCountLayout;

/**
 * Binding for the custom scene preview card: its mix icons and its back and front layers.
 */
public final class SoundsCustomSceneLayoutBinding implements ViewBinding {
  public final RelativeLayout rootView;
  public final SoundsCustomSceneMixCountLayout mixCount;
  public final RelativeLayout backLayer;
  public final View frontLayer;

  /**
   * Parameters are renamed on the way in: mixItemLayout to mixCount, rlBg to backLayer,
   * vForeground to frontLayer. rootView and rlBg are both RelativeLayouts, so their order matters.
   */
  public SoundsCustomSceneLayoutBinding(RelativeLayout rootView, SoundsCustomSceneMixCountLayout mixItemLayout,
      RelativeLayout rlBg, View vForeground) {
    this.rootView = rootView;
    this.mixCount = mixItemLayout;
    this.backLayer = rlBg;
    this.frontLayer = vForeground;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
