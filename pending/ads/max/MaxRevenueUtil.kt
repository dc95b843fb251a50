/*
 * Builds the revenue map that the MAX wrappers store in localExtras. It also holds the string they
 * pass as appId and an application context slot.
 */
package ads.max

import android.content.Context
import com.applovin.mediation.MaxAd
import com.tormelin.advertise.AdvertiseInfo
import java.text.NumberFormat
import java.util.Locale
import ye.Annotated

object MaxRevenueUtil {

    @JvmStatic
    @Annotated
    var appContext: Context? = null

    @JvmStatic
    @Annotated
    var noHasTag: String = "max_no_has"

    /**
     * 默认就是 10k
     */
    const val REVENUE_SCALE: Int = 10000

    fun buildRevenueInfo(ad: MaxAd?): Map<String, Any?>? {
        if (ad == null)
            return null

        val extras = HashMap<String, Any?>()

        // The English locale, no grouping and up to 30 fraction digits keep the text in plain
        // dot-decimal form. For example, revenue 0.25 gives valueMicros "0.25" and valueMicrosSa
        // "2500".
        val numFormat = NumberFormat.getInstance(Locale.ENGLISH).apply {
            this.isGroupingUsed = false
            this.maximumFractionDigits = 30
        }

        val valueMicros = numFormat.format(ad.revenue)
        val valueMicrosSa = numFormat.format(ad.revenue * REVENUE_SCALE)

        extras["valueMicros"] = valueMicros
        extras["valueMicrosSa"] = valueMicrosSa

        extras["precisionType"] = ad.revenuePrecision
        extras["currencyCode"] = "USD"
        extras["country"] = "US"
        extras["mediationAdapterClassName"] = ad.networkName
        extras["adFormat"] = ad.format.label
        extras["platform"] = "Max"

        return extras
    }

    fun AdvertiseInfo?.attachRevenueInfo(ad: MaxAd?) {
        // Overwrites any existing localExtras and sets it to null when ad is null. Callers need
        // with(MaxRevenueUtil) to reach this member extension.
        this?.localExtras = buildRevenueInfo(ad)
    }
}
