/*
 * Keeps a tab's data in step with the server and tells a listener when the stored values change.
 * checkDataValid runs at most once per ten seconds, waits for a session, and reads a cached
 * TabRecommendResponse from a per-user file. It requests a fresh response over the network when
 * the cache is missing, its next-update span has passed, or ChargeTimeChecker rejects it. The
 * result is serialized and compared with the copy in the CIRCLE preference store. Only when they
 * differ, or the end-time key is absent, are the href, image, sensors data and end time written
 * and onTabReady called on the main thread.
 */
package com.tormelin.changdutab

import android.content.ContentValues
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.tormelin.AccountHelper
import com.tormelin.ChargeTimeChecker
import com.tormelin.HttpRequestFactory
import com.tormelin.UrlFactory
import com.tormelin.bookread.text.CacheBuilderFactory
import com.tormelin.common.data.DataCacheUtil
import com.tormelin.extend.HttpCacheHelper
import com.tormelin.extend.HttpHelper
import com.tormelin.netprotocol.ProtocolData
import app.session.model.SessionManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.PreferenceHelper

class ChangduActivityTab(
    private val lifecycleOwner: LifecycleOwner,
    private val tabInfoListener: TabInfoListener
) {
    /**
     * Wall-clock time in milliseconds of the last check that got past the throttle; 0 lets the
     * first call through.
     */
    var lastCheckTime = 0L
    val intervalSeconds = 10
    var checkJob: Job? = null

    interface TabInfoListener {
        fun onTabReady()
    }

    fun checkDataValid() {
        // With intervalSeconds at 10, a call 9,999 ms after the last accepted one returns at once,
        // and one at 10,000 ms proceeds.
        if (System.currentTimeMillis() - lastCheckTime < intervalSeconds * 1000) {
            return
        }
        lastCheckTime = System.currentTimeMillis()

        // Only one check runs at a time: each accepted call cancels the previous job before
        // starting its own.
        checkJob?.cancel()
        checkJob = lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            //session可能需要一些时间，需要等待
            val session = lifecycleOwner.lifecycleScope.async {
                // Polls for the session up to five times, 500 ms apart, so for about 2.5 s at
                // most; if none appears, the check ends without touching the cache or the
                // preferences.
                repeat(5) {
                    SessionManager.current?.let {
                        return@async it
                    }
                    delay(500)
                }
                return@async null
            }.await() ?: return@launch

            // 1. 静默读缓存
            val getTabInfoUrl = UrlFactory.buildUrl(160)
            // The cache path depends on land_id and the session uid, so a different account or
            // land reads and writes a different file.
            val cacheKey = DataCacheUtil.getNdDataPath(
                160,
                null,
                ContentValues().apply {
                    put("land_id", AccountHelper.landId())
                    put("user_id", session.uid)
                },
                ProtocolData.TabRecommendResponse::class.java
            )
            val cacheFile = File(cacheKey)
            var tabInfo: ProtocolData.TabRecommendResponse? = null
            var lastModified: Long = 0L
            if (cacheFile.exists() && cacheFile.isFile) {
                val cacheBuilder =
                    CacheBuilderFactory.createCacheBuilder(
                        HttpCacheHelper,
                        ProtocolData.TabRecommendResponse::class.java
                    )
                cacheBuilder.setSync(true)
                cacheBuilder.setCacheKey(cacheKey)
                // Synchronous read of the cached response; the file's lastModified is then taken
                // as the time the response was saved.
                tabInfo = cacheBuilder.fetch() as ProtocolData.TabRecommendResponse?

                lastModified = cacheFile.lastModified()
            }

            // 2. 静默获取数据
            val nextUpdate = tabInfo?.nextUpdateTimeSpan?.times(1000L)
            // nextUpdateTimeSpan is in seconds: a span of 600 on a file saved at time T gives T +
            // 600,000 ms, after which the network is queried.
            val updateTime = nextUpdate?.plus(lastModified)
            // Any of these forces a network pull whose result is also saved to cacheKey: no span,
            // an elapsed span, no cached response, or ChargeTimeChecker.check returning false for
            // the tab's utcDateTimeStamp.
            if (updateTime == null || updateTime <= System.currentTimeMillis() || tabInfo == null || tabInfo.tabInfo?.let {
                    !ChargeTimeChecker.check(it.utcDateTimeStamp)
                } == true
            ) {
                //cacheKey是会变的，如果cacheKey发生改变了，可能会走网络
                val request = HttpRequestFactory.create<ProtocolData.TabRecommendResponse>(HttpHelper)
                    .setDataClass(ProtocolData.TabRecommendResponse::class.java)
                    .setForcePull(true)
                    .setTag(160)
                    .setUrl(getTabInfoUrl)
                    .setFilePath(cacheKey)
                    .setForceSave(true)
                    .setSync(true)

                tabInfo = request.get()
            }

            // 3. 对比缓存数据
            val preferences = PreferenceHelper.getStore("CIRCLE")
            var memoryJson = ""
            if (tabInfo != null) {
                // A serialization failure is swallowed and leaves memoryJson empty, the same as a
                // null response.
                runCatching { memoryJson = JSON.toJSONString(tabInfo) }
            }
            val cacheJson = preferences.getString(TAB_INFO_KEY, "")
            // A case-insensitive match with the stored JSON plus an existing end-time key means
            // nothing to do, so there are no writes and no callback; a missing end-time key forces
            // the update even when the JSON matches.
            if (memoryJson.equals(cacheJson, true) && preferences.contains(
                    TAB_ACT_END_TIME_KEY
                )
            ) {
                return@launch
            }

            // 4. ui更新
            preferences.putString(TAB_INFO_KEY, memoryJson)
            // True only when the response exists, is flagged to show and carries tabInfo;
            // otherwise each tab field below is stored as an empty string.
            val tabInfoTabInfo =
                tabInfo != null && tabInfo.isShow && tabInfo.tabInfo != null
            val tabInfoTabAction = if (tabInfoTabInfo) tabInfo?.tabInfo?.href else ""
            preferences.putString(TAB_ACTION_KEY, tabInfoTabAction)
            val tabImg = if (tabInfoTabInfo) tabInfo?.tabInfo?.img else ""


            preferences.putString(TAB_IMG_KEY, tabImg)
            val tabSaData = if (tabInfoTabInfo) tabInfo?.tabInfo?.sensorsData else ""
            preferences.putString(TAB_SA_DATA_KEY, tabSaData)
            // The end time is in seconds: the tab's utcDateTimeStamp when shown and present, else
            // the current time divided by 1000.
            val time =
                if (tabInfoTabInfo) tabInfo?.tabInfo?.utcDateTimeStamp
                    ?: System.currentTimeMillis() / 1000 else System.currentTimeMillis() / 1000
            preferences.putLong(
                TAB_ACT_END_TIME_KEY,
                time
            )

            // The listener runs on the main thread after all preference writes, so it sees the new
            // values.
            withContext(Dispatchers.Main) {
                tabInfoListener.onTabReady()
            }
        }
    }

    companion object {
        const val TAB_INFO_KEY = "changdu_tab_info"
        const val TAB_IMG_KEY = "changdu_tab_img_info"
        const val TAB_ACTION_KEY = "changdu_tab_action_info"
        const val TAB_SA_DATA_KEY = "changdu_tab_sa_data_info"
        const val TAB_ACT_END_TIME_KEY = "changdu_tab_act_end_time_info"
    }
}
