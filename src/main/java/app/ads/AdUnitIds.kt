/*
 * Holds the ad unit id lists and sets up the ad SDKs once per process. initialize first restores
 * the lists from the Base64-encoded JSON that AdConfigCallback saved. It then fetches a fresh
 * config from configUrl, whose response AdConfigCallback writes back into these fields and into
 * storage. Finally it sets AppLovin privacy flags and starts MobileAds. The id getters pick by a
 * 1-based round, cycling through the configured list, or through bundled string resources when
 * that list is empty.
 */
package app.ads

import android.app.Activity
import android.util.Base64
import com.applovin.sdk.AppLovinPrivacySettings
import com.torvavel.qualera.FlowLinear
import com.torvavel.qualera.data.FLowAdConfig
import com.facebook.ads.AdSettings
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.sweet.sleep.R
import json.adapter.GsonHolder
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import util.AppPrefs
import java.util.Arrays

object AdUnitIds {
    /**
     * Set before any other work in initialize, so a later call returns at once even if the first
     * one threw partway through.
     */
    @JvmField
    var initialized = false
    /**
     * initialize and AdConfigCallback assign these as whole lists; an empty list makes the
     * matching getter use resource ids.
     */
    @JvmField
    var interstitialIds: List<String> = ArrayList()
    @JvmField
    var bannerIds: List<String> = ArrayList()
    @JvmField
    var rewardIds: List<String> = ArrayList()
    @JvmField
    var openIds: List<String> = ArrayList()
    /** Where initialize fetches the ad config; a test may point it at a local server. */
    @JvmField
    var configUrl = "https://res.adconfig.example/ad"

    fun getInterstitialIds(): List<String> {
        if (interstitialIds.isEmpty()) {
            // Bundled ids are returned without being stored.
            val ids = ArrayList<String>()
            ids.add(FlowLinear.app.getString(R.string.flow_interstitial_id1))
            ids.add(FlowLinear.app.getString(R.string.flow_interstitial_id2))
            ids.add(FlowLinear.app.getString(R.string.flow_interstitial_id3))
            return ids
        }
        return interstitialIds
    }

    /**
     * round must be at least 1: with three ids, round 1 gives index 0 and round 4 gives (4-1)%3 =
     * 0 again, but round 0 gives -1, not a valid index.
     */
    fun getOpenId(round: Int): String {
        // In debug mode a fixed id is returned whatever the round or the config.
        if (FlowLinear.adDebug) return "ca-app-pub-3940256099942544/3419835294"
        val ids = getOpenIds()
        return if (ids.isEmpty()) "" else ids[(round - 1) % ids.size]
    }

    fun getOpenIds(): List<String> {
        if (openIds.isEmpty()) {
            // Bundled ids are returned without being stored.
            val ids = ArrayList<String>()
            ids.add(FlowLinear.app.getString(R.string.flow_open_id1))
            ids.add(FlowLinear.app.getString(R.string.flow_open_id2))
            ids.add(FlowLinear.app.getString(R.string.flow_open_id3))
            return ids
        }
        return openIds
    }

    /**
     * Uses the same round rule as getOpenId.
     */
    fun getInterstitialId(round: Int): String {
        if (FlowLinear.adDebug) return "ca-app-pub-3940256099942544/1033173712"
        val ids = getInterstitialIds()
        return if (ids.isEmpty()) "" else ids[(round - 1) % ids.size]
    }

    fun initialize(activity: Activity) {
        if (initialized) return
        initialized = true
        // The key and value are both Base64 with flag 0, matching AdConfigCallback. An absent
        // entry yields the empty default, so the restore block is skipped.
        val configStr = String(
            Base64.decode(
                AppPrefs.prefs.getString(
                    String(Base64.encode("flow_ad_config".toByteArray(), 0)),
                    ""
                )!!.toByteArray(), 0
            )
        )
        if (configStr.isNotEmpty()) {
            // Only non-empty stored lists overwrite the current ones. A parse failure is printed
            // and ignored, so startup still goes on to the network fetch.
            try {
                val config = GsonHolder.getGson().fromJson(configStr, FLowAdConfig::class.java)
                if (config != null) {
                    if (config.banner != null && config.banner.isNotEmpty()) {
                        bannerIds = config.banner
                    }
                    if (config.inter != null && config.inter.isNotEmpty()) {
                        interstitialIds = config.inter
                    }
                    if (config.reward != null && config.reward.isNotEmpty()) {
                        rewardIds = config.reward
                    }
                    if (config.open != null && config.open.isNotEmpty()) {
                        openIds = config.open
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The fetch is asynchronous; until AdConfigCallback runs, the getters serve restored or
        // bundled ids.
        val url = configUrl.toHttpUrl().newBuilder().build()
        val request = Request.Builder().get().url(url).build()
        FlowLinear.getOkHttpClient().newCall(request).enqueue(AdConfigCallback())

        AppLovinPrivacySettings.setHasUserConsent(true, activity)
        AppLovinPrivacySettings.setIsAgeRestrictedUser(true, activity)
        AppLovinPrivacySettings.setDoNotSell(true, activity)
        System.currentTimeMillis()
        MobileAds.initialize(activity, AdsInitListener())
        MobileAds.setAppVolume(0.5f)
        // Test devices are registered with both ad SDKs only when adDebug is set.
        if (FlowLinear.adDebug) {
            val testDeviceIds = Arrays.asList(
                "AA5386C6694918BBB6D585EDB2BAFB3A",
                "4FFC410A4359FB0F205E259FE149A04F",
                "6A0DBB7404C40BE68935BC2CD360FB71",
                "0005082780723437BD4BBA12E97B689D"
            )
            val fbTestDeviceIds = Arrays.asList(
                "3bb936f0-bfe7-48e7-bc28-6ed8adfa0883",
                "a2783e11-d250-46a4-a04f-70d823e88e0a",
                "5c83c53d-4cb2-4d7b-917a-cd9997aca82c"
            )
            AdSettings.addTestDevices(fbTestDeviceIds)
            val configuration = RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds)
                .build()
            MobileAds.setRequestConfiguration(configuration)
        }
    }
}
