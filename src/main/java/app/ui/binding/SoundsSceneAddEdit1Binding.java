/*
 * Keeps the views of the first custom mix step in final fields set once by the constructor;
 * getRoot returns rootView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torvavel.sweetsleep.sounds.SoundsAddEditMixVolumeLayout;

/**
 * Binding for custom mix step 1: the sound grid and the volume panel.
 */
public final class SoundsSceneAddEdit1Binding implements ViewBinding {
  public final LinearLayout rootView;
  public final ImageView ivBack;
  /**
   * Filled from the constructor's recycleView argument; the sound grid is reached under this name,
   * not the parameter's.
   */
  public final RecyclerView soundsList;
  public final RelativeLayout rlContent;
  public final NestedScrollView scrollView;
  /**
   * The volume panel is its own custom layout, reached only through this field.
   */
  public final SoundsAddEditMixVolumeLayout soundsMixLayout;

  /**
   * Arguments go in by position: rootView, ivBack, the grid, rlContent, scrollView, then the
   * volume panel.
   */
  public SoundsSceneAddEdit1Binding(LinearLayout rootView, ImageView ivBack, RecyclerView recycleView,
      RelativeLayout rlContent, NestedScrollView scrollView, SoundsAddEditMixVolumeLayout soundsMixLayout) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.soundsList = recycleView;
    this.rlContent = rlContent;
    this.scrollView = scrollView;
    this.soundsMixLayout = soundsMixLayout;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
