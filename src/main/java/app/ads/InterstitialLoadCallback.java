package app.ads;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Puts a loaded interstitial into the cache, keyed by its load time; a failed load adds nothing. */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    @Override
    public void onAdLoaded(InterstitialAd ad) {
        InterstitialManager.CachedAd cached = new InterstitialManager.CachedAd();
        cached.ad = ad;
        InterstitialManager.cachedAds.put(System.currentTimeMillis(), cached);
    }
}
