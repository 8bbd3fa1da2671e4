/*
 * Robolectric tests that go from the main screen through settings to About and on to the in-app
 * browser. about and page chain clicks with next, which asserts which activity was opened and then
 * starts it. page also checks the title and the URL the WebView loaded last. The tests then drive
 * the browser's chrome and web clients through Robolectric shadows to check progress, back
 * navigation and the certificate-error dialog.
 */
package com.torvavel.sweetsleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sweet.sleep.R;
import com.torvavel.common.ui.WebBrowserActivity;
import com.torvavel.sweetsleep.ui.AboutActivity;
import com.torvavel.sweetsleep.ui.MainActivityNew;
import com.torvavel.sweetsleep.ui.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

public class AboutAndWebTest extends ShellTest {

    /**
     * Each step clicks a row and lets next start the screen it opened, so a click that opens the
     * wrong screen fails at that step.
     */
    private static AboutActivity about() throws Exception {
        MainActivityNew main = mainScreen();
        main.findViewById(R.id.ivSetting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        settings.findViewById(R.id.llAboutUs).performClick();
        return next(settings, AboutActivity.class);
    }

    /**
     * row is the view id to click on About. The browser returned has already had its title and
     * loaded URL checked.
     */
    private static WebBrowserActivity page(AboutActivity about, int row, String title, String url) throws Exception {
        about.findViewById(row).performClick();
        WebBrowserActivity web = next(about, WebBrowserActivity.class);
        assertEquals(title, ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        return web;
    }

    @Test
    public void aboutShowsTheVersionAndOpensTermsAndPrivacyPages() throws Exception {
        AboutActivity about = about();
        assertEquals("About", ((TextView) about.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("v1.1.0", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
        page(about, R.id.tvService, "Terms of service", "https://example.com/terms");
        page(about, R.id.tvPrivacyPolicy, "Privacy policy", "https://example.com/privacy");
    }

    @Test
    public void webPageShowsProgressAndGoesBackThroughItsHistory() throws Exception {
        WebBrowserActivity web = page(about(), R.id.tvPrivacyPolicy, "Privacy policy", "https://example.com/privacy");
        WebView webView = web.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        ProgressBar bar = web.findViewById(R.id.pbWebLoadProgress);
        // Progress below 100 shows the bar with that value; 100 hides it as INVISIBLE, not GONE.
        shadow.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.INVISIBLE, bar.getVisibility());

        // With history, back calls goBack once and the screen stays open; without history, the
        // same back press finishes the activity.
        shadow.setCanGoBack(true);
        pressBack(web);
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());
        shadow.setCanGoBack(false);
        pressBack(web);
        assertTrue(web.isFinishing());
    }

    @Test
    public void sslErrorAsksWhetherToProceed() throws Exception {
        WebBrowserActivity web = page(about(), R.id.tvService, "Terms of service", "https://example.com/terms");
        WebView webView = web.findViewById(R.id.webView);
        StringBuilder answers = new StringBuilder();
        // Records the calls in order, so the final string shows which button reached which handler
        // method.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.append("proceed ");
            }

            @Override
            public void cancel() {
                answers.append("cancel ");
            }
        };
        // Positive and then negative, each on a fresh error and dialog, so the expected answer
        // reads proceed then cancel.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            // The test passes null for the SslError, and the message it checks is fixed text
            // either way.
            shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, null);
            settle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("The certificate of this page is not trusted. Continue anyway?",
                    shadowOf(dialog).getMessage().toString());
            dialog.getButton(button).performClick();
            settle();
        }
        assertEquals("proceed cancel ", answers.toString());
    }
}
