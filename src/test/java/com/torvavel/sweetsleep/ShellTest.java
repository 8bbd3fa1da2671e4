package com.torvavel.sweetsleep;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;

import com.torvavel.sweetsleep.ui.MainActivityNew;


import org.robolectric.RuntimeEnvironment;

/** Reaches the main screen as a user does: the launcher icon, then the splash. */
public abstract class ShellTest extends AppTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** With notifications already allowed, so no permission request opens over it. */
    static MainActivityNew mainScreen() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        return AppTest.mainScreen();
    }

    static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
