/*
 * Shared helpers for an ANR checker built on Matrix and the Shennong reporter: timing, checks over
 * sampled main-thread stacks, reflective field lookup, event reporting and restart throttling.
 * getStartTime and getCostTime must be used as a pair under the same CdConfig.useCountTimeWay
 * mode, because each mode reads a different clock. The blocking checks compare the stack strings
 * of StackTraceData samples, and a frame in MessageQueue.nativePollOnce marks an idle looper.
 * Reports gather session, process and foreground state into a map sent as the anrTrace event.
 * checkLastRestartAppTime and saveString share one timestamp in SnServerConfig's shared
 * preferences.
 */
package com.cd.anr.checker.util

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import com.cd.anr.checker.config.CdConfig
import com.tormelin.shennong.ShennongCore.ShennongReporter
import com.tormelin.shennong.SnNetworHelper
import com.tormelin.shennong.config.SnServerConfig
import com.tormelin.shennong.utils.LogUtil
import com.tencent.matrix.trace.data.StackTraceData
import com.tencent.matrix.trace.util.AppUtil
import com.tencent.matrix.trace.util.TimeUtil
import com.tencent.matrix.util.MatrixHandlerThread
import com.tencent.matrix.util.MatrixLog
import com.tencent.matrix.util.MatrixUtil
import com.tencent.matrix.util.StackUtil
import java.lang.reflect.Field

object MyUtils {

    private const val TAG = "Matrix.CommonUtils"
    private const val KEY_LAST_RESTART_TIME = "key_last_restarttime"

    /**
     * Returns false when the last stored restart was under 60000 ms ago, otherwise stores now and
     * returns true; for example, a gap of 30000 ms gives false. On first run the default 0 makes
     * the gap huge, so it passes. If the preferences object is null, lastTime is null, the check
     * is skipped and true is returned without anything being saved.
     */
    fun checkLastRestartAppTime(): Boolean {
        val lastTime: Long? = SnServerConfig.mSharedPreferences?.getLong(KEY_LAST_RESTART_TIME, 0L)

        /**
         * 将毫秒级时间存入本地
         */
        val nowTime = System.currentTimeMillis();
        MatrixLog.i(TAG, "checkLastRestartAppTime  --> lastTime : $lastTime, nowTime : $nowTime");
        /**
         * 判断距离上次重启的时间内是否有一分钟的间隔
         */

        lastTime?.let {
            val timeMills: Long = nowTime - it;
            MatrixLog.i(TAG, "checkLastRestartAppTime  --> nowTime - timeMills : $timeMills");
            // When the stored time is not earlier than now, the wall clock is taken to have been
            // moved back, so the throttle is skipped and the new time overwrites the old one.
            if (nowTime > it) { //判断系统是否调整时间 系统时间小于存储的时间认为时间被调整
                if (timeMills < (1000 * 60)) {
                    return false;
                }
            }
        }
        saveString(KEY_LAST_RESTART_TIME, nowTime);
        return true;
    }

    fun exitApp() {
        // Ends the whole VM with status 0.
        System.exit(0);
    }

    private const val REPORT_EVENT_ANR_TRACE = "anrTrace"

    /**
     * Measures elapsed time from a value returned by getStartTime. Mode 0 uses elapsedRealtime,
     * mode 1 uses currentTimeMillis, and any other value defers to Matrix TimeUtil, so both calls
     * must see the same mode for the difference to mean anything.
     */
    fun getCostTime(start: Long): Long {
        var end: Long = 0
        if (CdConfig?.useCountTimeWay() == 0) {
            end = SystemClock.elapsedRealtime()
        } else if (CdConfig?.useCountTimeWay() == 1) {
            end = System.currentTimeMillis()
        } else {
            return TimeUtil.getCostTime(start)
        }
        return end - start
    }


    /**
     * Walks from the given class up through its superclasses and returns the first declared field
     * with that name, made accessible. Each class that lacks the field is logged before moving up,
     * and null is returned once Object's parent is reached.
     */
    fun getField(clazz: Class<*>?, fieldName: String?): Field? {
        var clazz = clazz
        while (clazz != null) {
            try {
                val field = clazz.getDeclaredField(fieldName)
                field.isAccessible = true
                return field
            } catch (e: Throwable) {
                LogUtil.e(TAG, "getField --> " + e.message)
            }
            clazz = clazz.superclass
        }
        return null
    }

    /**
     * Each frame is followed by "|", so a non-empty result ends with a trailing pipe.
     */
    fun getMainThreadStacks(): String {
        val result = StringBuilder()
        val elements = Looper.getMainLooper().thread.stackTrace
        for (element in elements) {
            result.append(element.toString()).append("|")
        }
        return result.toString()
    }

    /**
     * Takes the current thread's trace and leaves out the first three and last three frames. With
     * six frames or fewer the range is empty and "" is returned.
     */
    fun getStacks(): String {
        val result = StringBuilder()
        val elements = Throwable().stackTrace
        if (elements != null && elements.size > 3) {
            for (i in 3 until elements.size - 3) {
                result.append(elements[i].toString()).append("|")
            }
        }
        return result.toString()
    }

    fun getStartTime(): Long {
        return if (CdConfig?.useCountTimeWay() == 0) {
            SystemClock.elapsedRealtime()
        } else if (CdConfig?.useCountTimeWay() == 1) {
            System.currentTimeMillis()
        } else {
            TimeUtil.getStartTime()
        }
    }

    /**
     * A block is reported only with at least stackSizeLimit samples; for example, with a limit of
     * 3, five identical non-idle samples give true, while one empty, idle or differing sample
     * gives false.
     */
    fun isMainThreadFullBlocked(stack: List<StackTraceData>): Boolean {
        if (stack.isNotEmpty() && stack.size >= CdConfig.stackSizeLimit()) {

            val firstElement = stack[0]

            // blocked only if every sample is non-empty, not idle, and identical to the first one
            stack.forEach {
                if (TextUtils.isEmpty(it.stack) || it.stack.contains("android.os.MessageQueue.nativePollOnce") ||
                    !TextUtils.equals(firstElement.stack, it.stack)
                ) {
                    return false
                }
            }


            return true
        }

        return false
    }

    fun isMainThreadIdle(): Boolean {
        // nativePollOnce on the main thread's Java stack means the looper is waiting for the next
        // message.
        val mainThreadIdle =
            StackUtil.getMainThreadJavaStackTrace().contains("android.os.MessageQueue.nativePollOnce");
        return mainThreadIdle

    }

    /**
     * Counts samples whose stack contains any tag, each sample counted at most once because of the
     * break. Returns true as soon as the count reaches stackSizeLimit; for example, tags a and b
     * with samples "a", "x", "b" and a limit of 2 give true at the third sample.
     */
    fun isStartsWithTagsExt(stack: List<StackTraceData>, tagList: List<String>, stackSizeLimit: Int): Boolean {
        if (stack.isEmpty()) return false

        var findStackSize = 0

        stack.forEach {
            val stackTraceString: String = it.stack
            for (s in tagList) {
                if (stackTraceString.contains(s)) {
                    findStackSize++
                    break
                }
            }

            if (findStackSize >= stackSizeLimit) {
                return true
            }
        }

        return false
    }

    fun reportData(
        subType: String,
        info: String,
        content: String?,
        msgType: Int,
        wallTime: Long,
        cpuTime: Long,
        duration: Long
    ) {
        // The timestamp is taken here at call time, before any hand-off to a background thread.
        reportData(subType, info, content, msgType, wallTime, cpuTime, duration, System.currentTimeMillis())
    }

    /**
     * Runs on the caller's thread, leaves out appInfo and adPage, and stamps the time when the map
     * is built.
     */
    fun reportDataEx(
        subType: String,
        info: String,
        content: String?,
        msgType: Int,
        wallTime: Long,
        cpuTime: Long,
        duration: Long
    ) {
        val params: MutableMap<String, Any> = HashMap()
        val mSessionId: String = ShennongReporter.getSessionId()
        val pname: String = MatrixUtil.getProcessName(ShennongReporter.getApplication())
        params["content"] =
            (content
                    + " | seesionId=" + mSessionId
                    + " | pname=" + pname
                    + " |isForeground=" + SnNetworHelper.activityLifecycle.isAppForeground())
        params["msgType"] = msgType
        params["wallTime"] = wallTime
        params["cpuTime"] = cpuTime
        params["stack"] = info
        params["duration"] = duration
        params["timestamp"] = System.currentTimeMillis()
        params["msgTimeout"] = 0
        params["subtype"] = subType
        MatrixLog.i(TAG, "reportDataEx  --> subType : $subType")
        ShennongReporter.report(REPORT_EVENT_ANR_TRACE, params)
    }


    fun reportData(
        subType: String,
        info: String,
        content: String?,
        msgType: Int,
        wallTime: Long,
        cpuTime: Long,
        duration: Long,
        nowTime: Long
    ) {
        // Builds the anrTrace payload; msgTimeout is always 0 and timestamp is the nowTime passed
        // in.
        val reportAction: () -> Unit = {
            val params: MutableMap<String, Any> = HashMap()
            val mSessionId: String = ShennongReporter.getSessionId()
            val pname: String = MatrixUtil.getProcessName(ShennongReporter.getApplication())
            params["content"] =
                (content
                        + " | seesionId=" + mSessionId
                        + "|pname=" + pname
                        + "|isForeground=" + SnNetworHelper.activityLifecycle.isAppForeground())
            params["msgType"] = msgType
            params["wallTime"] = wallTime
            params["cpuTime"] = cpuTime
            params["stack"] = info
            params["duration"] = duration
            params["appInfo"] = AppUtil.getAppInfo(ShennongReporter.getApplication())
            params["adPage"] = SnNetworHelper.activityNames
            params["timestamp"] = nowTime
            params["msgTimeout"] = 0
            params["subtype"] = subType
            MatrixLog.i(TAG, "reportData  --> subType : $subType")
            ShennongReporter.report(REPORT_EVENT_ANR_TRACE, params)
        }

        // On the main thread the work is posted to Matrix's default handler thread, so gathering
        // app info and reporting stay off the main looper; any other thread runs it inline.
        if (MatrixUtil.isMainThread()) {
            MatrixHandlerThread.getDefaultHandler().post { reportAction() }
        } else {
            reportAction()
        }
    }


    /**
     * Splits on "|", drops empty parts, cuts each part up to and including its first dot, and
     * joins with "_". For example, "com.a.Main|Foo" gives "a.Main_Foo_"; empty input gives "".
     */
    fun filterActivitys(activitys : String): String? {
        var names = StringBuilder()

        if (!TextUtils.isEmpty(activitys)) {
            // split with a String argument matches it literally, so the separator is a bare
            // pipe.
            val appNames = activitys.split("|")
            if (!appNames.isNullOrEmpty()) {
                for (name in appNames) {
                    if (!TextUtils.isEmpty(name)) {
                        val indexOf = name.indexOf(".")
                        if (indexOf != -1) {
                            val name = name.substring(indexOf + 1)
                            names.append(name).append("_")

                        } else {
                            names.append(name).append("_")
                        }
                    }
                }

            }
        }
        return names.toString()
    }

    /**
     * Writes a long despite the name, using commit, which blocks until written; nothing happens if
     * the preferences are null.
     */
    fun saveString(key: String, value: Long) {
        SnServerConfig.mSharedPreferences?.edit()?.putLong(key, value)?.commit();
    }

    /**
     * 重启app
     */
    fun restartApp() {
        try {
            val application = ShennongReporter.getApplication()

            // If the package has no launch intent, the !! throws, the catch logs it, and the
            // process is still killed below.
            val intent = application.packageManager.getLaunchIntentForPackage(application.packageName)!!

            // NEW_TASK is needed because the activity is started from the application context, not
            // from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            application.startActivity(intent)
        } catch (throwable: Throwable) {
            MatrixLog.e(TAG, "restartApp  --> $throwable")
        }

        // Runs whether or not the launch succeeded, so the current process always ends here.
        android.os.Process.killProcess(android.os.Process.myPid())


    }

    /**
     * An interruption ends the sleep early; it is only printed, and the caller is not told.
     */
    fun sleep(time: Long) {
        try {
            Thread.sleep(time)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
