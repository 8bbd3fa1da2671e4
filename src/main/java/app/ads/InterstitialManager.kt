/*
 * Keeps a process-wide cache of loaded interstitial ads, keyed by a millisecond timestamp, and
 * shows them on demand. loadAd allows one attempt per 60 seconds, evicts entries older than 50
 * minutes, and starts a load only when the cache is empty. showAd takes the first fresh entry,
 * removes it and shows it, or calls onProceed when none is left. Callers share one instance
 * through getInstance.
 */
package app.ads

import android.app.Activity
import android.text.TextUtils
import com.torvavel.qualera.FlowLinear
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import util.AppPrefs
import java.util.Collections
import java.util.HashMap

class InterstitialManager {
    /**
     * Set only when a load actually starts, so disabled ads, a full cache or an empty unit id
     * don't begin the 60-second wait.
     */
    var lastLoadTime: Long = 0

    class CachedAd {
        lateinit var ad: InterstitialAd
    }

    fun loadAd() {
        if (!FlowLinear.adEnable) {
            return
        }
        // For example, with lastLoadTime at 1,000,000 ms, any call before 1,060,000 returns here.
        if (System.currentTimeMillis() - lastLoadTime < 60000) {
            return
        }
        val cache = cachedAds
        val iterator = cache.entries.iterator()
        // Drop cached ads older than 50 minutes.
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (System.currentTimeMillis() - entry.key > 3000000) {
                iterator.remove()
            }
        }
        val count = cache.size
        val p = AppPrefs.prefs
        if (p != null) {
            p.getBoolean("flow_log_ui_enable", false)
        }
        // At most one ad is kept: a single fresh entry blocks new loads.
        if (count >= 1) {
            return
        }
        val adUnitId = AdUnitIds.getInterstitialId(1)
        if (p != null) {
            p.getBoolean("flow_log_ui_enable", false)
        }
        if (TextUtils.isEmpty(adUnitId)) {
            return
        }
        lastLoadTime = System.currentTimeMillis()
        val request = AdRequest.Builder().setHttpTimeoutMillis(15000).build()
        val activity = FlowLinear.getCurrentActivity()
        InterstitialAd.load(
            activity ?: FlowLinear.app,
            adUnitId,
            request,
            InterstitialLoadCallback()
        )
    }

    fun showAd(activity: Activity, callback: InterstitialCallback) {
        val cur = System.currentTimeMillis()
        if (!FlowLinear.adEnable) {
            callback.onUnavailable()
            return
        }
        val cache = cachedAds
        val iterator = cache.entries.iterator()
        // HashMap order is arbitrary, so the entry shown is the first fresh one met, not
        // necessarily the oldest.
        var key = 0L
        var cached: CachedAd? = null
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (cur - entry.key > 3000000) {
                iterator.remove()
                continue
            }
            key = entry.key
            cached = entry.value
            break
        }
        if (cached != null) {
            // Removed before showing, so a later showAd call won't pick the same ad.
            cache.remove(key)
            cached.ad.setFullScreenContentCallback(InterstitialShowCallback(callback))
            cached.ad.show(activity)
        } else {
            // onUnavailable is used only for disabled ads; an empty cache lets the caller carry on
            // through onProceed.
            callback.onProceed()
        }
    }

    interface InterstitialCallback {
        fun onUnavailable()
        fun onProceed()
    }

    companion object {
        private var instance: InterstitialManager? = null
        @JvmStatic
        fun getInstance(): InterstitialManager {
            if (instance == null) {
                instance = InterstitialManager()
            }
            return instance!!
        }

        /**
         * Lives in the companion, so every instance shares it; keys are compared against
         * currentTimeMillis as load times.
         */
        @JvmField
        val cachedAds: MutableMap<Long, CachedAd> =
            Collections.synchronizedMap(HashMap<Long, CachedAd>())
    }
}
