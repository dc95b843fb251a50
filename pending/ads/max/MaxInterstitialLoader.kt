/*
 * Creates a MAX interstitial for a unit id, wraps it and passes the content URL from arguments to
 * the SDK. It then connects the revenue and event callbacks and starts loading. The caller hears
 * the result later through MaxInterstitialListener.
 */
package ads.max

import android.content.Context
import android.os.Bundle
import com.applovin.mediation.ads.MaxInterstitialAd
import com.tormelin.advertise.AdLoadListener
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseBase

class MaxInterstitialLoader {

    fun loadInterstitial(context: Context?, advertiseId: String?, arguments: Bundle?, listener: AdLoadListener<AdvertiseBase>?): Boolean {
        // Returns false without loading when the context is null or the unit id is null or empty.
        if (context == null) return false
        if (advertiseId.isNullOrEmpty()) return false

        val ad = MaxInterstitialAd(advertiseId, context)
        val wrapper = MaxInterstitialWrapper(AdSdkType.MAX, AdType.INTERSTITIAL, MaxRevenueUtil.noHasTag, advertiseId, ad)
        val url = arguments?.getString("AD_CONTENT_URL", "") ?: ""
        ad.setExtraParameter("content_url", url)

        ad.setRevenueListener { advertiseInfo ->
            wrapper.notifyPayEvent(advertiseInfo)
        }

        ad.setListener(MaxInterstitialListener(wrapper, listener, advertiseId))
        ad.loadAd()
        return true
    }
}
