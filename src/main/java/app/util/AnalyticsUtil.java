/*
 * Sends analytics events through AnalyticsManager's Firebase instance, creating that singleton on
 * first use. logEvent logs the id and name locally but sends only the id, with an empty Bundle,
 * and it logs any exception from sending rather than throwing it. SoundThemeTracker maps a tapped
 * sound theme to a fixed event id. It does this by comparing the theme's key against localized
 * title strings, so its events depend on the strings in the app's current locale.
 */
package app.util;

import android.os.Bundle;

import com.torvavel.common.base.BaseApplication;
import com.sweet.sleep.R;

import analytics.AnalyticsManager;
import app.util.AppLog;

import java.util.LinkedHashMap;

public final class AnalyticsUtil {
    /**
     * 事件统计
     *
     * @param id   事件ID
     * @param name 事件名称
     */
    public static void logEvent(String id, String name) {
        // The name appears only in this local log line; it is not part of the event sent below.
        AppLog.logInfo("FirebaseUtil,id:%s,name:%s", id, name);
        if (AnalyticsManager.instance == null) {
            AnalyticsManager.instance = new AnalyticsManager();
        }
        try {
            if (AnalyticsManager.instance == null) {
                AnalyticsManager.instance = new AnalyticsManager();
            }
            // The Bundle is empty, so the event carries no parameters beyond its id.
            AnalyticsManager.instance.firebaseAnalytics.logEvent(id, new Bundle());
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    // ==================== 场景跟踪内部类 ====================

    public static final class SoundThemeTracker {

        /**
         * @param keyName 主题名
         */
        public static void trackThemeClick(String keyName) {
            // The comparisons run in order and the first equal title wins. A key matching no
            // title, or a null key, since equals of null is false, logs nothing.
            if (BaseApplication.instance.getString(R.string.title_sounds_theme_Classic).equals(keyName)) {
                // The event ids are fixed strings and do not always echo the theme title, so a
                // dashboard lookup must use the id exactly as written here.
                logEvent("SoundRain_Click", "Sounds tab点击Classic场景");
            } else if (BaseApplication.instance.getString(R.string.title_sounds_theme_ocean).equals(keyName)) {
                logEvent("SoundOcean_Click", "Sounds tab点击Ocean场景");
            } else if (BaseApplication.instance.getString(R.string.title_sounds_theme_countryside).equals(keyName)) {
                logEvent("SoundCountyside_Click", "Sounds tab点击Countyside场景");
            } else if (BaseApplication.instance.getString(R.string.title_sounds_theme_cafe).equals(keyName)) {
                logEvent("SoundCafe_Click", "Sounds tab点击Cafe场景");
            } else if (BaseApplication.instance.getString(R.string.title_sounds_theme_forrest).equals(keyName)) {
                logEvent("SoundForrest_Click", "Sounds tab点击Forrest场景");
            } else if (BaseApplication.instance.getString(R.string.title_sounds_theme_midnight).equals(keyName)) {
                logEvent("SoundMidnight_Click", "Sounds tab点击Midnight场景");
            } else if (BaseApplication.instance.getString(R.string.title_sounds_theme_airplane).equals(keyName)) {
                logEvent("SoundAirplane_Click", "Sounds tab点击Airplane场景");
            } else if (BaseApplication.instance.getString(R.string.title_sounds_theme_winterhut).equals(keyName)) {
                logEvent("SoundWinterHut_Click", "Sounds tab点击WinterHut场景");
            } else if (BaseApplication.instance.getString(R.string.title_sounds_theme_baby_sleeping).equals(keyName)) {
                logEvent("SoundBabySleeping_Click", "Sounds tab点击Baby Sleeping场景");
            } else if (BaseApplication.instance.getString(R.string.title_sounds_theme_for_study).equals(keyName)) {
                logEvent("SoundForStudy_Click", "Sounds tab点击 For Study 场景");
            } else if (BaseApplication.instance.getString(R.string.title_sounds_theme_spaceship).equals(keyName)) {
                logEvent("SoundSpaceShip_Click", "Sounds tab点击 Spaceship 场景");
            } else if (BaseApplication.instance.getString(R.string.title_sounds_theme_lullaby).equals(keyName)) {
                logEvent("SoundLullaby_Click", "Sounds tab点击Lullaby场景");
            }
        }
    }

    public static final class ThemeEvent {
        public static final class SoundThemeTracker {
            /**
             * Raw map that keeps insertion order; it stays null until something assigns it.
             */
            public static LinkedHashMap fiveMinuteEvents;
        }
    }
}
