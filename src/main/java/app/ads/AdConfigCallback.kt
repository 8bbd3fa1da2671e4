/*
 * Copies a successful ad-config response into AdUnitIds and saves it in AppPrefs as JSON.
 * AdUnitIds.initialize reads that saved entry back on the next start, so key and value must stay
 * Base64 with the same flag.
 */
package app.ads

import android.util.Base64
import com.torvavel.qualera.data.FLowAdConfig
import com.torvavel.qualera.okhttp.FlowOKCallback
import com.torvavel.qualera.okhttp.FlowResponse
import json.adapter.GsonHolder
import util.AppPrefs

class AdConfigCallback : FlowOKCallback<FlowResponse<FLowAdConfig?>>() {
    override fun onSuccess(response: FlowResponse<FLowAdConfig?>) {
        // A failed or empty response leaves the lists and the stored copy as they were.
        if (!response.isSuccess) return
        val data = response.data ?: return
        // A null list becomes empty, which makes AdUnitIds fall back to bundled interstitial and
        // open ids.
        val bannerIds = data.banner ?: emptyList()
        AdUnitIds.bannerIds = bannerIds
        val interstitialIds = data.inter ?: emptyList()
        AdUnitIds.interstitialIds = interstitialIds
        val rewardIds = data.reward ?: emptyList()
        AdUnitIds.rewardIds = rewardIds
        val openIds = data.open ?: emptyList()
        AdUnitIds.openIds = openIds
        val configString = GsonHolder.getGson().toJson(data)
        AppPrefs.prefs.edit().putString(
            String(Base64.encode("flow_ad_config".toByteArray(), 0)),
            String(Base64.encode(configString.toByteArray(), 0))
        ).apply()
    }
}
