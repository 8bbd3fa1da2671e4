/*
 * Implements the app-open ad loader's failure callback; it is constructed from a welcome-ad
 * callback.
 */
package app.ads;

import com.torvavel.sweetsleep.ui.WelcomeAdCallback;

public final class AdLoadListener implements AppOpenAdLoader.LoadCallback {
    public AdLoadListener(WelcomeAdCallback listener) {}

    @Override
    public final void onLoadFailed(String message) {}
}
