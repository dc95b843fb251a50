/*
 * Decides from server-supplied rules whether ads may be initialised or loaded, and reports each
 * blocking decision. startAdsControl fetches a JSON array of FunctionControlInfo rules off the
 * main thread and, two seconds later, parses the cached copy that readCacheReduceData put in
 * lastFunReduceData. Either path splits the rules into exit rules and load rules and sets
 * adStatus; a network result replaces the rules, while the cache parse runs only if nothing was
 * parsed yet. Callers then query isInitAd, loadAdWithRule, loadAdWithoutRule or
 * checkAdStatusClosed, which return true when a rule blocks the ad, and the registered callback
 * gets one enabled/disabled answer.
 */
package com.cd.ads

import android.os.SystemClock
import com.tormelin.control.data.bean.FunctionControlInfo
import com.tormelin.shennong.ShennongReporter
import com.tormelin.shennong.SnNetworHelper
import com.tormelin.shennong.bean.ResponseData
import com.tormelin.shennong.config.SnServerConfig
import com.tormelin.shennong.constant.SnConstants
import com.tormelin.shennong.utils.DeviceUtils
import com.tencent.matrix.util.MatrixHandlerThread
import com.tencent.matrix.util.MatrixLog
import com.tencent.matrix.util.MatrixUtil
import sysinfo.SystemStats
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONObject

object AdConsent {
    private const val TAG = "Matrix.AdsControl"
    private const val FUN_REDUCE_DATA_KEY: String = "funReduceData"

    @Volatile
    private var isAdsStopped: Boolean = false
    /**
     * Guards notifyCallback: once set to true it stays true, so the callback hears at most one
     * result.
     */
    private var isRequesting = AtomicBoolean(false)

    // 广告状态：-1 默认；0 关闭广告；1 存在退出广告规则
    private var adStatus: Int = -1
    // 广告加载状态：标示广告加载前置条件的实际情况（除退出广告相关的状态）
    private var hasLoadStatusRules: Boolean = false

    private var adsCallback: AdsStatusCallback? = null
    /**
     * Raw rule JSON array text, filled from persistent config by readCacheReduceData and
     * overwritten by saveData. The cache path only has data if readCacheReduceData ran before
     * startAdsControl.
     */
    private var lastFunReduceData: String? = null

    /**
     * Written by parseReduceData on the handler thread and iterated by the query methods on caller
     * threads; copy-on-write iteration lets both happen without locking.
     */
    private var loadStatusInfos = CopyOnWriteArrayList<FunctionControlInfo>()
    private var exitStatusInfos = CopyOnWriteArrayList<FunctionControlInfo>()

    // 标记 funReduceData 是否已经解析
    @Volatile
    private var hasParsedReduceData = false

    /**
     * The 2000 ms delay is applied by startAdsControl when posting this; here the cache is parsed
     * at once.
     */
    private fun startDelayedLoadCache() {
        MatrixLog.i(TAG, "start ---> postDelayed 2000")

        //读取本地的缓存的广告条件数据
        loadCacheAds()
    }

    /**
     * If the request succeeds first, its parse uses replace mode, the later cache parse finds
     * hasParsedReduceData set and does nothing, and notifyCallback drops the second answer.
     */
    fun startAdsControl() {
        MatrixLog.i(TAG, "start ---> lastFunReduceData : $lastFunReduceData")

        // 避免在主线程执行网络请求
        requestAdsControlOnMain()

        MatrixHandlerThread.getDefaultHandler().postDelayed({
            startDelayedLoadCache()
        }, 2000)
    }

    private fun notifyCallback(isAdsOk: Boolean) {
        // Only the first call made while a callback is registered reaches it, because isRequesting
        // is never reset. Whichever path notifies first, the network result or the cache load, wins,
        // and the later one is dropped.
        val callback = adsCallback ?: return
        if (isRequesting.compareAndSet(false, true)) {
            callback.setEnabled(isAdsOk)
        }
    }

    /**
     * -1 means no exit rules were parsed, so nothing blocks. Once an exit rule reports nowAdStatus
     * 1, adStatus is latched to 0, so later calls take the 0 branch and report the rule text
     * {adStatus:0} instead of that rule's funInfoJson. After stopAds only the reports are skipped,
     * not the blocking result.
     */
    private fun loadExitAd(adData: String?) : Boolean {
        if (-1 == adStatus) {
            return false
        }

        if (adStatus == 0) {
            // 不允许任何广告加载
            if (!isAdsStopped) {
                reportAdStatus("loadAd", adStatus, adData)
            }
            return true
        }

        if (exitStatusInfos.isNotEmpty()) {
            for (info in exitStatusInfos) {
                if (1 == info.nowAdStatus()) {
                    adStatus = 0
                    if (!isAdsStopped) {
                        reportAdControl("loadAd", info.funInfoJson, adData)
                    }
                    return true
                }
            }
        }
        return false
    }

    fun isAdsStopped(): Boolean = isAdsStopped

    /**
     * <pre>
     *     加载广告前，最外层前置条件任务
     * </pre>
     */
    fun canLoadAd(): Boolean = loadAdWithRule(null)

    /**
     * <pre>
     *     加载广告前，最外层前置条件任务
     * </pre>
     */
    fun loadAdWithRule(adData: String?) : Boolean {

        // Each call schedules a SystemStats cache reset 3 s later, whether or not a rule matches.
        AdsCanary.postTaskDelayed(Runnable { SystemStats.resetCache() }, 3000L)

        val existAd = loadExitAd(adData)
        if (existAd) {
            return true
        }

        // Load rules are checked only when no exit rule blocked; the first one with
        // nowAdLoadStatus 1 wins, and true means the ad is blocked.
        if (hasLoadStatusRules) {
            for (info in loadStatusInfos) {
                if (1 == info.nowAdLoadStatus()) {
                    if (!isAdsStopped) {
                        reportAdControl("loadAd", info.funInfoJson, adData)
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * <pre>
     *     判断广告是否允许展示，不允许直接关闭
     * </pre>
     */
    fun checkAdStatusClosed() : Boolean {
        // Same latching as loadExitAd but without reporting or the -1 check; when adStatus is -1
        // the exit list is empty, so the loop finds nothing and false is returned.
        if (adStatus == 0) {
            // 不允许任何广告展示
            return true
        }

        if (exitStatusInfos.isNotEmpty()) {
            for (info in exitStatusInfos) {
                if (1 == info.nowAdStatus()) {
                    adStatus = 0
                    return true
                }
            }
        }
        return false
    }

    /**
     * Checks only load rules, ignoring exit rules and adStatus, and reports without adData.
     */
    fun loadAdWithoutRule() : Boolean {
        AdsCanary.postTaskDelayed(Runnable { SystemStats.resetCache() }, 3000L)

        if (hasLoadStatusRules) {
            for (info in loadStatusInfos) {
                if (1 == info.nowAdLoadStatus()) {
                    if (!isAdsStopped) {
                        reportAdControl("loadAd", info.funInfoJson, null)
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * A callback set after the first result was computed still gets one, because notifyCallback
     * returned early without touching isRequesting while adsCallback was null. A callback set
     * after a delivery gets nothing.
     */
    fun setCallback(callback: AdsStatusCallback?) {
        this.adsCallback = callback

        if (hasParsedReduceData) {
            val funReduceData = lastFunReduceData
            MatrixLog.i(TAG, "isInitAd::callback ---> funReduceData: $funReduceData")

            if (!funReduceData.isNullOrEmpty()) {

                // With hasParsedReduceData already true and bReplace false, this only logs; the
                // rules already in memory are used.
                parseReduceData(funReduceData, false)

                notifyCallback(!isInitAd())
            }
        }
    }

    /**
     * Like loadExitAd but tagged initAd and reporting even after stopAds. Its negation is what the
     * callback receives, so ads are enabled exactly when no exit rule blocks; load rules play no
     * part.
     */
    fun isInitAd(): Boolean {
        MatrixLog.i(TAG, "isInitAd --->  adStatus: $adStatus, adLoadStatus: $hasLoadStatusRules")

        if (-1 == adStatus) {
            return false
        }

        if (adStatus == 0) {
            // 不允许任何广告加载
            reportAdStatus("initAd", adStatus, null)
            return true
        }

        if (exitStatusInfos.isNotEmpty()) {
            for (info in exitStatusInfos) {
                if (1 == info.nowAdStatus()) {
                    adStatus = 0
                    reportAdControl("initAd", info.funInfoJson, null)
                    return true
                }
            }
        }

        return false
    }

    /**
     * True only when the response is ok, its JSON has status 1 and its data parses as a non-empty
     * JSON array. Example: {"status":1,"data":[]} gives data text "[]", length 0, so false. Parse
     * errors are logged and give false.
     */
    fun isResponseOk(data: ResponseData?): Boolean {
        data?.run {
            if (data.isOk()) {
                try {
                    val jsonObject = JSONObject(result)
                    if (1 == jsonObject.optInt("status") && jsonObject.optString("data").isNotEmpty()) {
                        val dataJsonArray = JSONArray(jsonObject.optString("data"))
                        MatrixLog.i(TAG, "isResponseOk ---> response.result: $result, length: ${dataJsonArray.length()}")
                        return dataJsonArray.length() > 0
                    }
                } catch (t: Throwable) {
                    MatrixLog.e(TAG, "isResponseOk --->  error: ${t.message}")
                }
            }
        }
        return false
    }

    private fun loadCacheAds() {
        MatrixLog.i(TAG, "loadCacheAds ---> funReduceData : ${SnServerConfig.getConfigByKey(FUN_REDUCE_DATA_KEY)}, lastFunReduceData: $lastFunReduceData")

        // Non-replacing parse: does nothing if rules were already parsed by the network path or an
        // earlier cache load.
        parseReduceData(lastFunReduceData, false)

        notifyCallback(!isInitAd())
    }

    fun readCacheReduceData() {
        // The cast expects the stored value to be a String or null; any other type throws
        // ClassCastException here.
        lastFunReduceData = SnServerConfig.getConfigByKey(FUN_REDUCE_DATA_KEY) as String?
    }

    private fun parseReduceData(funReduceData: String?, bReplace: Boolean) {

        MatrixLog.i(TAG, "parseReduceData --->  funReduceData: $funReduceData, hasParseReduceData: $hasParsedReduceData, bReplace: $bReplace")

        if (funReduceData.isNullOrEmpty()) {
            return
        }

        // The flag is set before parsing, so malformed text still counts as parsed and later
        // non-replacing calls will not retry it.
        if (!hasParsedReduceData || bReplace) {
            hasParsedReduceData = true

            try {
                // Both lists are cleared first; if the text is an empty array or parsing throws,
                // they stay empty while adStatus and hasLoadStatusRules keep their earlier values.
                loadStatusInfos.clear()
                exitStatusInfos.clear()
                val tmpFunInfos = ArrayList<FunctionControlInfo>()
                val rootJsonArray = JSONArray(funReduceData)
                for (i in 0 until rootJsonArray.length()) {
                    val info = FunctionControlInfo().apply { jsonToBean(rootJsonArray.getJSONObject(i)) }
                    tmpFunInfos.add(info)
                }

                if (tmpFunInfos.isNotEmpty()) {
                    for (info in tmpFunInfos) {
                        if (info.isExitAdStatus()) {
                            exitStatusInfos.add(info)
                        } else {
                            loadStatusInfos.add(info)
                        }
                    }
                    // Result: -1 with no exit rules, 1 if exit rules exist but none is a close
                    // rule, 0 at the first close rule, which is removed. Example: exit rules [A,
                    // B(close), C] give adStatus 0 and leave [A, C]; [A, C] alone give 1. Removing
                    // mid-loop is fine on a CopyOnWriteArrayList, and the loop breaks at once.
                    adStatus = -1
                    if (exitStatusInfos.isNotEmpty()) {
                        for (info in exitStatusInfos) {
                            if (info.isCloseAdStatus()) {
                                adStatus = 0
                                exitStatusInfos.remove(info)
                                break
                            }
                            adStatus = 1
                        }
                    }
                    hasLoadStatusRules = loadStatusInfos.size > 0
                }
            } catch (t: Throwable) {
                MatrixLog.e(TAG, "parseReduceData --->  error: ${t.message}")
            }

        }
    }

    private fun reportAdStatus(type: String, adStatus: Int, adData: String?) {
        val rule = "{adStatus:$adStatus}"
        reportAdControl(type, rule, adData)
    }

    private fun reportAdControl(type: String, rule: String, adData: String?) {
        try {
            val params = HashMap<String, Any>()
            params["type"] = type
            // The same value is sent as both type and subtype.
            params["subtype"] = type
            params["rule"] = rule
            params["device1"] = DeviceUtils.getDevice()

            if (adData.isNullOrEmpty().not()) {
                params["adData"] = adData.toString()
            }

            ShennongReporter.getInstance().report("AdControl", params)

        } catch (e: Exception) {
            MatrixLog.e(TAG, "reportAdControl --->  error: ${e.message}")
        }

        // Runs even if reporting threw; a null adData becomes the text null, e.g. "{adStatus:0}
        // null" under key f_loadAd.
        SnServerConfig.setConfigData("f_$type", "$rule $adData")
    }

    private fun requestAdsControlOnMain() {
        // On the main thread the request is posted to the Matrix default handler; otherwise it
        // runs on the calling thread.
        if (MatrixUtil.isMainThread()) {
            MatrixHandlerThread.getDefaultHandler().post {
                requestAdsControlInner()
            }
        } else {
            requestAdsControlInner()
        }
    }

    private fun requestAdsControlInner() {

        val currentTime = SystemClock.uptimeMillis()
        val requestUrl = SnConstants.getHostUrl() + "/shengnong/api/collection/adStatus"

        MatrixLog.i(TAG, "requestAdsControlInner ---> url : $requestUrl")

        val commonJson = ShennongReporter.getInstance().baseParam.toString()

        var response = SnNetworHelper.requestWithRetry(requestUrl, commonJson, "adsFunc", false,1,false)

        // The fallback URL is tried only for a non-null failed response; a null response goes
        // straight to the failure branch and is reported as "data is empty".
        if (response != null && !response.isOk()) {
            response = SnNetworHelper.requestWithRetry(SnConstants.getAdsRetryUrl(), commonJson, "adsFunc", false,1,false)
        }
        val isRequestSuccess = response?.isOk() == true
        if (isRequestSuccess) {
            SnNetworHelper.reportRequest("adsFunc", requestUrl, response?.result, response?.code.toString(), response?.isRetry == true, currentTime)
            // saveData may replace the rules; the callback then gets !isInitAd() from whatever
            // rules are in memory.
            saveData(response?.result)

            // 处理通知UI展示逻辑
            notifyCallback(!isInitAd())
        } else {
            // On failure the cached rules are parsed (unless already parsed) and used to notify.
            val errorReason: String? = response?.errorMsg
            if (errorReason.isNullOrEmpty().not()) {
                SnNetworHelper.reportRequest("adsFunc", requestUrl, errorReason.toString(), response?.code.toString(), response?.isRetry == true, currentTime)
            } else {
                SnNetworHelper.reportRequest("adsFunc", requestUrl, "data is empty", response?.code.toString(), response?.isRetry == true, currentTime)
            }

            // 重新加载缓存数据
            loadCacheAds()
        }
    }

    /**
     * Only a body with status 1 changes anything. Its data text becomes lastFunReduceData even
     * when empty; non-empty data is persisted and parsed in replace mode, while empty data clears
     * the stored copy but leaves the rules in memory in force.
     */
    private fun saveData(data: String?) {
        if (data == null) {
            return
        }

        try {
            MatrixLog.i(TAG, "saveData ---> data: $data")

            val jsonObject = JSONObject(data)
            if (1 == jsonObject.optInt("status")) {
                var funReduceData = jsonObject.optString("data")
                lastFunReduceData = funReduceData
                MatrixLog.i(TAG, "saveData ---> funReduceData: $funReduceData")

                if (funReduceData.isNotEmpty()) {
                    SnServerConfig.saveString(FUN_REDUCE_DATA_KEY, funReduceData)
                    SnServerConfig.setConfigData(FUN_REDUCE_DATA_KEY, funReduceData)

                    parseReduceData(funReduceData, true)
                } else {
                    SnServerConfig.saveString(FUN_REDUCE_DATA_KEY, "")
                    SnServerConfig.setConfigData(FUN_REDUCE_DATA_KEY, "")
                }
            }
        } catch (t: Throwable) {
            MatrixLog.e(TAG, "saveData --->  error: ${t.message}")
        }
    }

    /**
     * Only silences reports from loadExitAd and the load-rule checks; isInitAd still reports, and
     * no result changes.
     */
    fun stopAds() {
        isAdsStopped = true
    }
}
