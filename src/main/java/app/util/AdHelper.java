/*
 * Decides whether a fresh interstitial is cached and gates a follow-up action on it. isAdReady
 * prunes stale entries from InterstitialManager.cachedAds while searching. showAdThen either shows
 * the ad with a callback that runs the action, or starts a load when FlowLinear.adEnable is set
 * and runs the action at once.
 */
package app.util;

import android.app.Activity;

import com.torvavel.qualera.FlowLinear;

import app.ads.InterstitialManager;

import java.util.Iterator;
import java.util.Map;

public final class AdHelper {

    public static boolean isAdReady() {
        InterstitialManager.getInstance();
        if (!FlowLinear.adEnable) {
            return false;
        }
        long now = System.currentTimeMillis();
        InterstitialManager.CachedAd ad = null;
        // Keys are load times in milliseconds, and entries are checked in the map's iteration
        // order.
        Iterator<Map.Entry<Long, InterstitialManager.CachedAd>> iterator = InterstitialManager.cachedAds.entrySet().iterator();
        // 找到第一个未过期的广告，过期（超过3000000毫秒）的移除
        while (iterator.hasNext()) {
            Map.Entry<Long, InterstitialManager.CachedAd> entry = iterator.next();
            long loadedAt = entry.getKey();
            InterstitialManager.CachedAd candidate = entry.getValue();
            // For example, an entry loaded 2000000 ms ago is kept and ends the search, while one
            // loaded 3500000 ms ago is removed. Entries after the first fresh one are not
            // examined.
            if (now - loadedAt <= 3000000L) {
                ad = candidate;
                break;
            }
            iterator.remove();
        }
        return ad != null;
    }

    public static void showAdThen(Activity activity, Runnable action) {
        if (isAdReady()) {
            // The callback runs the action once the ad is dismissed (or at once if none is shown).
            InterstitialManager.getInstance().showAd(activity, new RunnableAdCallback(action));
        } else {
            InterstitialManager manager = InterstitialManager.getInstance();
            if (FlowLinear.adEnable) {
                // A load is started for later calls, but the action runs now without waiting for
                // it.
                manager.loadAd();
            }
            action.run();
        }
    }
}
