/*
 * Adapts a Runnable to InterstitialManager.InterstitialCallback so that it runs only on
 * onUnavailable; onProceed leaves it unrun.
 */
package app.util;

import app.ads.InterstitialManager;

public final class RunnableCallback implements InterstitialManager.InterstitialCallback {
    private final Runnable runnable;

    public RunnableCallback(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onProceed() {
    }

    @Override
    public void onUnavailable() {
        runnable.run();
    }
}
