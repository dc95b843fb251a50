package com.cd.anr.checker.config

import com.tormelin.shennong.config.SnServerConfig

/**
 * The ANR checker's limits and switches, read from the monitor's server configuration (the "anr"
 * entry's commonMap, kept by SnServerConfig) under the keys the hooker's MyConfig reads, with the
 * same floors. An unset time turns its check off; a switch is on above 0. Times are in ms.
 */
object CdConfig {
    private fun value(key: String) = SnServerConfig.getInt(key)

    private fun on(key: String) = value(key) > 0

    fun applicationOnCreateTimeout(): Long = value("applicationOnCreateTimeout").toLong()

    fun isFinishApplicationOnCreateTimeout(): Int = value("finishApplicationOnCreateTimeout")

    fun mainThreadRealBlockedTime(): Long = value("mainThreadRealBlockedTime").toLong()

    fun isFinishMainThreadRealBlocked(): Int = value("finishMainThreadRealBlocked")

    fun mainThreadFullBlockedTime(): Long = value("mainThreadFullBlockedTime").toLong()

    fun isFinishMainThreadFullBlocked(): Int = value("finishMainThreadFullBlocked")

    fun mainThreadLongBlockedTime(): Long = value("mainThreadLongBlockedTime").toLong()

    fun isFinishMainThreadLongBlocked(): Boolean = on("finishMainThreadLongBlocked")

    /** A switched-on finish ends a background app, and a foreground one only with isFinishAnyway. */
    fun isFinishApp(switch: Int, isAppForeground: Boolean): Boolean =
        switch > 0 && (on("isFinishAnyway") || !isAppForeground)

    fun blockMessageTimeout(): Long = maxOf(value("blockMessageTimeout"), 4900).toLong()

    fun addLongCondition(): Boolean = on("addLongCondition")

    /** Frames that mark a block as one the checker acts on. */
    fun getBlockTags(): List<String> = BLOCK_TAGS

    fun stackSizeNomal(): Int = maxOf(value("stackSizeNomal"), 8)

    fun stackSizeLimit(): Int = maxOf(value("stackSizeLimit"), 6)

    /** 0: elapsed real time, 1: wall-clock time, else uptime. */
    fun useCountTimeWay(): Int = value("useCountTimeWay")

    fun getHookInputWay(): Int = value("wayHookInput")

    fun isSyncNotifyMessage(): Boolean = on("isSyncNotifyMessage")

    fun notifyMessageLimitSize(): Int = maxOf(value("notifyMessageLimitSize"), 3)

    fun getFetchStackPeriod(): Long = value("fetchStackPeriod").let { if (it == 0) 300L else maxOf(it, 100).toLong() }

    fun disableJobInfoSchedulerService(): Boolean = on("disableJobInfoSchedulerService")

    fun jobInfoSchedulerLiveTime(): Long = value("jobInfoSchedulerLiveTime").toLong()

    fun jobInfoSchedulerBackTime(): Long = value("jobInfoSchedulerBackTime").toLong()

    fun jobInfoSchedulerReport(): Boolean = on("jobInfoSchedulerReport")

    /** The hooker's default tag list (MyConfig's BinderTagList). */
    private val BLOCK_TAGS = listOf(
        "android.content.ContextWrapper.getTheme", "com.tormelin.bookread.text.textpanel.NoteProcessHelper",
        "android.app.QueuedWork.processPendingWork", "android.webkit.WebView", "libcore.io.Linux",
        "android.content.ContextWrapper.getSharedPreferences", "jdk.internal.misc.Unsafe.park",
        "sun.misc.Unsafe.park", "java.lang.Object.wait", "android.media.MediaPlayer", "java.util.zip.",
        "com.google.android.gms", "com.tencent.mmkv.", "android.view.ThreadedRenderer", "android.hardware.",
        "com.android.webview", "android.content.res.", "android.os.BinderProxy.transact",
        "android.app.ActivityThread.acquireProvider", "java.lang.Runtime.nativeLoad",
        "android.graphics.HardwareRenderer", "java.lang.Class.classForName",
        "android.view.InputEventReceiver.nativeInit", "com.applovin", "org.chromium", "J.N.", "WV.",
        "dalvik.system.DexFile.openDexFileNative", "com.facebook.", "com.google.firebase", "com.unity3d."
    )
}
