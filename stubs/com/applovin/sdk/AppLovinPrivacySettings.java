// Stand-in for AppLovin's com.applovin.sdk.AppLovinPrivacySettings: records nothing.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    /**
     * Unlike AppLovin's class, which keeps these privacy flags for its SDK to apply, each setter
     * here drops its value.
     */
    public static void setHasUserConsent(boolean consent, Context context) {}

    public static void setIsAgeRestrictedUser(boolean restricted, Context context) {}

    public static void setDoNotSell(boolean doNotSell, Context context) {}
}
