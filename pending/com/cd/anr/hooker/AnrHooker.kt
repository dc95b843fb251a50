/*
 * Watches app startup and main-thread stalls, and can push stuck input through by hand. start()
 * runs once per process and never on emulators: it records the start time, arms a delayed
 * application onCreate check on a private handler thread, registers listeners and sets MessageOp
 * options. findInputEventReceiver walks an activity's views up to its ViewRootImpl and keeps that
 * root's input receiver in a weak map. consumeBatchedInputEventsInSystemServer later calls
 * consumeBatchedInputEvents on each live receiver by reflection and reports the result. Reflective
 * lookups are cached in fields, and flags are volatile because checks run on both the main and
 * handler threads.
 */
package com.cd.anr.hooker

import android.app.Activity
import android.os.Handler
import android.text.TextUtils

import com.cd.ads.StackTraceFormatter as ThrowableMessages
import com.cd.anr.hooker.checker.FirebasePushHooker
import com.cd.anr.hooker.config.MyConfig
import com.cd.anr.hooker.util.CommonUtils
import com.tormelin.shennong.SnNetworHelper
import com.tormelin.shennong.ShennongCore.ShennongReporter as SnNetWork
import com.tormelin.shennong.utils.LogUtil
import com.tencent.matrix.trace.core.LooperMonitor
import com.tencent.matrix.trace.core.MessageOp
import com.tencent.matrix.trace.listeners.ILooperListener
import com.tencent.matrix.trace.util.TimeUtil
import com.tencent.matrix.util.MatrixHandlerThread
import com.tencent.matrix.util.MatrixLog
import com.tencent.matrix.util.MatrixUtil
import com.tencent.matrix.util.StackUtil

import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap

import me.weishu.reflection.Reflection

object AnrHooker {
    private const val TAG = "Matrix.ConsumeInputEvents"
    /**
     * Shared activity onCreate check, built with a zero start time and an empty name; both are
     * vars that run() reads when it fires.
     */
    internal val delayActivityOnCreate = ActivityDelayRunnable(0, "")

    /**
     * Set before any setup runs, so a second start() returns even if the first one threw partway.
     */
    @Volatile
    private var isStarted = false
    @Volatile
    private var isHooked = false

    /**
     * Reflection caches filled by the getters below; null means not looked up yet or the lookup
     * failed, and a failed lookup is retried on the next call.
     */
    private var inputEventReceiverClass: Class<*>? = null
    private var viewRootImplClass: Class<*>? = null
    private var consumeBatchedInputEventsMethod: Method? = null
    private var dispatchInputEventMethod: Method? = null
    private var inputEventReceiverField: Field? = null

    /**
     * Guards runReflection so unseal is tried at most once, even after a failure.
     */
    @Volatile
    private var isReflected = false
    /**
     * Wall-clock millis set by applicationBegin; while it stays zero, applicationOnCreateEnd skips
     * all timing.
     */
    private var startTime = 0L
    @Volatile
    private var applicationHasBegin = false
    /**
     * Only a normal end (endType 1) sets this, so the delayed runnable can tell that onCreate
     * already finished.
     */
    @Volatile
    private var applicationHasEnd = false

    /**
     * Holds a TimeUtil.getStartTime value; the gap is converted with nanos2Mills, so forced rounds
     * are at least 3000 ms apart.
     */
    @Volatile
    private var lastClearInputTime = 0L
    private var debugHooker = 0
    /**
     * Receivers are keyed by toString() and held weakly so closed windows can be collected;
     * cleared entries are removed during the consume loop.
     */
    private val inputReceiverMap = ConcurrentHashMap<String, WeakReference<Any>>()
    @Volatile
    private var hasHookedOnInputEvent = false

    fun setDebugHooker(debugHooker: Int) {
        this.debugHooker = debugHooker
    }

    fun getDebugHooker(): Int {
        return debugHooker
    }

    /**
     * Same effect as setDebugHooker.
     */
    fun debugHook(debugHooker: Int) {
        this.debugHooker = debugHooker
    }

    fun getAppStartTime(): Long {
        return startTime
    }

    fun start() {
        MatrixLog.i(TAG, "start  --> isStarted : $isStarted, isEmulator : ${SnNetWork.isEmulator()}")
        // A wayHookInput of zero or less skips everything below, so no start time is recorded and
        // no onCreate timeout is armed.
        if (isStarted || SnNetWork.isEmulator()) return
        isStarted = true
        SnNetWork.setVersionCode("1.0.160")
        val wayHookInput = MyConfig.getHookInputWay()
        MatrixLog.i(TAG, "start  --> wayHookInput : $wayHookInput")
        if (wayHookInput > 0) {
            applicationBegin()
            MessageOp.setCheckBlockDelayTime(910L)
            initHooker()
            // These MessageOp options are set after initHooker has added its MessageOp listener.
            MessageOp.setSyncNotifyMessage(MyConfig.isSyncNotifyMessage())
            MessageOp.setNotifyMessageLimitSize(MyConfig.notifyMessageLimitSize())
            MessageOp.setFetchPeriod(MyConfig.getFetchStackPeriod())
        }
    }

    @Synchronized
    private fun setConsumeInputEventsMethod(method: Method) {
        consumeBatchedInputEventsMethod = method
    }

    fun setHookOnInputEvent() {
        hasHookedOnInputEvent = true
    }

    /**
     *  手动调用consumeBatchedInputEvents方法
     */
    fun consumeBatchedInputEventsInSystemServer(type: String?, serviceVisibile: Int, recordCount: Long, normalBlock: Long, pct: Long) {
        val hookInput = MyConfig.getHookInputTime()
        LogUtil.i(TAG, "consumeBatchedInputEventsInSystemServer  --> duration: $pct, hookInput : $hookInput, hasHookedOnInputEvent : $hasHookedOnInputEvent")
        // Proceeds only if the configured time is at least 3600 and pct reaches it: hookInput 5000
        // with pct 4000 returns, pct 6000 goes on; a hookInput of 3000 always returns.
        if (hookInput == 0 || !hasHookedOnInputEvent || hookInput < 60 * 60 || pct < hookInput) return
        val start = TimeUtil.getStartTime()
        val diffTime = TimeUtil.nanos2Mills(start - lastClearInputTime)
        LogUtil.i(TAG, "consumeBatchedInputEventsInSystemServer  -->  diffTime : $diffTime")
        // Throttle that allows at most one forced round per 3000 ms.
        if (diffTime < 3000) return
        val method = getConsumeBatchedInputEventsMethod()
        if (SnNetWork.isDebug()) {
            LogUtil.i(TAG, "consumeBatchedInputEventsInSystemServer  -->  method : $method, inputReceiverMap.isEmpty : ${inputReceiverMap.isEmpty()}")
        }
        // Asks CommonUtils to load the current receiver before the map is checked again.
        if (inputReceiverMap.isEmpty()) {
            CommonUtils.loadCurrentReceiver()
        }
        // A missing method or an empty map is reported as switchHookInputBefore;
        // lastClearInputTime is left unchanged, so the next qualifying call can retry at once.
        if (method == null || inputReceiverMap.isEmpty()) {
            CommonUtils.reportData("switchHookInputBefore", "consumeBatchedInputEvents -> before  method: ${method == null}, inputReceiverMap.isEmpty : ${inputReceiverMap.isEmpty()}", type, serviceVisibile, recordCount, normalBlock, pct)
            return
        }
        // Stamped before any invoke, so a round whose calls all throw still counts toward the 3000
        // ms gap.
        lastClearInputTime = start
        // The key view of a ConcurrentHashMap is weakly consistent, so removing entries inside
        // this loop does not throw ConcurrentModificationException.
        val keys = inputReceiverMap.keys
        for (key in keys) {
            val weakReference = inputReceiverMap[key]
            // Drops entries whose receiver has been garbage-collected.
            if (weakReference == null || weakReference.get() == null) {
                inputReceiverMap.remove(key)
                continue
            }

            try {
                // Invokes consumeBatchedInputEvents with -1 on the receiver; the result and the
                // current astacks are reported as switchHookInputNew.
                val result = method.invoke(weakReference.get(), -1)
                LogUtil.i(TAG, "consumeBatchedInputEventsInSystemServer::consumeBatchedInputEvents  --> key : $key, result: $result ")
                CommonUtils.reportData("switchHookInputNew", "consumeBatchedInputEvents -> result: $result", "astacks: ${SnNetworHelper.getAStacks()}, $type", serviceVisibile, recordCount, normalBlock, pct)
            } catch (e: Throwable) {
                LogUtil.e(TAG, "consumeBatchedInputEventsInSystemServer  -->  error: " + e.message + " ")
                CommonUtils.reportData("switchHookInputNew", ThrowableMessages.append(e, StringBuilder("consumeBatchedInputEvents -> error: ")), type, serviceVisibile, recordCount, normalBlock, pct)
            }
        }
    }

    fun addInputReceiver(inputReceiver: Any) {
        // The string form is the key, so a different receiver with the same toString() lands in
        // the same slot.
        val key = inputReceiver.toString()
        if (inputReceiverMap.contains(key)) {
            val weakReference = inputReceiverMap[key]
            if (weakReference?.get() != null) {
                return
            }
        }
        inputReceiverMap[key] = WeakReference(inputReceiver)
    }

    fun initHooker() {
        // Only runReflection is guarded; calling initHooker again registers every listener a
        // second time.
        runReflection()
        FirebasePushHooker.initWorkManager(SnNetWork.getContext())
        // Job-message tracking is registered only when the configured delay is at least 4000 ms.
        if (MyConfig.jobServiceMsgDelayTime() >= 4000) {
            LooperMonitor.register(object : ILooperListener {
                override fun onDispatchBegin(x: String?, time: Long) {
                    // Matches JobServiceEngine$JobHandler messages by substring and passes the
                    // dispatch string joined with its time as the key.
                    if (null != x && x.contains("android.app.job.JobServiceEngine\$JobHandler")) {
                        JobInfoSchedulerServiceHooker.jobMsgBegin(x + time)
                    }
                }

                override fun onDispatchEnd(x: String?, startNs: Long) {
                    if (null != x && x.contains("android.app.job.JobServiceEngine\$JobHandler")) {
                        JobInfoSchedulerServiceHooker.jobMsgEnd(x + startNs)
                    }
                }

                override fun isValid(): Boolean {
                    return true
                }
            })
        }
        // The MessageOp listener is always added, whatever the thresholds.
        MessageOp.addListener(AnrHookerInitHookerClosure2())
        // Lifecycle callbacks are registered only above 5000 ms; with a null context they are
        // skipped without notice.
        if (MyConfig.activityOnCreateBlockTime() > 5000) {
            SnNetWork.getContext()?.registerActivityLifecycleCallbacks(AnrHookerInitHookerClosure3())
        }
    }

    /**
     * 反射啊
     */
    fun runReflection() {
        if (isReflected) return
        // The flag is set before the try, so an unseal that throws is only logged and never
        // retried.
        isReflected = true
        try {
            Reflection.unseal(SnNetWork.getContext())
        } catch (e: Throwable) {
            MatrixLog.e(TAG, ThrowableMessages.append(e, StringBuilder("start  --> error : ")))
        }
    }

    /**
     * One-shot. A timeout below 5000 ms skips the delayed check; with 8000 the runnable fires 8 s
     * later on the anrhooker thread unless applicationOnCreateEnd removes it first.
     */
    fun applicationBegin() {
        if (applicationHasBegin) return
        applicationHasBegin = true
        startTime = System.currentTimeMillis()
        val applicationOnCreateTimeout = MyConfig.applicationOnCreateTimeout().toLong()
        if (applicationOnCreateTimeout < 5000) return
        getMyHandler()?.postDelayed(delayApplicationOnCreate, applicationOnCreateTimeout)
    }

    // Application onCreate end
    fun applicationOnCreateEnd(endType: Int = 1) {
        MatrixLog.i(TAG, "applicationOnCreateEnd -- > isNormal : $endType, startTime : $startTime")
        if (endType == 1) applicationHasEnd = true
        JobInfoSchedulerServiceHooker.reportDatas()
        val applicationOnCreateTimeout = MyConfig.applicationOnCreateTimeout()
        // A timeout of zero or less ends here. Values from 1 to 4999 keep going: with 3000, a
        // normal end after 4000 ms reports applicationOnCreateTimeout1 even though no delayed
        // check was armed.
        if (applicationOnCreateTimeout <= 0) return
        // Cancels the pending check on a normal end; when the runnable itself is the caller, there
        // is nothing left to remove.
        getMyHandler()?.removeCallbacks(delayApplicationOnCreate)
        if (startTime <= 0) return
        val nowTime = System.currentTimeMillis()
        val costTime = nowTime - startTime
        MatrixLog.i(TAG, "applicationOnCreateEnd -- > isNormal : $endType, costTime : $costTime, nowTime : $nowTime, startTime : $startTime")
        // For the timeout path the runnable fires after the full delay, so costTime is at least
        // the timeout and reporting continues.
        if (costTime < applicationOnCreateTimeout) return
        if (endType == 0) {
            // Captures the main thread's stack from the handler thread while onCreate is still
            // running; it decides isBlocked and goes into the report.
            val stack = StackUtil.getMainThreadJavaStackTrace()
            val isBlocked = CommonUtils.isAppLanuchBlocked(stack)
            val isFinish = MyConfig.isFinishApplicationOnCreateTimeout() && isBlocked
            CommonUtils.reportData(
                "applicationOnCreateTimeout",
                "applicationOnCreate isNormal:$endType,costTime:$costTime,isBlocked:$isBlocked,switch:${MyConfig.isFinishApplicationOnCreateTimeout()},isFinish:$isFinish,stack:$stack",
                "application time out",
                0, costTime, 0L, costTime
            )
            // Exits only when the finish switch is on and the stack is judged blocked; the detail
            // is saved first because exitApp ends the process.
            if (isFinish) {
                val detailInfo = "applicationOnCreate_exit isNormal:$endType,costTime:$costTime,isBlocked:$isBlocked,switch:${MyConfig.isFinishApplicationOnCreateTimeout()},isFinish:$isFinish,stack:$stack"
                JobInfoSchedulerServiceHooker.saveReportData("applicationOnCreateTimeout", detailInfo, costTime)
                CommonUtils.exitApp();
            }
        } else {
            CommonUtils.reportData(
                "applicationOnCreateTimeout1",
                "applicationOnCreate isNormal : $endType, costTime: $costTime, isFinish:${MyConfig.isFinishApplicationOnCreateTimeout()}",
                "application time out",
                0, costTime, 0L, costTime
            )
        }
    }

    private val delayApplicationOnCreate = Runnable {
        // Does nothing if onCreate already ended normally.
        if (!applicationHasEnd) {
            applicationOnCreateEnd(0)
        }
    }

    /**
     * Activity oncreate end check
     */
    class ActivityDelayRunnable(var startTime: Long, var name: String) : Runnable {
        /**
         * Cost is measured from startTime through TimeUtil. A report is sent only while the main
         * thread is blocked, and exiting is left to MyConfig.isFinishApp, given the
         * switch-and-blocked result and the foreground state.
         */
        override fun run() {
            if (SnNetWork.isDebug()) {
                MatrixLog.i(TAG, "activityOnCreateTimeout  --> ")
            }
            val costTime = TimeUtil.getCostTime(startTime)
            val isBlocked = CommonUtils.isMainThreadBlocked()
            val isAppForeground = SnNetworHelper.appState.isAppForeground()
            val isFinish = MyConfig.isFinishApp(MyConfig.isFinishActivityOnCreateTimeout() && isBlocked, isAppForeground)
            if (isBlocked) {
                CommonUtils.reportData(
                    "activityOnCreateTimeout",
                    "name : $name, costTime : $costTime, onCreateBlockTime : ${MyConfig.activityOnCreateBlockTime()},isFinishActivityOnCreateTimeout:${MyConfig.isFinishActivityOnCreateTimeout()},isFinish:$isFinish,isAppForeground:$isAppForeground,astacks: ${SnNetworHelper.getAStacks()},stack : ${StackUtil.getMainThreadJavaStackTrace()}",
                    "", 3, 0, 1, 5000
                )
            }
            if (isFinish) CommonUtils.exitApp()
        }
    }

    /**
     * Look for InputEventReceiver
     */
    fun findInputEventReceiver(activityRef: WeakReference<Activity>) {
        // Any reflection or view error is caught and logged, so a failed lookup never reaches the
        // caller.
        try {
            if (SnNetWork.isDebug()) {
                MatrixLog.i(TAG, "findInputEventReceiver  -->  activity : ${activityRef.get()}")
            }
            if (activityRef.get() == null) return

            // The activity is read again here; a collected activity makes the safe-call chain
            // yield null.
            val decorView = activityRef.get()?.window?.decorView
            if (decorView != null) {
                var viewParent = decorView.parent
                while (viewParent != null) {
                    // Compares the exact class name, so only a parent whose runtime class is
                    // android.view.ViewRootImpl matches.
                    if (TextUtils.equals(viewParent.javaClass.name, "android.view.ViewRootImpl")) {
                        MatrixLog.i(TAG, "findInputEventReceiver  --->  viewRootImpl : $viewParent")
                        // A null receiver field value, before input is set up, is skipped without
                        // adding anything.
                        getInputEventReceiverField()?.get(viewParent)?.let { addInputReceiver(it) }
                        return
                    }
                    viewParent = viewParent.parent
                }
            }
        } catch (e: Throwable) {
            MatrixLog.e(TAG, ThrowableMessages.append(e, StringBuilder("findInputEventReceiver  --->  error : ")))
        }
    }

    private fun getInputEventReceiverField(): Field? {
        // Scans ViewRootImpl's declared fields for mInputEventReceiver and makes it accessible; if
        // it is not found, the scan runs again next call.
        if (inputEventReceiverField == null) {
            val fields = getViewRootImplClass()?.declaredFields
            if (fields != null) {
                for (field in fields) {
                    if (SnNetWork.isDebug()) {
                        MatrixLog.i(TAG, "getInputEventReceiverField  -->  field ----- $field")
                    }
                    if (TextUtils.equals(field.name, "mInputEventReceiver")) {
                        field.isAccessible = true
                        inputEventReceiverField = field
                        MatrixLog.i(TAG, "getInputEventReceiverField  --> clazzViewRootImpl found field ----- ${field.name}")
                        break
                    }
                }
            }
        }
        return inputEventReceiverField
    }

    private fun getConsumeBatchedInputEventsMethod(): Method? {
        // Takes the first declared method named consumeBatchedInputEvents and stores it through
        // the synchronized setter.
        if (consumeBatchedInputEventsMethod == null) {
            try {
                val methods = getInputEventReciverClass()?.declaredMethods
                if (methods != null) {
                    LogUtil.i(TAG, "getConsumeBatchedInputEventsMethod  -->  methods.size : ${methods.size}")
                    for (method in methods) {
                        if (TextUtils.equals(method.name, "consumeBatchedInputEvents")) {
                            setConsumeInputEventsMethod(method)
                            break
                        }
                    }
                } else {
                    LogUtil.i(TAG, "getConsumeBatchedInputEventsMethod  -->  methods == null")
                }
            } catch (e: Throwable) {
                LogUtil.i(TAG, "getConsumeBatchedInputEventsMethod  -->  error : ${e.message}")
            }
        }
        return consumeBatchedInputEventsMethod
    }

    private fun isStarted(): Boolean {
        return isStarted
    }

    private fun getInputEventReciverClass(): Class<*>? {
        // Resolved once by name; a failed Class.forName is logged and tried again on the next
        // call.
        if (inputEventReceiverClass == null) {
            try {
                inputEventReceiverClass = Class.forName("android.view.InputEventReceiver")
            } catch (e: Throwable) {
                MatrixLog.e(TAG, ThrowableMessages.append(e, StringBuilder("getInputEventReciverClass --> ")))
            }
        }
        return inputEventReceiverClass
    }

    private fun getViewRootImplClass(): Class<*>? {
        if (viewRootImplClass == null) {
            try {
                viewRootImplClass = Class.forName("android.view.ViewRootImpl")
            } catch (e: Throwable) {
                MatrixLog.e(TAG, ThrowableMessages.append(e, StringBuilder("getViewRootImplClass --> ")))
            }
        }
        return viewRootImplClass
    }

    private var threadHandler : Handler? = null
    /**
     * Creates the anrhooker handler thread on first use; NORM_PRIORITY + 5 is 5 + 5 = 10, the same
     * as Thread.MAX_PRIORITY.
     */
    fun getMyHandler(): Handler? {
        threadHandler ?: let {
            threadHandler = MatrixHandlerThread.getNewHandlerThread("anrhooker", Thread.NORM_PRIORITY + 5).let {
                Handler(it.looper)
            }
        }
        return threadHandler
    }

    private fun loadMethods() {
        // Caches consumeBatchedInputEvents and a dispatchInputEvent method, making both
        // accessible; the whole scan is skipped once the first is known.
        if (consumeBatchedInputEventsMethod == null) {
            try {
                val methods = getInputEventReciverClass()?.declaredMethods
                if (methods != null) {
                    MatrixLog.i(TAG, "loadMethods  -->  methods.size : ${methods.size}")
                    for (method in methods) {
                        if (SnNetWork.isDebug()) {
                            MatrixLog.i(TAG, "loadMethods  -->  method ----- $method")
                        }
                        if (TextUtils.equals(method.name, "consumeBatchedInputEvents")) {
                            method.isAccessible = true
                            setConsumeInputEventsMethod(method)
                        } else if (TextUtils.equals(method.name, "dispatchInputEvent")) {
                            val totalName = method.toString()
                            // Method.toString() gives the full signature, so the private native
                            // int-argument overload is skipped; if several other overloads exist,
                            // the last one seen is kept.
                            if (totalName.contains("private native void android.view.InputEventReceiver.dispatchInputEvent(int")) continue
                            method.isAccessible = true
                            dispatchInputEventMethod = method
                        }
                    }
                } else {
                    MatrixLog.i(TAG, "loadMethods  -->  methods == null")
                }
            } catch (e: Throwable) {
                MatrixLog.i(TAG, ThrowableMessages.append(e, StringBuilder("loadMethods  -->  error : ")))
            }
        }
        // Logs the process name whether or not the scan ran.
        MatrixLog.i(TAG, "loadMethods  -->  processName : ${MatrixUtil.getProcessName(SnNetWork.getContext())}")
    }

    private fun pineHookMethod(beHookMethod: Method) {
    }
}
