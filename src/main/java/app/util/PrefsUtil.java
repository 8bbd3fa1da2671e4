/*
 * Writes single values to one app-wide private preference file, reached through
 * BaseApplication.instance. Each save uses commit, which writes synchronously and blocks the
 * caller until stored. saveInt takes the value before the key, unlike the other savers.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvavel.common.base.BaseApplication;

public final class PrefsUtil {

    public static void saveInt(int value, String key) {
        getPrefs().edit().putInt(key, value).commit();
    }

    public static void saveLong(String key, long value) {
        getPrefs().edit().putLong(key, value).commit();
    }

    public static void saveBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).commit();
    }


    public static SharedPreferences getPrefs() {
        return BaseApplication.instance.getSharedPreferences("SharedPreferencesUtil",
                Context.MODE_PRIVATE);
    }


    public static final class LockScreenPrefs {

        /**
         * The value is stored under the string of this constant, not under its Java name.
         */
        private static final String SHOW_ALARM_ON_LOCK_SCREEN = "SHOW_ALARM_ON_LOCK_ON";

        public static void setShowAlarmOnLock(boolean enabled) {
            saveBoolean(SHOW_ALARM_ON_LOCK_SCREEN, enabled);
        }
    }

}
