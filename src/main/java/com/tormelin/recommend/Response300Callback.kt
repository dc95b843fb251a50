/*
 * HTTP callback that caches each non-null Response300 in RecommendBookDataHelper and, when built
 * with showPop, launches the pop only if neither home check is true.
 */
package com.tormelin.recommend

import com.tormelin.extend.HttpCallback
import com.tormelin.home.HomeStateHelper
import com.tormelin.netprotocol.ProtocolData

class Response300Callback(private val showPop: Boolean):HttpCallback<ProtocolData.Response300>() {

    /**
     * Errors are ignored, leaving any earlier cached response in place.
     */
    override fun onError(errorCode: Int, t: Throwable?) {

    }

    override fun onPulled(ndData: ProtocolData.Response300?) {
        // A null payload leaves the cache unchanged and shows nothing.
        ndData ?: return
        RecommendBookDataHelper.response300 = ndData
        if (showPop) {
            // 若是在书架或首页则不弹
            if (!HomeStateHelper.isHomeVisible() && !HomeStateHelper.isHomeTabShowing()) {
                RecommendBookDataHelper.launchPop()
            }
        }
    }
}
