/*
 * Creates a MAX banner view for a unit id and wires its revenue and event callbacks into a new
 * MaxBannerWrapper. It then starts loading and hands the wrapper to the caller straight away.
 */
package ads.max

import android.content.Context
import android.os.Bundle
import com.applovin.mediation.ads.MaxAdView
import com.tormelin.advertise.AdLoadListener
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.NormalAdvertise

class MaxBannerLoader {

    companion object {
        const val TAG = "MaxBannerImpl"
    }

    fun loadBanner(context: Context, advertiseId: String?, arguments: Bundle?, listener: AdLoadListener<NormalAdvertise>?): Boolean {
        // Returns false without creating anything when the unit id is null or empty.
        if (advertiseId.isNullOrEmpty()) return false
        val wrapper = MaxBannerWrapper(AdSdkType.MAX, AdType.BANNER, MaxRevenueUtil.noHasTag, advertiseId)
        val banner = MaxAdView(advertiseId, context)
        val position = arguments?.getString("AD_POSITION_ID", "") ?: ""
        banner.placement = position
        banner.setRevenueListener { ad -> wrapper.notifyPayEvent(ad) }
        banner.setListener(MaxBannerListener(wrapper, advertiseId))

        wrapper.setAdView(banner)
        banner.loadAd()
        // The caller receives the wrapper as soon as loading starts, not when onAdLoaded fires.
        listener?.onAdLoad(wrapper)
        return true
    }
}
