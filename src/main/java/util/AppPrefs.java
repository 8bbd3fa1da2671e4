package util;

import android.content.SharedPreferences;

/** Preferences of the flow library, opened when FlowLinear starts. */
public final class AppPrefs {
    public static SharedPreferences prefs;
}
