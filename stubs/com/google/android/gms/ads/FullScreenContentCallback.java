// Stand-in for AdMob's com.google.android.gms.ads.FullScreenContentCallback.
package com.google.android.gms.ads;

/**
 * Lacks AdMob's shown, impression and click callbacks.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {}

    public void onAdFailedToShowFullScreenContent(AdError error) {}
}
