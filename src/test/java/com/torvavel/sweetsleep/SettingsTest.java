/*
 * Walks from the main screen's settings icon through each settings row. chosen() taps a row,
 * expects a chooser, and returns the intent it wraps, so the share and feedback contents can be
 * checked. Rate opens a view intent directly, with no chooser. About opens AboutActivity, and the
 * back icon finishes the settings screen.
 */
package com.torvavel.sweetsleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.sweet.sleep.R;
import com.torvavel.sweetsleep.ui.AboutActivity;
import com.torvavel.sweetsleep.ui.MainActivityNew;
import com.torvavel.sweetsleep.ui.SettingActivity;

import org.junit.Test;

public class SettingsTest extends ShellTest {

    /**
     * The row's click must start a chooser as the next activity. Its EXTRA_INTENT holds the intent
     * actually offered to the user.
     */
    private static Intent chosen(SettingActivity settings, int row) {
        settings.findViewById(row).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void settingsShareRateFeedbackAboutAndBack() throws Exception {
        // ShellTest's mainScreen grants notification permission first, so no permission request
        // sits over the main screen.
        MainActivityNew main = mainScreen();
        main.findViewById(R.id.ivSetting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        assertEquals("Settings", ((TextView) settings.findViewById(R.id.tvTitle)).getText().toString());

        Intent share = chosen(settings, R.id.llRecommend);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text names the app and ends with its store page.
        assertEquals("Try Sweet Sleep, it helps me sleep: https://play.google.com/store/apps/details?id=com.sweet.sleep",
                share.getStringExtra(Intent.EXTRA_TEXT));

        settings.findViewById(R.id.llRateUs).performClick();
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate row opens the market details for package com.sweet.sleep without a chooser.
        assertEquals("market://details?id=com.sweet.sleep", rate.getDataString());

        Intent mail = chosen(settings, R.id.llFeedback);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The feedback row offers a mailto SENDTO intent through a chooser.
        assertEquals("mailto:feedback@example.com", mail.getDataString());

        settings.findViewById(R.id.llAboutUs).performClick();
        next(settings, AboutActivity.class);

        // Back is checked last, after About has started, and the settings screen must be
        // finishing.
        settings.findViewById(R.id.ivBack).performClick();
        assertTrue(settings.isFinishing());
    }
}
