package app.util;

import app.ads.InterstitialManager;

public final class RunnableAdCallback implements InterstitialManager.InterstitialCallback {

    private final Runnable runnable;

    public RunnableAdCallback(Runnable runnable) {
        this.runnable = runnable;
    }

    /** After the ad is dismissed or fails to show, or when no fresh ad was cached. */
    @Override
    public void onProceed() {
        runnable.run();
    }

    /** Ads are off. */
    @Override
    public void onUnavailable() {
        runnable.run();
    }
}
