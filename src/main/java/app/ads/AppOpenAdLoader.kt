/*
 * Starts app-open ad loads and reports straight to the caller's onLoadFailed when ads are
 * disabled. A load uses the current activity or, if there is none, the application, together with
 * the round-1 open id from AdUnitIds.
 */
package app.ads

import com.torvavel.qualera.FlowLinear
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd

object  AppOpenAdLoader {
    fun createAdRequest(): AdRequest {
        // A 15-second HTTP timeout, the same as the interstitial request uses.
        return AdRequest.Builder()
            .setHttpTimeoutMillis(15000)
            .build()
    }

    fun requestAppOpen(id: String, cbk: LoadCallback?) {
        if (!FlowLinear.adEnable) {
            cbk?.onLoadFailed(id)
            return
        }
        val loadCallback = AppOpenLoadCallback(cbk)
        AppOpenAd.load(
            FlowLinear.getCurrentActivity() ?: FlowLinear.app,
            AdUnitIds.getOpenId(1),
            createAdRequest(),
            loadCallback
        )
    }

    @JvmStatic
    fun loadAppOpen(id: String, callback: LoadCallback?) {
        if (!FlowLinear.adEnable) {
            callback?.onLoadFailed(id)
            return
        }
        requestAppOpen(id, callback)
    }

    interface LoadCallback {
        fun onLoadFailed(id: String?)
    }
}
