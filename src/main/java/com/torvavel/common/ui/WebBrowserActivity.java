/*
 * Shows a web page inside a titled screen. handleIntent stores the "title" and "url" extras, and
 * initView uses them to set the title and load the page, so it relies on handleIntent having run
 * first. initData sets up the WebView: it turns off caching, shows a progress bar while a page
 * loads, and passes SSL errors to a DispatchRunnable on the UI thread. createBinding inflates the
 * layout and checks that both required child views exist. The back key steps back through the page
 * history before it closes the screen.
 */
package com.torvavel.common.ui;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.torvavel.common.base.BaseTitleActivity;
import com.sweet.sleep.R;

import databinding.WebBrowserBinding;
import app.dispatch.DispatchRunnable;
import app.util.AppLog;
import viewmodel.WebBrowserViewModel;

public class WebBrowserActivity extends BaseTitleActivity<WebBrowserBinding, WebBrowserViewModel> {

    public String pageTitle;
    public String pageUrl;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void handleIntent(Intent intent) {
        // With no intent, pageTitle and pageUrl keep their current values, which are null if
        // nothing has set them yet.
        if (intent == null) {
            return;
        }
        pageTitle = intent.getStringExtra("title");
        pageUrl = intent.getStringExtra("url");
    }

    @Override
    public final void initView() {
        super.initView();
        setTitleText(pageTitle);
        binding.webView.loadUrl(pageUrl);
    }

    @Override
    public final void initData() {
        WebSettings webSettings = binding.webView.getSettings();
        //  不使用缓存:
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        binding.webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public final void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (100 == newProgress) {
                    binding.pbWebLoadProgress.setVisibility(View.INVISIBLE);
                } else {
                    binding.pbWebLoadProgress.setVisibility(View.VISIBLE);
                    binding.pbWebLoadProgress.setProgress(newProgress);
                }
            }
        });

        binding.webView.setWebViewClient(new WebViewClient() {

            @Override
            public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Context context = view.getContext();
                DispatchRunnable runnable = new DispatchRunnable(handler, context, 16);
                runOnUiThread(runnable);
            }

        });

    }


    @Override
    public final int getTitleResId() {
        return DEFAULT_VALUE;
    }

    @Override
    public final WebBrowserBinding createBinding() {
        View view = LayoutInflater.from(this).inflate(R.layout.web_browser_activity, null, false);
        // id tracks which lookup failed, so the exception names the missing view. If the progress
        // bar is found but the WebView is not, id has moved to R.id.webView and the message names
        // the WebView.
        int id = R.id.pbWebLoadProgress;
        ProgressBar progressBar = (ProgressBar) AppLog.findChildViewById(R.id.pbWebLoadProgress, view);
        if (progressBar != null) {
            id = R.id.webView;
            WebView webView = (WebView) AppLog.findChildViewById(R.id.webView, view);
            if (webView != null) {
                return new WebBrowserBinding((LinearLayout) view, progressBar, webView);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onBackPressed() {
        // Back first walks the WebView's own history. Only when there is no earlier page does it
        // fall through to the normal back handling.
        if (binding.webView.canGoBack()) binding.webView.goBack();
        else super.onBackPressed();
    }


    @Override
    public final WebBrowserViewModel createViewModel() {
        return obtainViewModel(WebBrowserViewModel.class);
    }
}
