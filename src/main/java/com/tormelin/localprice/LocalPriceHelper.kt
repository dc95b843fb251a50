package com.tormelin.localprice

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tormelin.localprice.data.GoogleItemData
import com.tormelin.localprice.data.LocalPriceData
import com.tormelin.localprice.data.TransmissionData
import app.text2.FileUtils
import java.io.File

/**
localPriceHelper  global object.
price stitching
 */
object LocalPriceHelper {


    //是否启用localPrice同时也是错误code
    const val ENABLE_LOCAL_PRICE_CODE = 0
    /**
     * Same value as ENABLE_LOCAL_PRICE_CODE.
     */
    private const val DEFAULT_LOCAL_PRICE_CODE = 0

    //设置回退不触发该逻辑因子
    const val UN_ENABLE_FACTOR = -1.0f

    //当前黑名单中，书籍不参与localPrice
    private val localPriceBlackCodeList = ArrayList<Int>()

    /**
     * Single shared instance; clearCache marks it invalid instead of replacing it.
     */
    private val localPriceData = LocalPriceData()

    /**
     * check the local currency symbol
     * */
    fun checkSymbol(symbol: String? = null) {
        localPriceData.checkSymbol(symbol)
    }

    /**
     * clear the cached data.
     * */
    fun clearCache() {
        localPriceBlackCodeList.clear()
        localPriceData.setDataInvalid()
    }

    /**
     * reset the blackCodeList.
     * Used to set the code that needs to stop using localPrice
     * */
    fun setLocalPriceBlackCodeList(list: List<Int>) {
        localPriceBlackCodeList.clear()
        localPriceBlackCodeList.addAll(list)
    }

    /**
     * 更新google inApp的itemID与price 用于动态localPrice
     * @param map items list
     * */
    fun updateLocalPrice(map: Map<String?, List<GoogleItemData>>) {
        // Groups across all map values by cdItemId; for a repeated id a later list's group
        // replaces an earlier one's, and within one list the first entry wins.
        val allPrecisionGooglePriceList = HashMap<String, MutableList<GoogleItemData>>()
        for (list in map.values) {
            val tempMap = HashMap<String, MutableList<GoogleItemData>>()
            for (data in list) {
                tempMap.getOrPut(data.cdItemId) {
                    ArrayList()
                }.add(data)
            }
            // plusAssign on a map overwrites existing keys, so for an id present in several lists
            // only the last list's group survives.
            allPrecisionGooglePriceList += tempMap
        }
        val result = allPrecisionGooglePriceList.mapValues {
            // Only the first entry per id is kept; groups are never empty since each was created
            // on its first add.
            it.value[0]
        }
        localPriceData.updateLocalPrice(result)
    }

    /**
     * 存储googlePrice与ndPrice的方法
     * @param context context
     * @param itemIds item list
     * @param subItemIds sub item list
     * */
    fun goodsInfoService(
        context: Context?,
        itemIds: HashMap<String, List<GoogleItemData>>,
        subItemIds: HashMap<String, List<GoogleItemData>>
    ) {
        //数据归档
        val data = TransmissionData(itemIds, subItemIds)
        val outPut: String = JSON.toJSONString(data)
        // Returns an empty path when context is null; File("") then fails to create and the
        // throwable is swallowed.
        val path = getSavePath(context)
        try {
            val file = File(path)
            // Deleted first so createNewFile succeeds and the file is rewritten rather than
            // appended to.
            if (file.exists()) {
                file.delete()
            }
            if (file.createNewFile()) {
                FileUtils.writeTextFile(file, outPut)
            }
        } catch (ignore: Throwable) {
        }
    }

    /**
     * 获取存储googlePrice与ndPrice的路径
     * @param context 上下文
     * */
    fun getSavePath(context: Context?): String {
        var outPath = ""
        // Null context yields "", which callers must treat as no location.
        if (context == null) return outPath
        val cacheDir = context.cacheDir
        val sourceFile = File(cacheDir, "local_price.txt")
        outPath = sourceFile.absolutePath
        return outPath
    }


    /**
     * 获取priceText
     * @param googlePriceString google price without format.
     * @param cdItemID book item's id.
     * @param code code
     * */
    fun getPriceText(googlePriceString: String?, cdItemID: String?, code: Int): String? {
        // UN_ENABLE_FACTOR selects the non-factor branch below.
        return getPriceText(googlePriceString, cdItemID, code, UN_ENABLE_FACTOR, false)
    }

    /**
     * 获取priceText, factor = price / basePrice
     * */
    fun getPriceText(
        googlePriceString: String?,
        cdItemID: String?,
        code: Int,
        price: Float,
        basePrice: Float,
        formatTitle: Boolean = false
    ): String? {
        // Guards division by zero; the unlocalised price is returned. Example: price 4.99,
        // basePrice 0.99 gives factor about 5.04.
        if (basePrice == 0f) {
            return googlePriceString
        }
        return getPriceText(googlePriceString, cdItemID, code, price / basePrice, formatTitle)
    }

    /**
     * 获取priceText, factor = price / basePrice
     * */
    fun getPriceText(
        googlePriceString: String?,
        cdItemID: String?,
        code: Int,
        price: Float,
        basePrice: Float
    ): String? {
        if (basePrice == 0f) {
            return googlePriceString
        }
        return getPriceText(googlePriceString, cdItemID, code, price / basePrice)
    }

    /**
     * 获取用同一factor的 priceText
     * @param googlePriceString google price without format.
     * @param cdItemID book item's id.
     * @param code code
     * @param factor factor
     * */
    fun getPriceText(
        googlePriceString: String?,
        cdItemID: String?,
        code: Int,
        factor: Float
    ): String? {
        return getPriceText(googlePriceString, cdItemID, code, factor, false)
    }

    /**
     * 获取用同一factor的 priceText
     * @param googlePriceString google price without format.
     * @param cdItemID book item's id.
     * @param code code
     * @param factor factor
     * */
    fun getPriceText(
        googlePriceString: String?,
        cdItemID: String?,
        code: Int,
        factor: Float, formatTitle: Boolean = false
    ): String? {
        // Boolean maps to flag 1 or 0, so only true reaches getLocalTitle in the factor branch.
        return getPriceText(googlePriceString, cdItemID, code, factor, if (formatTitle) 1 else 0)
    }

    /**
     * 获取用同一factor的 priceText
     * @param googlePriceString google price without format.
     * @param cdItemID book item's id.
     * @param code code
     * @param factor factor
     * @param flag use format title factor
     * */
    fun getPriceText(
        googlePriceString: String?,
        cdItemID: String?,
        code: Int,
        factor: Float, flag:Int = 0
    ): String? {
        // Blacklisted codes always get the Google price unchanged.
        if (localPriceBlackCodeList.contains(code)) {
            return googlePriceString
        }
        if (TextUtils.isEmpty(cdItemID)) {
            //the itemID is null.
            return googlePriceString
        }
        // Any factor above -1.0 uses factor formatting; -1.0 or below falls back to the cached
        // local price for the item.
        return if (factor > UN_ENABLE_FACTOR) {
            val localPriceString =
                localPriceData.getLocalFormatPriceByFactor(
                    googlePriceString,
                    cdItemID,
                    factor
                )

            // An empty result falls back to the Google price instead of showing a blank.
            if (localPriceString.isNullOrEmpty()) {
                googlePriceString
            } else {
                if (flag > 0) {
                    localPriceData.getLocalTitle(cdItemID, localPriceString, flag)
                } else {
                    localPriceString
                }
            }
        } else {
            val localPrice = localPriceData.getLocalPrice(googlePriceString, cdItemID)
            if (localPrice.isNullOrEmpty()) {
                googlePriceString
            } else {
                // Unlike the factor branch, the title call runs here even when flag is 0.
                localPriceData.getLocalTitle(cdItemID, localPrice, flag)
            }
        }
    }


    fun getOrderParam(itemId: String?, ndPrice: Int): Map<String, Any> {
        // Here ndPrice is tested against the same code blacklist; blacklisted items send no extra
        // order params.
        if (localPriceBlackCodeList.contains(ndPrice)) {
            //不参与 localPrice
            return HashMap()
        }
        //参与了localPrice
        return localPriceData.getOrderParam(itemId)
    }

    fun getOrderParam(
        itemId: String?,
        ndPrice: Int,
        usdPrice: Float?,
        price: Float?
    ): Map<String, Any> {
        if (localPriceBlackCodeList.contains(ndPrice)) {
            //不参与 localPrice
            return HashMap()
        }
        //参与了localPrice
        val factor = if ((price == null) or (usdPrice == null) or (usdPrice == 0f)) {
            1.0f
        } else {
            // Both are known non-null here because the null checks above came first.
            price!! / usdPrice!!
        }

        return localPriceData.getOrderParamWithFactor(itemId, factor)
    }

    /**
     * 判断Google的本地化价格 项 是否是正确的
     *
     * @return true 没用   false 可用
     */
    val isDataInValid: Boolean
        get() = localPriceData.isDataInValid

    /**
     * Passes "" as the Google price and the USD string in the item-id position; returns "" on any
     * empty input or result.
     */
    fun getOriginString(usdFormatString: String?, factor: Float): String {
        if (TextUtils.isEmpty(usdFormatString)) {
            return ""
        }
        val localFormatData =
            localPriceData.getLocalFormatPriceByFactor("", usdFormatString, factor)
        return if (localFormatData.isNullOrEmpty()) {
            ""
        } else {
            localFormatData
        }
    }

    fun getPriceString(cdItemID: String?): String {
        if (TextUtils.isEmpty(cdItemID)) {
            //the itemID is null.
            return ""
        }
        // Null from getLocalPrice becomes "", so callers always get a non-null string.
        val localPriceString = localPriceData.getLocalPrice("", cdItemID)
        return localPriceString ?: ""
    }


    fun setDebug(debug: Boolean) {
        localPriceData.setDebug(debug)
    }
}
