/*
 * Keeps the main screen's views and two nested bindings as final, non-null fields filled once by
 * the constructor, and getRoot returns rootView. The fields are plain references, so a change to
 * the layout means changing this constructor and whatever builds it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torvavel.sweetsleep.widget.SoundsPlayStatusOldLayout;

import databinding.MainTopTabBinding;
import views.ImageBinding;

/**
 * Binding for the main screen: settings button, background, play-status strip, top cards, the
 * scene grid and the add-mix button.
 */
public final class MainActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout ivSetting;

  /**
   * layoutBg is a nested binding rather than a view, so its own views are reached through it.
   */
  @NonNull
  public final ImageBinding layoutBg;

  @NonNull
  public final RelativeLayout layoutBgCustom;

  @NonNull
  public final SoundsPlayStatusOldLayout layoutSoundsPlayStatus;

  /**
   * mainTopTab is likewise a nested binding for the top cards, not a single view.
   */
  @NonNull
  public final MainTopTabBinding mainTopTab;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView tvAddMix;

  /**
   * rootView, ivSetting and layoutBgCustom share the RelativeLayout type, so only their position
   * tells them apart; swapping two still compiles but crosses the fields.
   */
  public MainActivityBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout ivSetting,
      @NonNull ImageBinding layoutBg, @NonNull RelativeLayout layoutBgCustom,
      @NonNull SoundsPlayStatusOldLayout layoutSoundsPlayStatus,
      @NonNull MainTopTabBinding mainTopTab, @NonNull RecyclerView recycleView,
      @NonNull TextView tvAddMix) {
    this.rootView = rootView;
    this.ivSetting = ivSetting;
    this.layoutBg = layoutBg;
    this.layoutBgCustom = layoutBgCustom;
    this.layoutSoundsPlayStatus = layoutSoundsPlayStatus;
    this.mainTopTab = mainTopTab;
    this.recycleView = recycleView;
    this.tvAddMix = tvAddMix;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
