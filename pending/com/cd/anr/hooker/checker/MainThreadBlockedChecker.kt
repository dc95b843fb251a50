/*
 * Inspects a finished main-thread stall sample and decides whether to report it and whether to end
 * the process. check is the entry point: it runs the full-block, job-handler and
 * stack-plus-message checks in turn, then two inline checks driven by
 * AppInfoUtils.getBlockMessageTimeout, one for a busy main thread and one for an idle main thread.
 * Every branch that fires builds a text message and passes it to CommonUtils.reportData. It then
 * calls CommonUtils.exitApp only when MyConfig.isFinishApp, given a config switch and the
 * foreground flag, returns true. The idle-thread branch first reads ViewRootImpl state by
 * reflection into object-level fields, and may call unscheduleTraversals instead of exiting.
 */
package com.cd.anr.hooker.checker

import android.text.TextUtils
import android.view.ViewParent

import com.cd.anr.hooker.config.MyConfig
import com.cd.anr.hooker.util.CommonUtils
import com.tormelin.shennong.SnNetworHelper
import com.tormelin.shennong.ShennongLogGate
import com.tormelin.shennong.utils.AppInfoUtils
import com.tencent.matrix.trace.data.StackTraceData
import com.tencent.matrix.util.MatrixHandlerThread
import com.tencent.matrix.util.MatrixLog
import com.tencent.matrix.util.ReflectUtils
import com.tencent.matrix.util.StackUtil

import java.lang.reflect.Field
import kotlin.math.abs

/**
 * A singleton, so the cached Field objects, the traversal snapshot and lastPostTime are shared by
 * every caller.
 */
object MainThreadBlockedChecker  {
    private const val TAG = "Matrix.MainThreadBlockedChecker"

    /**
     * Stays null until getViewRootImplBarrierInfo looks it up, then is reused on every later call
     * without being looked up again.
     */
    private var mTraversalScheduledField: Field? = null
    private var mTraversalBarrierField: Field? = null

    /**
     * Reports only when four tests pass: the binder threshold is enabled, the stall lasted at
     * least that long, the stack has at least stackSizeLimit entries, and
     * CommonUtils.isStartsWithTags accepts it against MyConfig.blockTags. Example: binderBlockTime
     * 5000 with duration 5000 passes, because the comparison is inclusive; a threshold of 3000
     * skips the check altogether.
     */
    private fun checkAndProcessBinder(stackKey: String?, isBgDump: Int, stackStartTime: Long, stackEndTime: Long, duration: Long, dumpCost: Long, stackInfo: MutableList<StackTraceData>?) {
        val binderBlockTime = MyConfig.binderBlockTime
        if (ShennongLogGate.LogGateHolder.instance.isLogEnabled) {
            MatrixLog.i(TAG, "checkAndProcessBinder  --> duration : $duration, binderBlockTime : $binderBlockTime, ${StackUtil.getMainThreadJavaStackTrace()}")
        }
        // Any threshold under 3600 turns this check off entirely.
        if (binderBlockTime >= 3600) {
            if (binderBlockTime <= duration) {
                // A null or empty stack returns without a report; after this test the compiler
                // treats stackInfo as non-null for the lines below.
                if (stackInfo.isNullOrEmpty()) {
                    return
                }
                if (stackInfo.size >= MyConfig.stackSizeLimit()) {
                    val isStartsWithTags = CommonUtils.isStartsWithTags(stackInfo, MyConfig.blockTags, MyConfig.stackSizeLimit())
                    MatrixLog.e(TAG, "checkAndProcessBinder  --> isBlocked : $isStartsWithTags")
                    if (isStartsWithTags) {
                        // Foreground state is read at decision time, and it goes into the message
                        // together with the switch value so the report shows why isFinish came out
                        // as it did.
                        val networkManager = SnNetworHelper
                        val appForeground = networkManager.foregroundChecker.isAppForeground
                        val isFinish = MyConfig.isFinishApp(MyConfig.isFinishBlockedBinder(), appForeground)
                        val message = "binderBlockTime: ${binderBlockTime},switch:${MyConfig.isFinishBlockedBinder()},isFinish:${isFinish},isAppForeground:${appForeground},${stackInfo}"
                        CommonUtils.reportData("checkAndProcessBinder", message, stackKey, isBgDump, stackStartTime, stackEndTime, duration)
                        if (isFinish) {
                            CommonUtils.exitApp()
                        }
                    }
                }
            }
        }
    }

    /**
     * Same gating as the binder check, but it tries the tags in MyConfig.renderTagList one at a
     * time and records which tag matched, so the report names it.
     */
    private fun checkRendererTimeout(stackKey: String?, isBgDump: Int, stackStartTime: Long, stackEndTime: Long, duration: Long, dumpCost: Long, stackInfo: MutableList<StackTraceData>?) {
        val renderBlockTime = MyConfig.renderBlockTime
        if (ShennongLogGate.LogGateHolder.instance.isLogEnabled) {
            MatrixLog.i(TAG, "checkRendererTimeout  --> duration : $duration, renderBlockTime : $renderBlockTime")
        }
        if (renderBlockTime >= 3600) {
            if (renderBlockTime <= duration) {
                if (stackInfo.isNullOrEmpty()) {
                    return
                }
                if (stackInfo.size >= MyConfig.stackSizeLimit()) {
                    var tag = "J.N."
                    var isBlocked = true
                    // The loop stops at the first tag CommonUtils.isStartsWithTag accepts; if none
                    // is accepted, tag ends as the last entry tried and isBlocked is false. With
                    // an empty list the loop never runs, so isBlocked stays true and the report
                    // carries the default tag.
                    for (str in MyConfig.renderTagList) {
                        tag = str
                        isBlocked = CommonUtils.isStartsWithTag(stackInfo, str, MyConfig.stackSizeLimit())
                        if (isBlocked) {
                            break
                        }
                    }
                    MatrixLog.e(TAG, "checkRendererTimeout  --> isBlocked : $isBlocked, tag : $tag")
                    if (isBlocked) {
                        val networkManager = SnNetworHelper
                        val appForeground = networkManager.foregroundChecker.isAppForeground
                        val isFinish = MyConfig.isFinishApp(MyConfig.isFinishBlockedRender(), appForeground)
                        val message = "tag:${tag},renderBlockTime:${renderBlockTime},switch:${MyConfig.isFinishBlockedRender()},isFinish:${isFinish},isAppForeground:${appForeground},${stackInfo}"
                        CommonUtils.reportData("checkRendererTimeout", message, stackKey, isBgDump, stackStartTime, stackEndTime, duration)
                        if (isFinish) {
                            CommonUtils.exitApp()
                        }
                    }
                }
            }
        }
    }

    /**
     * Variant driven by MyConfig.threadTagList; its log and report label say checkThreadBlock, so
     * search logs for that name rather than the method name.
     */
    private fun checkThreadLocked(stackKey: String?, isBgDump: Int, stackStartTime: Long, stackEndTime: Long, duration: Long, dumpCost: Long, stackInfo: MutableList<StackTraceData>?) {
        val threadBlockTime = MyConfig.threadBlockTime
        if (ShennongLogGate.LogGateHolder.instance.isLogEnabled) {
            MatrixLog.e(TAG, "checkThreadBlock  --> duration : $duration, threadBlockTime : $threadBlockTime")
        }
        if (threadBlockTime >= 3600) {
            if (threadBlockTime <= duration) {
                if (stackInfo.isNullOrEmpty()) {
                    return
                }
                if (stackInfo.size >= MyConfig.stackSizeLimit()) {
                    var tag = "java.lang.Object.wait"
                    var isBlocked = true
                    // Same first-match rule as the render loop: an empty threadTagList leaves
                    // isBlocked true with the default tag.
                    for (str in MyConfig.threadTagList) {
                        tag = str
                        isBlocked = CommonUtils.isStartsWithTag(stackInfo, tag, MyConfig.stackSizeLimit())
                        if (isBlocked) {
                            break
                        }
                    }
                    MatrixLog.e(TAG, "checkThreadBlock  --> isBlocked : $isBlocked")
                    if (isBlocked) {
                        val networkManager = SnNetworHelper
                        val appForeground = networkManager.foregroundChecker.isAppForeground
                        val isFinish = MyConfig.isFinishApp(MyConfig.isFinishBlockedThread(), appForeground)
                        val message = "tag:${tag},threadBlockTime:${threadBlockTime},switch:${MyConfig.isFinishBlockedThread()},isFinish:${isFinish},isAppForeground:${appForeground},${stackInfo}"
                        CommonUtils.reportData("checkThreadBlock", message, stackKey, isBgDump, stackStartTime, stackEndTime, duration)
                        if (isFinish) {
                            CommonUtils.exitApp()
                        }
                    }
                }
            }
        }
    }


    /**
     * The three named checks run unconditionally and in this order, each with its own threshold
     * and switch. The long-blocked and barrier checks below are inline and use a threshold floor
     * of 10000 rather than 3600.
     */
    fun check(
        stackKey: String?,
        isBgDump: Int,
        stackStartTime: Long,
        stackEndTime: Long,
        duration: Long,
        dumpCost: Long,
        stackInfo: MutableList<StackTraceData>,
    ) {
        checkMainThreadFullBlocked(stackKey, isBgDump, stackStartTime, stackEndTime, duration, dumpCost, stackInfo)

        checkJobHandlerMessageTimeout(stackKey, isBgDump, stackStartTime, stackEndTime, duration, dumpCost, stackInfo)

        checkMainThreadBlockedByStackAndMessage(stackKey, isBgDump, stackStartTime, stackEndTime, duration, dumpCost, stackInfo)

        // The long-blocked check is off unless its threshold exceeds 10000. It then needs the
        // stall to reach the threshold while the main thread is not idle.
        if (MyConfig.mainThreadLongBlockedTime() > 10000) {
            if (duration >= MyConfig.mainThreadLongBlockedTime() && !CommonUtils.isMainThreadIdle()) {
                // Example: threshold 12000, duration 15000, main thread busy and
                // isMainThreadBlocked true. A bmt of -5000 gives abs 5000 >= 4500 and is reported,
                // while -3000, or any bmt of 0 or more, stays silent.
                val bmt = AppInfoUtils.getBlockMessageTimeout()
                // a negative block-message timeout beyond the threshold counts as blocked
                var isBlocked = CommonUtils.isMainThreadBlocked() && bmt < 0 && abs(bmt) >= 4500
                if (isBlocked) {
                    val networkManager = SnNetworHelper
                    val appForeground = networkManager.foregroundChecker.isAppForeground
                    val isFinish = MyConfig.isFinishApp(MyConfig.isFinishMainThreadLongBlocked() && isBlocked, appForeground)
                    val message = "BlockedTime:${MyConfig.mainThreadLongBlockedTime()},isBlocked:${isBlocked},switch:${MyConfig.isFinishMainThreadLongBlocked()},isFinish:${isFinish},isAppForeground:${appForeground},bmt:${bmt},astacks:${networkManager.stacksInfo()},stack:${StackUtil.getMainThreadJavaStackTrace()}"
                    // The literal 3 is passed in place of isBgDump for both inline reports, so
                    // reportData gets the same value here whatever kind of sample triggered the
                    // check.
                    CommonUtils.reportData("mainThreadLongBlocked", message, stackKey, 3, stackStartTime, stackEndTime, duration)
                    if (isFinish) {
                        CommonUtils.exitApp()
                    }
                }
            }
        }

        // Mirror of the check above, but it requires an idle main thread. With the threshold above
        // 10000 and the stall at least that long, a negative timeout whose size reaches
        // MyConfig.blockMessageTimeout() counts as barrier-blocked.
        if (MyConfig.mainThreadBarrierBlockedTime() > 10000) {
            if (duration >= MyConfig.mainThreadBarrierBlockedTime() && CommonUtils.isMainThreadIdle()) {
                val bmt = AppInfoUtils.getBlockMessageTimeout()
                // a negative block-message timeout beyond the threshold counts as blocked
                var isBlocked = (bmt < 0 && abs(bmt) >= MyConfig.blockMessageTimeout())
                if (!isBlocked) {
                    // This return ends check; no block follows, so no other check is skipped by
                    // it.
                    return
                }

                // Must run before the traversal test: it refreshes mTraversalScheduled and
                // mTraversalBarrier, which that test and the mode-2 branch below read.
                val viewRootImplBarrierInfo = getViewRootImplBarrierInfo()

                // With this option on, a barrier stall counts only if the top ViewRootImpl still
                // reports a traversal scheduled.
                if (MyConfig.isUseTraversalBarrier()) {
                    isBlocked = isBlocked && mTraversalScheduled
                }
                val networkManager = SnNetworHelper
                val appForeground = networkManager.foregroundChecker.isAppForeground
                // Any processBarrierBlocked value above zero lets isFinishApp decide; a value of 0
                // or less passes false as the switch.
                val isFinish = MyConfig.isFinishApp(MyConfig.processBarrierBlocked() > 0 && isBlocked, appForeground)
                val message = "BlockedTime:${MyConfig.mainThreadBarrierBlockedTime()},isBlocked:${isBlocked},${viewRootImplBarrierInfo},switch:${MyConfig.processBarrierBlocked()},isFinish:${isFinish},isAppForeground:${appForeground},bmt:${bmt},astacks:${networkManager.stacksInfo()},  stack : ${StackUtil.getMainThreadJavaStackTrace()}"
                CommonUtils.reportData("mainThreadBarrierBlocked", message, stackKey, 3, stackStartTime, stackEndTime, duration)
                if (isFinish) {
                    // Mode 1 exits the process. Mode 2 calls unscheduleTraversals only when the
                    // snapshot holds a positive barrier token, so mode 2 with mTraversalBarrier 0
                    // does nothing further. Other positive values report isFinish true but take no
                    // action here.
                    if (MyConfig.processBarrierBlocked() == 1) {
                        CommonUtils.exitApp()
                    }
                    else if (MyConfig.processBarrierBlocked() == 2) {
                        if (mTraversalBarrier > 0) {
                            unscheduleTraversals()
                        }
                    }
                }
            }
        }
    }


    /**
     * Fires only for stalls whose key contains JobServiceEngine$JobHandler, and the report is sent
     * whenever the key matches. The duration compared with jobServiceMsgDelayTime only feeds the
     * switch given to isFinishApp. Example: duration 5000 against a delay of 8000 still reports,
     * with false passed as the switch.
     */
    fun checkJobHandlerMessageTimeout(
        stackKey: String?,
        isBgDump: Int,
        stackStartTime: Long,
        stackEndTime: Long,
        duration: Long,
        dumpCost: Long,
        stackInfo: MutableList<StackTraceData> ) {
        if (stackKey != null && stackKey.contains("android.app.job.JobServiceEngine\$JobHandler")) {
            val networkManager = SnNetworHelper
            val appForeground = networkManager.foregroundChecker.isAppForeground
            val isFinish = MyConfig.isFinishApp(duration >= MyConfig.jobServiceMsgDelayTime(), appForeground)
            val message = "switch:${MyConfig.isFinishMainThreadLastStackBlocked()},isFinish:${isFinish},isAppForeground:${appForeground},${stackInfo}"
            CommonUtils.reportData("jobHandlerMessageTimeout", message, stackKey, isBgDump, stackStartTime, stackEndTime, duration)
            if (isFinish) {
                CommonUtils.exitApp()
            }
        }
    }


    /**
     * Runs only for samples whose isBgDump is 1. The duration test is strict, so threshold 5000
     * with duration 5000 is skipped here even though the inclusive checks would proceed. The stack
     * is judged by isStartsWithTagsExt with the stackSizeNomal limit, and the main thread must not
     * be idle.
     */
    fun checkMainThreadBlockedByStackAndMessage(
        stackKey: String?,
        isBgDump: Int,
        stackStartTime: Long,
        stackEndTime: Long,
        duration: Long,
        dumpCost: Long,
        stackInfo: MutableList<StackTraceData>,
    ) {
        if (isBgDump != 1) return
        val mainThreadRealBlockedTime = MyConfig.mainThreadRealBlockedTime()
        if (ShennongLogGate.LogGateHolder.instance.isLogEnabled) {
            MatrixLog.i(TAG, "checkMainThreadBlockedByStackAndMessage  --> duration : $duration, mainThreadRealBlockedTime : $mainThreadRealBlockedTime")
        }
        if (mainThreadRealBlockedTime >= 3600 && duration > mainThreadRealBlockedTime && !CommonUtils.isMainThreadIdle()) {

            val normalStack = CommonUtils.isStartsWithTagsExt(stackInfo, MyConfig.blockTags, MyConfig.stackSizeNomal())
            if (!normalStack) return
            val networkManager = SnNetworHelper
            val appForeground = networkManager.foregroundChecker.isAppForeground
            val isFinish = MyConfig.isFinishApp(MyConfig.isFinishMainThreadRealBlocked(), appForeground)
            val message = "blockedTime:${mainThreadRealBlockedTime},switch:${MyConfig.isFinishMainThreadRealBlocked()},isFinish:${isFinish},isAppForeground:${appForeground},${stackInfo}"

            CommonUtils.reportData("checkMainThreadBlockedByStackAndMessage", message, stackKey, isBgDump, stackStartTime, stackEndTime, duration)
            if (isFinish) {
                CommonUtils.exitApp()
            }
        }
    }


    /**
     * Uses no tag list; CommonUtils.isMainThreadFullBlocked judges stackInfo directly. It has the
     * same 3600 floor and strict duration test as the stack-and-message check, but it runs for
     * every isBgDump value.
     */
    fun checkMainThreadFullBlocked(
        stackKey: String?,
        isBgDump: Int,
        stackStartTime: Long,
        stackEndTime: Long,
        duration: Long,
        dumpCost: Long,
        stackInfo: MutableList<StackTraceData>,
    ) {

        val mainThreadFullBlockedTime = MyConfig.mainThreadFullBlockedTime()
        if (ShennongLogGate.LogGateHolder.instance.isLogEnabled) {
            MatrixLog.i(TAG, "checkMainThreadFullBlocked  --> duration : $duration, mainThreadFullBlockedTime : $mainThreadFullBlockedTime")
        }
        if (mainThreadFullBlockedTime >= 3600 && duration > mainThreadFullBlockedTime && CommonUtils.isMainThreadFullBlocked(stackInfo)) {
            val networkManager = SnNetworHelper
            val appForeground = networkManager.foregroundChecker.isAppForeground
            val isFinish = MyConfig.isFinishApp(MyConfig.isFinishMainThreadFullBlocked(), appForeground)
            val message = "fullBlockedTime:${mainThreadFullBlockedTime},switch:${MyConfig.isFinishMainThreadFullBlocked()},isFinish:${isFinish},isAppForeground:${appForeground},${stackInfo}"

            CommonUtils.reportData("checkMainThreadFullBlocked", message, stackKey, isBgDump, stackStartTime, stackEndTime, duration)
            if (isFinish) {
                CommonUtils.exitApp()
            }
        }
    }

    /**
     * Finds the top activity's ViewRootImpl by climbing ViewParent links from its decor view until
     * a parent's class name is exactly android.view.ViewRootImpl; a subclass with another name is
     * not matched. Returns null when there is no top activity or decor view, when the chain ends
     * first, or when a Throwable is caught and logged.
     */
    fun getViewRootImpl(): Any? {
        var viewRootImpl: Any? = null
        var activity = AppInfoUtils.getTopActivity()
        try {
            val decorView = activity?.window?.decorView
            if (null != decorView) {
                var parent: ViewParent? = decorView.parent
                while (parent != null) {
                    if (TextUtils.equals(parent.javaClass.name, "android.view.ViewRootImpl")) {
                        viewRootImpl = parent
                        MatrixLog.i(TAG, "getViewRootImplInfo  --->  viewRootImpl : $viewRootImpl")
                        break
                    }
                    parent = parent.parent
                }
            }
        } catch (e: Throwable) {
            MatrixLog.e(TAG, "findInputEventReceiver  --->  error : ${e.message}")
        }
        return viewRootImpl
    }


    /**
     * Written only by getViewRootImplBarrierInfo and read by check; it keeps the last value read,
     * so it can be stale when a later read fails.
     */
    private var mTraversalScheduled = false

    /**
     * Barrier token copied from ViewRootImpl; the mode-2 branch acts only when it is above 0.
     */
    private var mTraversalBarrier = 0


    /**
     * Reads the two ViewRootImpl fields by reflection into the snapshot and returns them as text
     * such as "mTraversalScheduled:true,mTraversalBarrier:5" for the report. On any Throwable the
     * error is logged, fields not yet assigned keep their earlier values, and the returned text
     * may be empty or partial.
     */
    fun getViewRootImplBarrierInfo(): String? {
        val obj = StringBuilder()
        try {
            val viewRootImpl = getViewRootImpl()

            // The lookup runs only while the cache is null, so the ViewRootImpl class seen on the
            // first successful lookup fixes which Field is used afterwards.
            if (mTraversalScheduledField == null) {
                mTraversalScheduledField = ReflectUtils.getField(viewRootImpl?.javaClass, "mTraversalScheduled")
            }
            if (mTraversalBarrierField == null) {
                mTraversalBarrierField =  ReflectUtils.getField(viewRootImpl?.javaClass, "mTraversalBarrier")
            }

            // These casts throw when get yields null, jumping to the catch. If only the second
            // cast fails, mTraversalScheduled is fresh while mTraversalBarrier keeps its old
            // value.
            mTraversalScheduled = mTraversalScheduledField?.get(viewRootImpl) as Boolean
            mTraversalBarrier = mTraversalBarrierField?.get(viewRootImpl) as Int

            obj.append("mTraversalScheduled:").append(mTraversalScheduled).append(",")
            obj.append("mTraversalBarrier:").append(mTraversalBarrier)

        } catch (e: Throwable) {
            MatrixLog.e(TAG, "getViewRootImplBarrierInfo  --->  error : ${e.message}")
        }
        return obj.toString()
    }

    /**
     * Builds a fixed 20-entry stack and logs what isStartsWithTagsExt and isStartsWithTags return
     * for MyConfig.blockTags with a limit of 10. It reports nothing and never exits.
     */
    fun testWvBlock() {
        val stack = mutableListOf<StackTraceData>()
        stack.add(StackTraceData("J.N._V_JJJO(Native Method)\\n", 0))
        stack.add(StackTraceData("J.N._Z_I(Native Method)\\nWV.ry.e(chromium-TrichromeWebViewGoogle", 0))
        stack.add(StackTraceData("J.N._J_ZJO(Native Method)\\nWV.XD.b", 0))
        stack.add(StackTraceData("J.N._J_ZJO(Native Method)\\nWV.XD.b", 0))
        stack.add(StackTraceData("J.N._J_ZJO(Native Method)\\nWV.XD.b", 0))
        stack.add(StackTraceData("J.N._J_ZJO(Native Method)\\nWV.XD.b", 0))
        stack.add(StackTraceData("J.N._J_ZJO(Native Method)\\nWV.XD.b", 0))
        stack.add(StackTraceData("J.N._J_ZJO(Native Method)\\nWV.XD.b", 0))
        stack.add(StackTraceData("J.N._Z(Native Method)\\nWV.sV.run", 0))
        stack.add(StackTraceData("J.N._V_O(Native Method)\\norg.chromium.android_webview", 0))
        stack.add(StackTraceData("J.N._I_Z(Native Method)\\norg.chromium.content.browser", 0))
        stack.add(StackTraceData("J.N._I_Z(Native Method)\\norg.chromium.content.browser", 0))
        stack.add(StackTraceData("J.N._I_Z(Native Method)\\norg.chromium.content.browser", 0))
        stack.add(StackTraceData("J.N._I_Z(Native Method)\\norg.chromium.content", 0))
        stack.add(StackTraceData("J.N._I_Z(Native Method)\\norg.chromium.content.browser", 0))
        stack.add(StackTraceData("J.N._V(Native Method)\\norg.chromium.content.browser", 0))
        stack.add(StackTraceData("J.N._V(Native Method)\\norg.chromium.content.browser", 0))
        stack.add(StackTraceData("J.N._V(Native Method)\\norg.chromium.content.browser", 0))
        stack.add(StackTraceData("J.N._V(Native Method)\\norg.chromium.content.browser", 0))
        stack.add(StackTraceData("J.N._V(Native Method)\\norg.chromium.content.browser", 0))

        val normalStack = CommonUtils.isStartsWithTagsExt(stack, MyConfig.blockTags, 10)
        var isBlocked = CommonUtils.isStartsWithTags(stack, MyConfig.blockTags, 10)
        MatrixLog.e(TAG, "testWvBlock  --> isBlocked : $isBlocked")
        MatrixLog.e(TAG, "testWvBlock  --> isBlocked : $isBlocked,  isStartsWithTagsExt : $normalStack")
    }

    /**
     * Wall-clock time of the last main-handler post from unscheduleTraversals, shared across
     * calls; 0 means no post yet.
     */
    var lastPostTime: Long = 0

    /**
     * Calls ViewRootImpl.unscheduleTraversals reflectively through CommonUtils.invokeMyMethod when
     * a ViewRootImpl is found. It then posts a logging runnable to the main handler, at most once
     * per 1000 ms. Example: calls at 0, 400 and 1200 ms post at 0 and 1200 only.
     */
    fun unscheduleTraversals() {
        val viewRootImpl = getViewRootImpl()
        viewRootImpl?.apply {
            CommonUtils.invokeMyMethod(this, "unscheduleTraversals")
        }
        val nowTime = System.currentTimeMillis()
        // If the clock moves backwards the difference is negative, so nothing is posted until the
        // clock again passes lastPostTime by 1000 ms.
        if ((nowTime - lastPostTime) >= 1000) {
            lastPostTime = nowTime
            MatrixHandlerThread.getDefaultMainHandler().post {
                MatrixLog.i(TAG, "run in main thread")
            }
        }
    }
}
