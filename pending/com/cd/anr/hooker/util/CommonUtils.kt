/*
 * Provides helpers that sample the main thread's Java stack, decide whether it looks blocked or
 * idle, time intervals and send diagnostic reports. The blocked checks take a stack string from
 * StackUtil and match it by prefix or substring, against fixed markers or against tags from
 * MyConfig; the list checks scan recorded StackTraceData samples the same way. Timing is split
 * into getStartTime and getCostTime, which only make sense when paired under the same MyConfig
 * counting mode. Reports are built as a map and passed to SnLog.reportEvent under one event name,
 * and a set of reflection helpers reach into classes and the top activity's input receiver.
 */
package com.cd.anr.hooker.util

import android.os.SystemClock
import android.text.TextUtils
import com.cd.anr.hooker.AnrHooker
import com.cd.anr.hooker.config.MyConfig
import com.tormelin.shennong.ShennongCore.ShennongReporter as SnLog
import com.tormelin.shennong.SnNetworHelper
import com.tormelin.shennong.config.SnServerConfig
import com.tormelin.shennong.utils.AppInfoUtils
import com.tormelin.shennong.utils.LogUtil
import com.tencent.matrix.trace.data.StackTraceData
import com.tencent.matrix.trace.util.AppUtil
import com.tencent.matrix.trace.util.TimeUtil
import com.tencent.matrix.util.MatrixHandlerThread
import com.tencent.matrix.util.MatrixLog
import com.tencent.matrix.util.MatrixUtil
import com.tencent.matrix.util.StackUtil
import java.lang.ref.WeakReference
import java.lang.reflect.Field

object CommonUtils {
    /**
     * Log tag shared by the MatrixLog and LogUtil calls below.
     */
    private const val TAG = "Matrix.CommonUtils"
    /**
     * The escaped dollar signs keep this literal instead of string templates, so the value is
     * lambda$onStartJob$0 exactly.
     */
    const val JobInfoSchedulerServiceFinishJob = "lambda\$onStartJob\$0"

    /**
     * Terminates the process through System.exit with status 0, so nothing after the call in the
     * caller runs.
     */
    fun exitApp() {
        System.exit(0)
    }

    /**
     * Exits only when both conditions hold: the server config has not been loaded and the app is
     * not in the foreground; otherwise the call does nothing.
     */
    fun exitAppWhenBackground() {
        if (!SnServerConfig.isConfigLoaded && !SnNetworHelper.activityLifecycle.isAppForeground) {
            exitApp()
        }
    }

    /**
     * Builds a line of the form url,adPage,stack and sends it through reportDataEx with msgType 4,
     * zero wall and CPU times and duration 6000. Nothing is sent when WebView hooking is off in
     * MyConfig, when url is null or empty, or when it lacks "http".
     */
    fun reportUrl(url: String?) {
        // 是否开启监听
        if (!(MyConfig.isHookWebView)) return
        // url非空
        if (!TextUtils.isEmpty(url) && url != null) {
            // This is a plain substring test, so "http" anywhere in the string passes, https URLs
            // included.
            if (!url.contains(("http"))) return
            // 拼接上报信息
            val info = StringBuilder()
            info.append(url)
            info.append(",")
            // 获取当前广告页面
            val currentAdPage = SnNetworHelper.getAdPage()
            // The raw pipe-separated page list becomes an underscore-joined one with package
            // prefixes cut, ending in a trailing underscore when not empty.
            val adPage = filterActivitys(currentAdPage)
            info.append(adPage).append(",")
            // The stack is the calling thread's own trace, so it shows the code path that asked to
            // load the URL.
            info.append(
                StackUtil.getStack(
                    Thread.currentThread().stackTrace,
                    "",
                    -1
                )
            )
            MatrixLog.i(TAG, "reportUrl  --> info : $info")
            reportDataEx(
                "WebViewLoadUrls",
                info.toString(),
                "",
                4,
                0,
                0,
                6000
            )
        }
    }
    /**
     *  过滤掉包名
     *  A|B|C|D -> A_B_C_D_
     */
    fun filterActivitys(activitys: String): String? {
        // For example "com.a.MainActivity|com.a.AdActivity" splits into two entries, each losing
        // everything up to its first dot, giving "a.MainActivity_a.AdActivity_". An entry without
        // a dot is kept whole, empty entries are skipped, and an empty input yields an empty
        // string, never null.
        val str = StringBuilder("")
        // 获取堆栈的连续跳转的Activities |
        if (!TextUtils.isEmpty(activitys)) {
            val activityList = activitys.split("\\|".toRegex()).toTypedArray()
            for (activity in activityList) {
                if (TextUtils.isEmpty(activity)) continue
                // 过滤掉前面包名部分
                val index = activity.indexOf(".")
                if (index != -1) {
                    val subActivity = activity.substring(index + 1)
                    str.append(subActivity)
                    str.append("_")
                } else {
                    str.append(activity)
                    str.append("_")
                }
            }
        }
        return str.toString()
    }

    fun reportDataEx(
        subType: String,
        info: String,
        content: String?,
        msgType: Int,
        wallTime: Long,
        cpuTime: Long,
        duration: Long,
    ) {
        // Same payload as reportData minus appInfo and adPage, but it always runs on the caller's
        // thread and stamps timestamp when the map is built. A null content is rendered by the
        // template as the text "null".
        val reportAction =
            fun() {
                MatrixLog.i(TAG, "reportData  --> reportAction start")
                val jsonObject = HashMap<String, Any>()
                // seesionId=$seesionId
                val seesionId = SnLog.getSessionId()
                // pname=$mainProc
                val mainProc = MatrixUtil.getProcessName(
                    SnLog.getContext()
                )
                // isForeground=$isForeground
                jsonObject.put(
                    "content",
                    "$content | seesionId=$seesionId | pname=$mainProc |" + "isForeground=${SnNetworHelper.activityLifecycle.isAppForeground}"
                )
                jsonObject.put("msgType", msgType)
                jsonObject.put("wallTime", wallTime)
                jsonObject.put("cpuTime", cpuTime)
                jsonObject.put("stack", info)
                jsonObject.put("duration", duration)
                jsonObject.put("timestamp", System.currentTimeMillis())
                jsonObject.put("msgTimeout", 0)
                jsonObject.put("subtype", subType)
                MatrixLog.i(TAG, "reportData  --> subType : $subType")
                // msgTimeout is always 0 here; the map goes out under the shared event name.
                SnLog.reportEvent(REPORT_EVENT_ANR_TRACE, (jsonObject))
            }
        reportAction.invoke()
    }

    @JvmOverloads
    fun reportData(
        subType: String,
        info: String,
        content: String?,
        msgType: Int,
        wallTime: Long,
        cpuTime: Long,
        duration: Long,
        nowTime: Long = System.currentTimeMillis()
    ) {
        // The default nowTime is evaluated at call time, before any posting, so timestamp marks
        // the moment of the call rather than when the posted work runs.
        val reportAction =
            fun() {
                MatrixLog.i(TAG, "reportData  --> reportAction start")
                val jsonObject = HashMap<String, Any>()
                // seesionId=$seesionId
                val seesionId = SnLog.getSessionId()
                // pname=$mainProc
                val mainProc = MatrixUtil.getProcessName(
                    SnLog.getContext()
                )
                // isForeground=$isForeground
                jsonObject.put(
                    "content",
                    "$content | seesionId=$seesionId|pname=$mainProc|" + "isForeground=${SnNetworHelper.activityLifecycle.isAppForeground}"
                )
                jsonObject.put("msgType", msgType)
                jsonObject.put("wallTime", wallTime)
                jsonObject.put("cpuTime", cpuTime)
                jsonObject.put("stack", info)
                jsonObject.put("duration", duration)
                val memoryInfo = AppUtil.getAppInfo(
                    SnLog.getContext()
                )
                jsonObject.put("appInfo", memoryInfo)
                // Unlike reportUrl, the ad page is stored raw, without filterActivitys.
                jsonObject.put("adPage", SnNetworHelper.getAdPage())
                jsonObject.put("timestamp", nowTime)
                jsonObject.put("msgTimeout", 0)
                jsonObject.put("subtype", subType)

                MatrixLog.i(TAG, "reportData  --> subType : $subType")

                SnLog.reportEvent(REPORT_EVENT_ANR_TRACE, (jsonObject))
            }

        val isMainThread = MatrixUtil.isMainThread()
        MatrixLog.i(TAG, "reportData  --> isMainThread : $isMainThread")
        // On the main thread the work is posted to the default MatrixHandlerThread handler so the
        // process-name and app-info lookups run off it; from any other thread it runs inline.
        if (isMainThread) {
            MatrixHandlerThread.getDefaultHandler().post {
                reportAction.invoke()
            }
        } else {
            reportAction.invoke()
        }
    }

    fun isAppLanuchBlocked(dumpStack: String): Boolean {
        // One hit is enough: either a configured block tag prefixes the stack or any of the fixed
        // class and library markers appears anywhere in it.
        if (isMainThreadBlocked(dumpStack)
            || dumpStack.contains("com.tencent.mmkv")
            || dumpStack.contains("androidx.startup.AppInitializer.discoverAndInitialize")
            || dumpStack.contains("java.util.jar.")
            || dumpStack.contains("CDNativeGuard")
            || dumpStack.contains("com.google.")
            || dumpStack.contains("KVFactory.getInstance")
            || dumpStack.contains("MessageAgentImpl.init")
            || dumpStack.contains("com.tormelin.frame.FrameConst.<clinit>")
            || dumpStack.contains("com.cd.hacker.util.MultiAsyncTaskUtil")
        ) {
            return true
        }
        return false
    }

    fun isAppInitializerBlocked(): Boolean {
        // Each of these checks samples the main thread's stack afresh on every call; an empty dump
        // counts as not blocked.
        val dumpStack = StackUtil.getMainThreadJavaStackTrace()
        if (TextUtils.isEmpty(dumpStack)) {
            return false
        } else if (dumpStack.contains(
                "androidx.startup.AppInitializer.discoverAndInitialize"
            )
        ) {
            return true
        }
        return false
    }

    fun isMultiAsyncTaskUtilBlocked(): Boolean {
        val dumpStack = StackUtil.getMainThreadJavaStackTrace()
        if (TextUtils.isEmpty(dumpStack)) {
            return false
        } else if (dumpStack.contains(
                "com.cd.hacker.util.MultiAsyncTaskUtil"
            )
        ) {
            return true
        }
        return false
    }

    fun isBarrierBlocked(): Boolean {
        val dumpStack = StackUtil.getMainThreadJavaStackTrace()
        if (TextUtils.isEmpty(dumpStack)) {
            // Both must hold: the stack's top frame is MessageQueue.nativePollOnce and
            // AppInfoUtils.getBlockMessageTimeout() is below -4900.
            return false
        } else if (dumpStack.startsWith(
                "android.os.MessageQueue.nativePollOnce"
            )
            && AppInfoUtils.getBlockMessageTimeout() < -4900
        ) {
            return true
        }
        return false
    }

    fun isMainThreadBlocked(dumpStack: String): Boolean {
        if (TextUtils.isEmpty(dumpStack)) {
            return false
        } else {
            // Tags come from MyConfig.getBlockTags(); the method returns at the first tag the
            // stack starts with, and an empty tag list gives false.
            MyConfig.getBlockTags().forEach {
                if ((dumpStack.startsWith(it))) {
                    return true
                }
            }
        }
        return false
    }

    fun isMainThreadBlocked(): Boolean {
        val stackTrace = StackUtil.getMainThreadJavaStackTrace()
        return isMainThreadBlocked(stackTrace)
    }

    /**
     * 是否主线程是空闲时期
     */
    fun isMainThreadIdle(): Boolean {
        val stackTrace = StackUtil.getMainThreadJavaStackTrace()
        // A top frame of nativePollOnce means the looper is waiting for its next message, which is
        // read as idle; an empty dump is not idle.
        return stackTrace.startsWith("android.os.MessageQueue.nativePollOnce")
    }


    fun isValidateTime(costTime: Long): Boolean {
        // Inclusive range 1 to 29999: zero, negative values such as a wall-clock step back under
        // counting mode 1, and 30000 or more are rejected.
        return costTime in 1..29999
    }

    /**
     * 统计以xx开头堆栈的数量
     */
    fun countForStartsWithTags(stack: MutableList<StackTraceData>, tagList: MutableList<String>): Int {
        if (stack.isEmpty()) {
            return 0
        }
        var count = 0
        // Each sample counts at most once, since the inner loop breaks at the first matching tag;
        // three samples with two matching give 2.
        stack.forEach { stackInfo ->
            for (tag in tagList) {
                if (stackInfo.stack.startsWith(tag)) {
                    count++
                    break
                }
            }
        }
        return count
    }

    /**
     * 最后[validateNum]个堆栈是否都以[tag]开头
     */
    fun isStartsWithTag(stack: MutableList<StackTraceData>, tag: String, validateNum: Int): Boolean {
        var index = 0;
        // Walks back from the newest entry and checks at most validateNum entries; a shorter list
        // is checked in full, so an empty list or a validateNum of zero returns true.
        for (i in stack.lastIndex downTo 0) {
            if (index >= validateNum) {
                break
            }
            val stackInfo = stack.get(i)
            if (!stackInfo.stack.startsWith(tag)) {
                return false
            }
            index++
        }
        return true;
    }

    /**
     * 是否包含以[tagList]开头堆栈
     */
    fun isStartsWithTags(stack: MutableList<StackTraceData>, tagList: MutableList<String>, validateNum: Int): Boolean {
        var index = 0;
        // Same backward walk as isStartsWithTag, but an entry passes when it starts with any tag
        // in tagList; the first failing entry among the last validateNum gives false.
        for (i in stack.lastIndex downTo 0) {
            if (index >= validateNum) {
                break
            }
            val stackInfo = stack.get(i)
            var isValidate = false
            tagList.forEach { tag ->
                if (stackInfo.stack.startsWith(tag)) {
                    isValidate = true
                    // return@forEach leaves only this lambda call, so the remaining tags are still
                    // tested; the flag stays true either way.
                    return@forEach
                }
            }
            if (!isValidate) {
                return false
            } else {
                index++
            }
        }
        return true;
    }
    /**
     * 是否以[tagList]开头堆栈
     */
    fun isStartsWithTagsExt(stack: MutableList<StackTraceData>, tagList: MutableList<String>, validateNum: Int): Boolean {
        // Matches need not be consecutive or recent: it scans from the oldest entry and returns
        // true once validateNum matching entries are seen, e.g. validateNum 2 with matches at
        // positions 0 and 5 returns at position 5. A validateNum of zero or less makes any
        // non-empty list true after its first entry.
        if (stack.isEmpty()) {
            return false
        }
        var index = 0
        stack.forEach { stackInfo ->
            var isValidateStack = false
            tagList.forEach { tag ->
                if (stackInfo.stack.startsWith(tag)) {
                    isValidateStack = true
                    return@forEach
                }
            }
            if (isValidateStack) {
                index++
            }
            if (index >= validateNum) {
                return true
            }
        }
        return false;
    }

    /**
     * 堆栈数量达到上限，且所有堆栈都相同、非空闲
     */
    fun isMainThreadFullBlocked(stack: MutableList<StackTraceData>): Boolean {
        // Needs at least MyConfig.stackSizeLimit() samples, all textually equal to the first, none
        // empty and none idle in nativePollOnce; one differing, empty or idle sample makes it
        // false.
        if (stack.isEmpty()) {
            return false
        } else if (stack.size < MyConfig.stackSizeLimit()) {
            return false
        } else {
            val target = stack[0]
            stack.forEach {
                if (TextUtils.isEmpty(it.stack) || it.stack.startsWith("android.os.MessageQueue.nativePollOnce") || !TextUtils.equals(target.stack, it.stack)) {
                    // The labeled return exits the whole function from inside the forEach lambda.
                    return@isMainThreadFullBlocked false
                }
            }
        }

        return true
    }

    /**
     * 按配置的计时方式计算从[startTime]起的耗时
     */
    fun getCostTime(startTime: Long): Long {
        // Mode 0 uses elapsedRealtime, which keeps counting during deep sleep; mode 1 uses
        // wall-clock time, which moves when the clock is changed; any other value defers to
        // TimeUtil. startTime must come from getStartTime under the same mode, since a mode 0
        // start subtracted from a mode 1 clock gives a meaningless number.
        val costTime =
            if (MyConfig.useCountTimeWay() == 0)
                SystemClock.elapsedRealtime() - startTime
            else if (MyConfig.useCountTimeWay() == 1)
                System.currentTimeMillis() - startTime
            else TimeUtil.getCostTime(startTime)
        return costTime
    }

    fun getStartTime(): Long {
        // Reads the mode again at each branch, so a start value reflects the mode at the moment of
        // this call.
        return if (MyConfig.useCountTimeWay() == 0)
            SystemClock.elapsedRealtime()
        else if (MyConfig.useCountTimeWay() == 1)
            System.currentTimeMillis()
        else TimeUtil.getStartTime()
    }


    fun showClassInfo(name: String) {
        try {
            // Logs every method declared directly on the named class, one line each; lookup
            // failures are only printed, never rethrown.
            val methods = Class.forName(name).declaredMethods
            for (i in methods.indices) {
                LogUtil.i(TAG, "$name :: ${methods[i]}")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * Picks the first declared method whose full toString signature contains methodName, so a
     * short name also matches longer names holding it, and declaredMethods has no guaranteed
     * order. It is invoked on owner with obj as the single argument, and any failure is logged and
     * swallowed.
     */
    fun invokeMethodByName(clazzName: String, methodName: String, owner: Any, obj: Any?) {
        try {
            val clazz = Class.forName(clazzName)
            val methodArray = clazz.declaredMethods
            if (methodArray == null) return
            for (method in methodArray) {
                if (method.toString().contains(methodName)) {
                    method.isAccessible = true
                    method.invoke(owner, obj)
                    return
                }
            }
        } catch (e: Throwable) {
            MatrixLog.e(TAG, "invokeMethodByName  --> ${e.message}")
        }
    }

    /**
     * Searches only methods declared on proxy's runtime class, not inherited ones, with the same
     * signature substring match; the argTypes values are spread as the call's arguments. A null
     * proxy returns at once.
     */
    fun invokeMyMethod(proxy: Any?, name: String, vararg argTypes: Class<*>) {
        try {
            val classType = proxy?.javaClass
            val methodArray = classType?.declaredMethods ?: return
            for (method in methodArray) {
                if (method.toString().contains(name)) {
                    MatrixLog.i(TAG, "invokeMyMethod  --> $method")
                    method.isAccessible = true
                    method.invoke(proxy, *argTypes)
                    return
                }
            }
        } catch (e: Throwable) {
            MatrixLog.e(TAG, "invokeMethod  --> ${e.message}")
        }
    }

    fun getField(clazz: Class<*>?, fieldName: String?): Field? {
        // Walks from clazz up through superclasses until one declares fieldName, then makes it
        // accessible; each miss is logged and climbs one level. Returns null when no class in the
        // chain has the field, when clazz is null, or when fieldName is null, since
        // getDeclaredField then throws and the walk runs off the top.
        var field: Field? = null
        // 从传入的类开始，逐级向父类查找字段
        var originClazz = clazz
        while (originClazz != null) {
            try {
                field = originClazz.getDeclaredField(fieldName)
                field.setAccessible(true)
                break
            } catch (t: Throwable) {
                LogUtil.e(TAG, "getField --> ${t.message}")
                originClazz = originClazz.superclass
            }
        }
        return field
    }


    fun loadCurrentReceiver(): Any? {
        // Passes the top activity wrapped in a WeakReference to AnrHooker.findInputEventReceiver;
        // returns null when there is no top activity or the lookup throws.
        try {
            val activity = AppInfoUtils.getTopActivity()
            if (activity != null) {
                val inputReceiver = AnrHooker.findInputEventReceiver(WeakReference(activity))
                return inputReceiver
            }
        } catch (e: Throwable) {
            LogUtil.e(TAG, "loadCurrentReceiver --> ${e.message}")
        }

        return null
    }

    /**
     * Event name shared by reportData and reportDataEx.
     */
    private const val REPORT_EVENT_ANR_TRACE = "anrTrace"
}
