/*
 * Keeps the local-pricing library supplied with item lists from the 3726 response. syncLocalPrices
 * reads the cached response and requests a fresh one carrying the cached DataMd5. It adopts the
 * fresh copy only when its md5 is new. The chosen response's flag, item lists and black list then
 * either clear LocalPriceHelper's cache or feed it through goodsInfoService. Finally the
 * downloaded file replaces the cached one. The volatile localizedCurrency flag gates every sync,
 * and reset turns it back on.
 */
package app.billing

import androidx.annotation.WorkerThread
import app.device.ActivityRunner
import app.text2.FileUtils
import app.util.FormatUtils
import app.util.core.ErrorLogger
import com.tormelin.HttpRequestFactory
import com.tormelin.bookread.text.CacheBuilderFactory
import com.tormelin.extend.HttpCacheHelper
import com.tormelin.extend.HttpHelper
import com.tormelin.localprice.LocalPriceHelper
import com.tormelin.localprice.data.GoogleItemData
import com.tormelin.localprice.data.GoogleItemDataProvider
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.ChargeItemOther
import com.tormelin.netprotocol.data.Response3726AllItemVo
import com.tormelin.netprotocol.data.SvipChargeInfoDto
import com.tormelin.netprotocol.netreader.NetWriter
import org.jetbrains.annotations.Nullable
import storage.PathUtils
import java.io.File

object ItemIdResolver {
    const val TEMP_DIR = "temp/"
    @JvmField
    val TEMP_FILE_FORMAT = "$TEMP_DIR%1\$s.dat"
    init {
        LocalPriceHelper.setDebug(false)
    }

    /**
     * Once a response turns localized currency off, this stays false and every later
     * syncLocalPrices returns at once until reset sets it back to true.
     */
    @JvmField
    @Volatile
    var localizedCurrency: Boolean = true

    const val TARGET_CODE = 12

    @WorkerThread
    fun syncLocalPrices() {
        if (!localizedCurrency)
            return

        if (!LocalPriceHelper.isDataInValid) {
            return // 本地价格库数据还有效就不重新构建了
        }
        val writer = NetWriter()
        val netPath = FormatUtils.format(TEMP_FILE_FORMAT, 3726)
        val dataPath = PathUtils.resolvePath(netPath)
        val tempPath = PathUtils.resolvePath(
            FormatUtils.formatWithLocale(
                null,
                TEMP_FILE_FORMAT,
                "new_3726"
            )
        ) //临时请求的新文件
        val cache = CacheBuilderFactory.createCacheBuilder(
            HttpCacheHelper,
            ProtocolData.Response3726::class.java
        ).setSync(true).setCacheKey(dataPath).fetch() as ProtocolData.Response3726?

        writer.append("DataMd5", cache?.dataMd5)
        val url = writer.url(3726)
        // The fresh response is written to tempPath rather than dataPath, so the cached file stays
        // intact until the new data has been accepted and handed to LocalPriceHelper.
        val result: ProtocolData.Response3726? = HttpRequestFactory.create<ProtocolData.Response3726>(HttpHelper)
            .apply {
                dataClass = ProtocolData.Response3726::class.java
                this.url = url
                forcePull = true
                sync = true
                filePath = tempPath
                forceSave = true
            }
            .setTimeoutMillis(5_000)
            .get()

        // 新请求的 md5 非空且与缓存不同时才使用新数据
        val hasValid = result != null && !result.dataMd5.isNullOrEmpty() && result.dataMd5 != cache?.dataMd5
        val chargeMap = HashMap<String, List<GoogleItemData>>()
        val subscribeMap = HashMap<String, List<GoogleItemData>>()
        // If both the fresh and the cached response are null, resp is null, the flag below becomes
        // false and the cache is cleared.
        val resp = if (hasValid) result else cache
        localizedCurrency = resp?.isShowLocalizedCurrency == 1 // 只有后台配置了支持本地货币才会去获取本地定价
        buildItemMap(resp?.chargeItems, chargeMap)
        buildItemMap(resp?.subscriptionItems, subscribeMap)
        resp?.blackItems?.let {
            LocalPriceHelper.setLocalPriceBlackCodeList(it)
        }
        if (!localizedCurrency) {
            subscribeMap.clear()
            chargeMap.clear()
            LocalPriceHelper.clearCache() // 定价后台关闭也及时清除本地的定价缓存
            return
        }
        // With the flag on but neither list yielding any items, the local price cache is cleared
        // instead of fed.
        if (chargeMap.isEmpty() && subscribeMap.isEmpty()) {
            LocalPriceHelper.clearCache()
            return
        }
        // Without a context the method returns before saving, so the downloaded file is not
        // promoted and the next sync reads the old cached file again.
        val context = ActivityRunner.context ?: return
        LocalPriceHelper.goodsInfoService(context, chargeMap, subscribeMap)

        // 保存最新的3726数据
        if (hasValid) {
            try {
                val deProt = File(dataPath)
                if (deProt.exists()) {
                    FileUtils.deleteSafely(deProt)
                }

                // Copy failures are reported through ErrorLogger, not thrown, so a failed save
                // leaves the prices already applied in place.
                com.tormelin.net.utils.FileUtils.copyFileOverwrite(File(tempPath), deProt, true)
            } catch (t: Throwable) {
                ErrorLogger.reportFailure(t)
            }
        }
    }

    /**
     * 重置本地货币开关并清理缓存
     */
    fun reset() {
        localizedCurrency = true
        LocalPriceHelper.clearCache()
    }

    fun buildItemMap(
        items: ArrayList<Response3726AllItemVo>?,
        map: HashMap<String, List<GoogleItemData>>
    ) {
        // A null list returns before map.clear(), which leaves any existing entries in the map
        // untouched.
        if (items == null) return
        // The key is the text before the first colon and planId is the second segment: "vip:p1m"
        // groups under "vip" with plan "p1m", while "coin100" groups under "coin100" with plan "".
        val temp = items.groupBy { it.itemId.split(":")[0] }
        map.clear()
        map.putAll(temp.mapValues {
            it.value.map { wrapper ->
                val parts = wrapper.itemId.split(":")
                GoogleItemData(object : GoogleItemDataProvider {
                    override fun getItemId(): String {
                        return wrapper.itemId
                    }

                    override fun getBriefTitleFormat(): String {
                        return wrapper.abbreviationTitle
                    }

                    override fun getTitleFormat(): String {
                        return wrapper.title
                    }

                    override fun getPrice(): Int {
                        return wrapper.price
                    }

                    override fun getPlanId(): String? {
                        return if (parts.size > 1) parts[1] else ""
                    }
                })
            }
        })
    }

    @Nullable
    fun findChargeItemId(
        @Nullable
        defItemId: String?,
        @Nullable
        others: ArrayList<ChargeItemOther?>?
    ): String? {
        // Null entries never match, because their code reads as null. The first entry with code 12
        // wins. defItemId is returned when nothing matches, when the list is null, or when the
        // matched itemId is null.
        val item = others?.filter { it?.code == TARGET_CODE }?.firstOrNull()
        return item?.itemId ?: defItemId
    }

    @Nullable
    fun findSvipItemId(
        @Nullable
        defItemId: String?,
        @Nullable
        others: List<SvipChargeInfoDto?>?
    ): String? {
        // Applies the same rule as findChargeItemId to SvipChargeInfoDto entries.
        val item = others?.filter { it?.code == TARGET_CODE }?.firstOrNull()
        return item?.itemId ?: defItemId
    }
}
