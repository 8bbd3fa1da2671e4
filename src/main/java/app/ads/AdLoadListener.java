package app.ads;

import com.torvavel.sweetsleep.ui.WelcomeActivity;

public final class AdLoadListener implements AppOpenAdLoader.LoadCallback {
    public AdLoadListener(WelcomeActivity.AdCallback listener) {}

    /**
     * A failed load is dropped: the message is neither logged nor forwarded.
     */
    @Override
    public final void onLoadFailed(String message) {}
}
