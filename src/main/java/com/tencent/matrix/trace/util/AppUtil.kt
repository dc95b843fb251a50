/*
 * Collects process and device memory, thread and file-descriptor figures for trace reports, either
 * as a pipe-separated text blob or as a key-value map. getAppInfo is the text entry point. It
 * scans /proc/self/status and counts entries under /proc/self/fd. It then adds storage and CPU
 * figures from helpers, and the memory block from appendMemeryInfo when an Application is given.
 * getMemeryInfo returns similar ActivityManager, Runtime and native heap values without scaling,
 * plus selected /proc/meminfo fields. isDebug is the only mutable state and is not read here.
 */
package com.tencent.matrix.trace.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Debug
import com.cd.ads.StackTraceFormatter
import com.tencent.matrix.trace.util.FileUtil
import com.tencent.matrix.util.MEM_AVA_REGEX
import com.tencent.matrix.util.MEM_CMA_REGEX
import com.tencent.matrix.util.MEM_FREE_REGEX
import com.tencent.matrix.util.MEM_ION_REGEX
import com.tencent.matrix.util.MEM_TOTAL_REGEX
import com.tencent.matrix.util.MatrixLog
import com.tencent.matrix.util.RSS_REGEX
import com.tencent.matrix.util.THREADS_REGEX
import com.tencent.matrix.util.VSS_REGEX
import com.tencent.matrix.util.forEachLineQuietly
import com.tencent.matrix.util.matchValue
import java.io.File

object AppUtil {
    val TAG = "Matrix.AppUtil"

    /**
     * Divisor that turns byte counts into kilobytes in appendMemeryInfo; getMemeryInfo stores raw
     * values without it.
     */
    const val KB = 1024L

    /**
     * Captures the digits after "FDSize:" in a status line, so a line reading "FDSize:" followed
     * by whitespace and 256 yields 256; the other regexes used here come from the matrix util
     * package.
     */
    val FDSIZE_REGEX = "FDSize:\\s*(\\d+)\\s*".toRegex()

    var isDebug = false

    /**
     * Appends system, Java heap and native heap figures to sb as key=value| pairs, all sizes in
     * kilobytes; the caller owns sb and any surrounding braces.
     */
    fun appendMemeryInfo(app: Application, sb: StringBuilder) {
        val memoryInfo = ActivityManager.MemoryInfo()
        val am = (app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        am.getMemoryInfo(memoryInfo)

        sb.append("sysAvailMem=").append(memoryInfo.availMem / KB).append("|")
        sb.append("sysLowMemory=").append(memoryInfo.lowMemory).append("|")
        sb.append("sysTotalMem=").append(memoryInfo.totalMem / KB).append("|")
        sb.append("sysThreshold=").append(memoryInfo.threshold / KB).append("|")

        val maxMemory = Runtime.getRuntime().maxMemory()
        val totalMemory = Runtime.getRuntime().totalMemory()
        val freeMemory = Runtime.getRuntime().freeMemory()
        sb.append("appMemMax=").append(maxMemory / KB).append("|")
        sb.append("appMemTotal=").append(totalMemory / KB).append("|")
        sb.append("appMemFree=").append(freeMemory / KB).append("|")
        // Share of the Java heap ceiling in use, to three decimals: with total 200 MB, free 50 MB
        // and max 512 MB it is 150/512, printed as 0.293.
        sb.append("appMemRate=").append(String.format("%.3f", (totalMemory - freeMemory) * 1.0f / maxMemory)).append("|")

        val nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize()
        val nativeHeapSize = Debug.getNativeHeapSize()
        val nativeHeapFreeSize = Debug.getNativeHeapFreeSize()
        sb.append("nativeHeapAllocatedSize=").append(nativeHeapAllocatedSize / KB).append("|")
        sb.append("nativeHeapFreeSize=").append(nativeHeapFreeSize / KB).append("|")
        sb.append("nativeHeapSize=").append(nativeHeapSize / KB).append("|")
    }

    /**
     * Builds a brace-wrapped, pipe-separated summary, and a null application just omits the memory
     * block. Any throwable is logged and the text built so far is returned, so in that case the
     * closing brace is absent.
     */
    fun getAppInfo(application: Application?): String {
        val sb = StringBuilder()
        sb.append("{")
        try {
            File("/proc/self/status").forEachLineQuietly {
                // Branches are checked in order and only the first matching one appends, so each
                // status line adds at most one entry.
                when {
                    it.contains("VmSize") -> sb.append("VmSize=").append(matchValue(VSS_REGEX, it)).append("|")
                    it.contains("VmRSS") -> sb.append("VmRSS=").append(matchValue(RSS_REGEX, it)).append("|")
                    it.contains("Threads") -> sb.append("Threads=").append(matchValue(THREADS_REGEX, it)).append("|")
                    it.contains("FDSize") -> sb.append("FDSize=").append(matchValue(FDSIZE_REGEX, it)).append("|")
                }
            }
            // listFiles returns null when the directory cannot be read, and that case is reported
            // as 0 open descriptors.
            sb.append("fdCount=").append(File("/proc/self/fd").listFiles()?.size ?: 0).append("|")

            FileUtil.getInternalSdSize(sb)

            sb.append(Utils.getCpuRate())
            if (application != null) {
                appendMemeryInfo(application, sb)
            }
            sb.append("}")
        } catch (e: Throwable) {
            MatrixLog.e(TAG, StackTraceFormatter.formatThrowable(e, StringBuilder("getAppInfo --> ")))
        }
        return sb.toString()
    }

    /**
     * Returns a fresh map keyed by source. ActivityManager keys carry an AM:: prefix, and all
     * ActivityManager, Runtime and native heap values stay in bytes rather than kilobytes.
     */
    fun getMemeryInfo(app: Application): MutableMap<String, Any> {
        val map = HashMap<String, Any>()
        val memoryInfo = ActivityManager.MemoryInfo()
        val am = (app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        am.getMemoryInfo(memoryInfo)
        map["AM::availMem"] = memoryInfo.availMem
        map["AM::lowMemory"] = memoryInfo.lowMemory
        map["AM::totalMem"] = memoryInfo.totalMem
        map["AM::threshold"] = memoryInfo.threshold

        val maxMemory = Runtime.getRuntime().maxMemory()
        val totalMemory = Runtime.getRuntime().totalMemory()
        val freeMemory = Runtime.getRuntime().freeMemory()
        map["appMemMax"] = maxMemory
        map["appMemTotal"] = totalMemory
        map["appMemFree"] = freeMemory

        val nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize()
        val nativeHeapSize = Debug.getNativeHeapSize()
        val nativeHeapFreeSize = Debug.getNativeHeapFreeSize()
        map["nativeHeapAllocatedSize"] = nativeHeapAllocatedSize
        map["nativeHeapFreeSize"] = nativeHeapFreeSize
        map["nativeHeapSize"] = nativeHeapSize

        // Only lines containing one of the five labels are kept; if several lines contain the same
        // label, the last one read sets that key.
        File("/proc/meminfo").forEachLineQuietly {
            when {
                it.contains("MemTotal") -> {
                    map["MemTotal"] = matchValue(MEM_TOTAL_REGEX, it)
                }
                it.contains("MemFree") -> {
                    map["MemFree"] = matchValue(MEM_FREE_REGEX, it)
                }
                it.contains("MemAvailable") -> {
                    map["MemAvailable"] = matchValue(MEM_AVA_REGEX, it)
                }
                it.contains("CmaTotal") -> {
                    map["CmaTotal"] = matchValue(MEM_CMA_REGEX, it)
                }
                it.contains("ION_heap") -> {
                    map["ION_heap"] = matchValue(MEM_ION_REGEX, it)
                }
            }
        }
        return map
    }

    /**
     * Mirrors ActivityManager's lowMemory flag; with no application it returns false instead of
     * failing.
     */
    fun isLowMemory(application: Application?): Boolean {
        if (application == null) {
            return false
        }
        val memoryInfo = ActivityManager.MemoryInfo()
        val am = (application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        am.getMemoryInfo(memoryInfo)
        return memoryInfo.lowMemory;
    }
}
