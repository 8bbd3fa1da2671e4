/*
 * Extends the SDK's app-open ad load callback; it is constructed with the loader's own callback.
 */
package app.ads;

import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public AppOpenLoadCallback(AppOpenAdLoader.LoadCallback callback) {}
}
