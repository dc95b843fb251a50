/*
 * Tracks app lifecycle timing and runs configuration and report requests on one background handler
 * thread. start() registers the activity lifecycle callbacks and then runs its startup work on
 * that thread. That work loads the saved configs, adds a foreground/background listener and
 * schedules a config refresh three seconds later. requestConfig() is throttled by the reporter's
 * interval and goes through requestWithRetry(), which posts through ChapterRecognizeDao and sends
 * an "AdControlNetWork" report about the request. The timestamps shared here feed appSessionTime
 * and getBackgroundTime().
 */
package com.tormelin.shennong

import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import com.tormelin.shennong.app.ActivityLifecycle
import com.tormelin.shennong.app.IOnAppStatusChangedListener
import com.tormelin.shennong.bean.ResponseData
import com.tormelin.shennong.config.SnServerConfig
import com.tormelin.shennong.constant.SnConstants
import com.tormelin.shennong.utils.AppInfoUtils
import com.tormelin.shennong.utils.Base64Utils
import com.tormelin.shennong.utils.LogUtil
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_NOT_FOUND

object SnNetworHelper {
    private const val TAG = "Matrix.SnNetworHelper"
    private val sActivityLifecycle = ActivityLifecycle()
    val activityLifecycle: ActivityLifecycle get() = sActivityLifecycle

    @Volatile
    private var isStarted = false

    @Volatile
    private var enterBackgroundTime: Long = 0L
    var sessionStartTime: Long = 0L
    var appStartTime: Long = 0L
    /**
     * The thread is created on first use and is never quit. Every posted task then runs in order
     * on this one thread, so config requests never overlap each other.
     */
    private val requestHandler by lazy {
        val handlerThread = HandlerThread("Apm.SnNetwork").apply { start() }
        Handler(handlerThread.looper)
    }

    /**
     * This uses uptimeMillis rather than wall-clock time, so changes to the device clock do not
     * affect the throttle. A value of 0 means no request has been made yet.
     */
    var lastRequestTime: Long = 0L
    fun requestConfig() {
        val now = SystemClock.uptimeMillis()
        LogUtil.d(TAG, "requestConfig -> lastRequestTime : $lastRequestTime, requestIntervaltime : ${ShennongReporter.getInstance().reportInterval}")
        // With an interval of 60000, a last request at 10000 and now at 50000, the gap is 40000,
        // so the call returns without sending. The very first call skips this check because
        // lastRequestTime is 0.
        if(lastRequestTime>0 && now-lastRequestTime < ShennongReporter.getInstance().reportInterval) {
            LogUtil.e(TAG, "requestConfig -> last request time to now : ${now-lastRequestTime} ms, less than 60000, so return")
            return
        }
        // The time is recorded before the request is sent, so a failed request also starts a new
        // throttle window.
        lastRequestTime = now
        val url = SnConstants.getSwitchUrl()
        val postData = ShennongReporter.getInstance().buildStartReport()
        val configResult = requestData(url, postData, "downByDeviceId")
        LogUtil.d(TAG, "requestConfig -> isOk : ${configResult?.isOk}")
        if (configResult?.isOk == true) {
            // On success this expects result to be non-null. Any response that is not OK,
            // including null, only increments the failure count and keeps the configs already
            // saved.
            SnServerConfig.saveConfigs(configResult.result!!)
        } else {
            SnServerConfig.incRequestFailCount()
        }
    }

    fun postDelayedTask(runnable: Runnable, time: Long) {
        requestHandler.postDelayed(runnable, time)
    }

    fun postTask(runnable: Runnable) {
        requestHandler.post(runnable)
    }

    fun addAppStatusListener(listener: IOnAppStatusChangedListener) {
        sActivityLifecycle.addOnAppStatusChangedListener(listener)
    }

    fun enterBackground(isForeground: Boolean) {
        // Going to the foreground clears the mark. Going to the background stores the wall-clock
        // time that getBackgroundTime() measures from.
        enterBackgroundTime = if (isForeground) {
            0
        } else {
            System.currentTimeMillis()
        }
        LogUtil.i(TAG, "enterBackground  --> $isForeground, enterBackgroundTime : $enterBackgroundTime")
    }

    val activityNames: String
        get() = sActivityLifecycle.activitys

    val appSessionTime: Long
        get() {
            // 防止在进程初始化前使用该接口
            if (appStartTime > 0) {
                sessionStartTime = appStartTime
            } else if (sessionStartTime == 0L) {
                sessionStartTime = System.currentTimeMillis()
                return 0
            }
            return System.currentTimeMillis() - sessionStartTime
        }

    /**
     * Returns 0 if the app never went to the background or is in the foreground now. For example,
     * entering the background at T and asking at T+5000 gives 5000.
     */
    fun getBackgroundTime() = if (enterBackgroundTime ==0L || sActivityLifecycle.isAppForeground) {
        0L
    } else {
        System.currentTimeMillis() - enterBackgroundTime
    }

    val isAppForeground: Boolean
        get() = sActivityLifecycle.isAppForeground


    fun start() {
        // The flag makes repeated calls no-ops. appStartTime is set right away, so appSessionTime
        // can use it even before the posted startup work has run.
        if (isStarted) {
            return
        }
        isStarted = true
        appStartTime = System.currentTimeMillis()
        ShennongReporter.getInstance().application.registerActivityLifecycleCallbacks(sActivityLifecycle)
        val doAction = {
            SnServerConfig.loadConfigs()
            AppInfoUtils.updateAliveStatus(true)
            addAppStatusListener(object : IOnAppStatusChangedListener {
                override fun onForeground(it: Intent) {
                    LogUtil.i(TAG, "onForeground ----->")
                    enterBackground(true)
                    AppInfoUtils.updateAliveStatus(false)
                }

                override fun onBackground(it: Intent) {
                    LogUtil.i(TAG, "onBackground -----> isBackgroundUpdate : ${ShennongReporter.getInstance().isEnableStartReport}")
                    enterBackground(false)
                    // 在后台的时候再同步一次配置文件
                    if (ShennongReporter.getInstance().isEnableStartReport) {
                        postConfigRefresh()
                    }
                }
            })
            ShennongReporter.getInstance().init()
            postDelayedTask({ postConfigRefresh() }, 3000L)
        }
        // On the main thread the startup work is moved to the request thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            postTask { doAction() }
        } else {
            doAction()
        }
    }

    fun postConfigRefresh() {
        // 同步一次配置文件
        postTask { requestConfig() }
    }

    fun isMonitorOpen(): Boolean {
        // Returns true if either the ANR switch or the evil-method switch from the server config
        // is on.
        return SnServerConfig.isAnrOpen || SnServerConfig.isEvilMethodOpen
    }

    fun reportEvent(event: String, status: Int, time: Long) {
        try {
            val issue: MutableMap<String, Any> = HashMap()
            issue["timestamp"] = time
            issue["status"] = status
            ShennongReporter.getInstance().report(event, issue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Throws(IOException::class)
    fun readAllBytes(inputStream: InputStream): ByteArray {
        val bos = ByteArrayOutputStream()
        val buffer = ByteArray(8192)
        var length: Int

        while (inputStream.read(buffer, 0, buffer.size).also { length = it } != -1) {
            bos.write(buffer, 0, length)
        }
        bos.flush()
        return bos.toByteArray()
    }

    fun requestData(url: String, bodyData: String, tag: String): ResponseData?{
        // Uses the default of one attempt and reports the request result.
        return requestWithRetry(url, bodyData, tag, true)
    }

    fun requestWithRetry(url: String, bodyData: String, tag: String, needCompressed: Boolean,
                         retryCount: Int = 1, reportRequest: Boolean = true): ResponseData? {
        var result: ResponseData? = null
        if (LogUtil.isDebug()) {
            LogUtil.i(TAG, "requestWithRetry -----> tag: $tag, url : $url, bodyData : $bodyData")
        }
        var postData = bodyData
        var errorMsg: String? = null
        // The start time is taken before encoding, so requestTime in the report also covers
        // encoding and every attempt.
        val now = SystemClock.uptimeMillis()
        var retry = retryCount
        var isRetry = false
        // Only bodies sent to this collection path are Base64-encoded, and only when
        // needCompressed is set. All other URLs get the raw body.
        if (needCompressed && url.contains("/shengnong/api/collection/receive/v2")) {
            postData = Base64Utils.encodeData(bodyData)
        }
        if (LogUtil.isDebug()) {
            LogUtil.i(TAG, "requestWithRetry -----> postData : $postData")
        }
        // With retryCount n, the loop makes at most n attempts and stops at the first OK result.
        // isRetry becomes true after any attempt that is not OK. An exception keeps only its
        // message in errorMsg.
        while (retry-- > 0) {
            try {
                result = ChapterRecognizeDao.getInstance().post(url, postData)
            } catch (throwable: Throwable) {
                errorMsg = throwable.message
                LogUtil.e(TAG, throwable.message)
            }
            if (result?.isOk == true) {
                break
            }
            isRetry = true
        }

        LogUtil.i(TAG, "requestWithRetry ----->  tag: $tag, code: ${result?.code} result : ${result?.result}, isRetry: $isRetry")
        // These fields are only set when some response exists. When every attempt threw, null is
        // returned.
        result?.errorMsg = errorMsg
        result?.isRetry = isRetry


        // 上报结果
        if (reportRequest) {
            // The report message is the response body on success. Otherwise it is the last
            // exception message, and if there was none, a fixed text is used. A null result gives
            // the code "null".
            if (result?.isOk == true) {
                reportRequest(tag, url, result?.result, result?.code.toString(), isRetry, now)
            } else if (!TextUtils.isEmpty(errorMsg)) {
                reportRequest(tag, url, errorMsg.toString(), result?.code.toString(), isRetry, now)
            } else {
                reportRequest(tag, url, "data is empty", result?.code.toString(), isRetry, now)
            }
        }

        return result
    }

    fun reportRequest(
        subType: String, serverUrl: String, result: String?,
        requestCode: String, isRetry: Boolean, now: Long
    ) {
        val issue = HashMap<String, Any>()
        try {
            // The elapsed time is measured from the caller's uptime stamp, in the same clock as
            // requestWithRetry().
            issue["requestTime"] = SystemClock.uptimeMillis() - now
            issue["message"] = "$result"
            issue["requestCode"] = "$requestCode"
            issue["serverUrl"] = "$serverUrl"
            issue["isRetry"] = isRetry
            issue["subType"] = subType
            ShennongReporter.getInstance().report("AdControlNetWork", issue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isRetryableStatus(statusCode: Int): Boolean {
        // Returns false for 404, 403 and any 5xx code, and true for all others. For example, 500
        // gives false and 200 gives true.
        return !(statusCode == HTTP_NOT_FOUND || statusCode == HTTP_FORBIDDEN || statusCode >= 500 && statusCode < 600)
    }

    /**
     * 校验返回的json是不是1
     * @param result    返回的string
     * @return      true表示返回值是{"status":1}
     */
    fun isSuccessJson(result: String?): Boolean {
        return if (TextUtils.isEmpty(result)) {
            false
        } else try {
            val json = JSONObject(result)
            // optInt gives 0 when "status" is missing or not a number, so such replies count as
            // not successful. A parse error also returns false.
            val status = json.optInt("status")
            status == 1
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }

}
