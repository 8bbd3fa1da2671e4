/*
 * Holds the web screen's load progress bar and web view under a LinearLayout root. The constructor
 * only stores them, so loading pages and moving the bar are up to the caller.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the web page screen: its load progress bar and the web view.
 */
public final class WebBrowserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbWebLoadProgress;

  /**
   * The WebView exactly as passed; none of its settings are touched here.
   */
  @NonNull
  public final WebView webView;

  public WebBrowserBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pbWebLoadProgress,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.pbWebLoadProgress = pbWebLoadProgress;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
