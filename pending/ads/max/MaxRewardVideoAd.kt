/*
 * Wraps a MAX rewarded ad as an AbstractAdvertise that can be shown once. show checks that the ad
 * exists, has not been shown and is ready, then displays it with the AD_POSITION_ID placement.
 * Every failed check reports an AdvertiseError to the caller's listener. The listener stored by
 * show then receives the click, close, exposure, reward, revenue and error events forwarded
 * through the notify methods, so those calls do nothing before show has passed its first two
 * checks.
 */
package ads.max

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.tormelin.advertise.AbstractAdvertise
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.RewardVediolAdvertiseListener
import com.tormelin.common.CommonUtils

class MaxRewardVideoAd(
    adSdkType: AdSdkType,
    adType: AdType,
    appId: String,
    adUnitID: String,
    rewardedAd: MaxRewardedAd
) : AbstractAdvertise() {

    private var createdTime = System.currentTimeMillis()
    private var rewardedAd: MaxRewardedAd? = null
    private var ad: MaxAd? = null

    init {
        sdkType = adSdkType
        this.appId = appId
        this.unitID = adUnitID
        this.adType = adType
        this.rewardedAd = rewardedAd
    }

    private var listener: RewardVediolAdvertiseListener? = null

    /**
     * After release, show reports the 9997 missing-ad error.
     */
    override fun release() {
        rewardedAd?.destroy()
        rewardedAd = null
        ad = null
    }

    /**
     * Expired after one show, or once older than four hours, which is 14,400,000 ms after
     * createdTime.
     */
    override val isExpired: Boolean
        get() = shown || System.currentTimeMillis() - createdTime > 4 * 60 * 60 * 1000

    /**
     * Checks run in order: missing ad (9997), already shown (9997), then not ready (9999).
     */
    override fun show(activity: Activity, extras: Bundle?,
             listener: RewardVediolAdvertiseListener
    ) {
        if (null == rewardedAd
        ) {
            val e = Exception("mRewardedAd is null ")
            listener.onAdError(
                AdvertiseError(
                    AdSdkType.MAX,
                    AdType.REWARDED_VIDEO,
                    MaxRevenueUtil.noHasTag,
                    this.unitID,
                    9997,"mRewardedAd is null ", e,
                )
            )
            return
        }

        if (shown) {
            val e = Exception("illegal state  ,ad has showed")
            listener.onAdError(
                AdvertiseError(
                    AdSdkType.MAX,
                    AdType.REWARDED_VIDEO,
                    MaxRevenueUtil.noHasTag,
                    this.unitID,
                    9997,
                    e.message ?: "", e,
                )
            )
            return
        }
        // Stored only after the first two checks pass, so those errors reach just the argument
        // listener and nothing is kept.
        this.listener = listener
        if (CommonUtils.debugLogEnabled) {
            if (ad != null) Toast.makeText(
                activity,
                (ad?.networkName ?: ""),
                Toast.LENGTH_SHORT
            ).show()
        }

        // The comparison with true treats a null ad the same as one that is not ready.
        if (rewardedAd?.isReady() == true) {
            try {
                val placement = extras?.getString("AD_POSITION_ID", "")
                rewardedAd?.showAd(placement)
            } catch (e: Throwable) {
                val msg = "show ad error:" + e.message
                if (this.listener != null) this.listener!!.onAdError(
                    AdvertiseError(
                        AdSdkType.MAX,
                        AdType.REWARDED_VIDEO,
                        MaxRevenueUtil.noHasTag,
                        this.unitID,
                        9999, msg, Exception(e),
                    )
                )
            }
            // Set even when showAd threw, so a failed attempt still marks the instance expired and
            // blocks retries. The not-ready branch leaves it false, which allows a later call.
            shown = true
        } else {
            if (this.listener != null) this.listener!!.onAdError(
                AdvertiseError(
                    AdSdkType.MAX,
                    AdType.REWARDED_VIDEO,
                    MaxRevenueUtil.noHasTag,
                    this.unitID, 9999, " ad is no ready",
                    Exception(" ad is no ready"),
                )
            )
        }
    }

    fun getCreatedTime(): Long = createdTime

    fun setCreatedTime(createdTime: Long) {
        this.createdTime = createdTime
    }

    fun getRewardedAd(): MaxRewardedAd? = rewardedAd

    fun setRewardedAd(rewardedAd: MaxRewardedAd?) {
        this.rewardedAd = rewardedAd
    }

    /**
     * Setting a non-null ad also records its network name as placement.
     */
    var ad1: MaxAd?
        get() = ad
        set(ad) {
            this.ad = ad
            if (ad != null) {
                placement = ad.networkName
            }
        }

    fun isShown(): Boolean = shown

    private var shown = false

    /**
     * Lets external code set or clear the shown state, which both isExpired and show read.
     */
    fun setShown(shown: Boolean) {
        this.shown = shown
    }

    fun notifyClick() {
        listener?.onADClicked(this)
    }

    fun notifyClose() {
        listener?.onAdClose(this)
    }

    fun notifyExposure() {
        listener?.onAdExposure(this)
    }

    fun notifyReward() {
        listener?.onAdReward(this)
    }

    /**
     * Revenue info is built once, from the first paid impression; each call still notifies the
     * listener.
     */
    fun notifyPay(ad: MaxAd) {
        if (localExtras == null) localExtras = MaxRevenueUtil.buildRevenueInfo(ad)
        listener?.onPayEvent(this)
    }

    fun notifyError(error: AdvertiseError) {
        listener?.onAdError(error)
    }
}
