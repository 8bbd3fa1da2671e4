package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Watches a shown interstitial: once it is dismissed or fails to show, the waiting action goes on
 * and the next ad is preloaded.
 */
public final class InterstitialShowCallback extends FullScreenContentCallback {
    private final InterstitialManager.InterstitialCallback callback;

    public InterstitialShowCallback(InterstitialManager.InterstitialCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        callback.onProceed();
        InterstitialManager.getInstance().loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        callback.onProceed();
        InterstitialManager.getInstance().loadAd();
    }
}
