/*
 * Holds the about screen's root LinearLayout and its three text views, all marked non-null.
 * getRoot returns the root, as ViewBinding requires.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the about screen: privacy policy and terms links, and the version.
 */
public final class AboutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final TextView tvVersion;

  /**
   * The fields are stored exactly as given; this class does no inflation or lookup, so the caller
   * supplies views from the same inflated layout.
   */
  public AboutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvService, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvService = tvService;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
