// Stand-in for AdMob's com.google.android.gms.ads.MobileAds: no SDK, no network.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Reports completion at once. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back synchronously on the caller's thread, whereas AdMob reports completion later,
        // once its SDK has started.
        listener.onInitializationComplete(new InitializationStatus() {});
    }

    /**
     * AdMob applies these settings to its ads; here both calls have no effect.
     */
    public static void setAppVolume(float volume) {}

    public static void setRequestConfiguration(RequestConfiguration configuration) {}
}
