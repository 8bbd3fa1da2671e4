// Stand-in for AdMob's com.google.android.gms.ads.appopen.AppOpenAd: a load always answers that
// no ad is available, so no instance ever exists.
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class AppOpenAd {
    public static void load(Context context, String adUnitId, AdRequest request,
                            AppOpenAdLoadCallback callback) {
        // Code 3 is AdMob's "no fill".
        callback.onAdFailedToLoad(new LoadAdError(3, "No ad available", "com.google.android.gms.ads"));
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {}

        public void onAdFailedToLoad(LoadAdError error) {}
    }
}
