/*
 * Tracks which ad units have a preload running and forwards preload and cancel requests to a
 * PreloadHost, which does the actual preloading. preload records the unit's buffer size, builds a
 * PreloadConfiguration and hands the host a callback that only logs, and only when
 * AdmobConfig.testMode is true. updatePreload compares the size requested in a Bundle with the
 * recorded one and then starts, restarts or stops the preload.
 */
package com.tormelin.advertise.admob

import android.os.Bundle
import com.tormelin.advertise.AdType
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.preload.PreloadCallbackV2
import com.google.android.gms.ads.preload.PreloadConfiguration
import java.util.HashMap

class AdPreloader(adType: AdType, val callBack: PreloadHost) {

    /**
     * Prefixes every println line so the output can be filtered by ad type.
     */
    private var logTag: String = "ADMOB_PRELOAD_${adType.name}"

    /**
     * A key is present only while a preload started here has not been cancelled; its value is the
     * buffer size last requested for that unit.
     */
    private val preloadSizes = HashMap<String, Int?>()

    interface PreloadHost {

        fun preload(
            adUnitId: String,
            preloadConfiguration: PreloadConfiguration,
            adManagerCallback: PreloadCallbackV2
        );

        fun getAvailableCount(adUnitId: String): Int

        fun cancel(adUnitId: String)
    }

    private fun log(message: String) {
        println("$logTag=====$message")
    }

    /**
     * Does not check for an existing entry: a second call overwrites the recorded size and asks
     * the host to preload again.
     */
    fun preload(
        adUnitId: String,
        bufferSize: Int
    ) {
        preloadSizes[adUnitId] = bufferSize

        val config = PreloadConfiguration.Builder(adUnitId)
            .setBufferSize(bufferSize)
            .build()

        // The callback captures bufferSize, so its logs show the size requested for this call.
        val adManagerCallback = object : PreloadCallbackV2() {
            /**
             * Called when an ad is successfully preloaded from [preloadId].
             */
            override fun onAdPreloaded(preloadId: String, responseInfo: ResponseInfo?) {
                if (AdmobConfig.testMode) {
                    callBack.run {
                        log("onAdPreloaded:$preloadId,currentAvailable:${getAvailableCount(preloadId)},maxSize:$bufferSize,responseInfo:${responseInfo?.mediationAdapterClassName}")
                    }
                }
            }

            /**
             * Called when an ad fails to preload from [preloadId].
             */
            override fun onAdFailedToPreload(preloadId: String, adError: AdError) {
                if (AdmobConfig.testMode) {
                    callBack.run {
                        log("onAdFailedToPreload:$preloadId,currentAvailable:${getAvailableCount(preloadId)},maxSize:$bufferSize,adError:$adError")
                    }
                }
            }

            /**
             * Called when all ads associated with [preloadId] have been exhausted.
             */
            override fun onAdsExhausted(preloadId: String) {
                if (AdmobConfig.testMode) {
                    callBack.run {
                        log("onAdsExhausted:$preloadId,currentAvailable:${getAvailableCount(preloadId)},maxSize:$bufferSize")
                    }
                }
            }
        }

        callBack.preload(
            adUnitId,
            config,
            adManagerCallback
        )
    }

    fun cancelPreload(adUnitId: String, extras2: Bundle?) {
        // Units never preloaded, or already cancelled, return here, so the host gets no cancel for
        // them.
        if (!this.preloadSizes.containsKey(adUnitId)) {
            return
        }

        this.preloadSizes.remove(adUnitId)
        callBack.cancel(adUnitId)
    }

    /**
     * A size of 0 or less means stop. For example, with 3 recorded, 5 cancels and preloads with 5,
     * 0 only cancels, and 3 does nothing; an unrecorded unit with 0 stays untouched.
     */
    fun updatePreload(adUnitId: String, extras2: Bundle?) {
        // A null bundle or a missing key both count as 0.
        val preloadSize = extras2?.getInt("KEY_PRE_LOAD_SIZE", 0) ?: 0

        if (!preloadSizes.containsKey(adUnitId)) {
            if (preloadSize > 0) {
                preload(adUnitId, preloadSize)
            }
        } else if (preloadSize <= 0 || preloadSize != preloadSizes[adUnitId]) {
            cancelPreload(adUnitId, extras2)

            if (preloadSize > 0) {
                preload(adUnitId, preloadSize)
            }
        }
    }
}
