package app.util;

import app.ads.InterstitialManager;

public final class RunnableAdCallback implements InterstitialManager.InterstitialCallback {

    private final Runnable runnable;

    public RunnableAdCallback(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onProceed() {
    }

    /**
     * The action runs only when no ad is available. onProceed does nothing.
     */
    @Override
    public void onUnavailable() {
        runnable.run();
    }
}
