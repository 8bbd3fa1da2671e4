/*
 * Collects the views of the second custom mix step in final fields set once by the constructor,
 * with getRoot returning rootView. Several parameter names differ from the field they fill, so
 * match arguments by position, not by name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.torvavel.sweetsleep.sounds.SoundsCustomSceneLayout;

/**
 * Binding for custom mix step 2: name, colours, preview and save.
 */
public final class SceneEditBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final EditText etName;
  public final ImageView ivBack;
  public final CircularProgressIndicator loadingView;
  public final RecyclerView recycleView;
  public final SoundsCustomSceneLayout sceneLayout;
  public final TextView tvNameCounts, tvSubmit;

  /**
   * pbLoading becomes loadingView and soundCustomLayout becomes sceneLayout; tvNameCounts and
   * tvSubmit are both TextViews, so passing them swapped compiles but crosses the counter and the
   * save button.
   */
  public SceneEditBinding(LinearLayout rootView, EditText etName, ImageView ivBack,
      CircularProgressIndicator pbLoading, RecyclerView recycleView,
      SoundsCustomSceneLayout soundCustomLayout, TextView tvNameCounts, TextView tvSubmit) {
    this.rootView = rootView;
    this.etName = etName;
    this.ivBack = ivBack;
    this.loadingView = pbLoading;
    this.recycleView = recycleView;
    this.sceneLayout = soundCustomLayout;
    this.tvNameCounts = tvNameCounts;
    this.tvSubmit = tvSubmit;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
