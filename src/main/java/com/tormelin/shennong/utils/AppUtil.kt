/*
 * Gathers process and system memory figures from /proc files, ActivityManager, the Java Runtime
 * and the native heap, and returns them as a pipe-separated `{key=value|...}` string or as a map.
 * Lines are read through forEachLineQuietly, which swallows read errors, and numbers are pulled
 * out by matchValue, which yields 0 when a line does not fit. getAppInfo reads /proc/self/status
 * and /proc/self/fd, then passes the same StringBuilder to AppInfoUtils.getInternalSdSize and
 * appendMemeryInfo. Each of those appends its own fields in turn.
 */
package com.tormelin.shennong.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Debug
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

object AppUtil {
    var isDebug = false
    val TAG = "Matrix.AppUtil"

    /**
     * These are Float constants, so the divisions below give fractional kB rather than truncated
     * integers. MB is 1048576 and GB is 1073741824.
     */
    const val KB = 1024.0F // Kilobyte
    const val MB = KB * KB // Megabyte
    const val GB = MB * KB // Gigabyte

    /**
     * Each pattern has to match a whole trimmed line (see matchValue), and group 1 holds the
     * number.
     */
    val VSS_REGEX = "VmSize:\\s*(\\d+)\\s*kB".toRegex()
    val RSS_REGEX = "VmRSS:\\s*(\\d+)\\s*kB".toRegex()
    val THREADS_REGEX = "Threads:\\s*(\\d+)\\s*".toRegex()
    val MEM_TOTAL_REGEX = "MemTotal:\\s*(\\d+)\\s*kB".toRegex()
    val MEM_FREE_REGEX = "MemFree:\\s*(\\d+)\\s*kB".toRegex()
    val MEM_AVA_REGEX = "MemAvailable:\\s*(\\d+)\\s*kB".toRegex()
    val MEM_CMA_REGEX = "CmaTotal:\\s*(\\d+)\\s*kB".toRegex()
    val MEM_ION_REGEX = "ION_heap:\\s*(\\d+)\\s*kB".toRegex()
    val FDSIZE_REGEX = "FDSize:\\s*(\\d+)\\s*".toRegex()

    /**
     * Any exception, such as a missing file or a denied read, is printed and swallowed, so the
     * caller only sees fewer lines or none. forEachLine closes the reader once it finishes.
     */
    fun File.forEachLineQuietly(
        charset: Charset = Charsets.UTF_8,
        action: (String) -> Unit
    ) {
        runCatching {
            BufferedReader(InputStreamReader(FileInputStream(this), charset)).forEachLine(action)
        }.onFailure { it.printStackTrace() }
    }

    /**
     * The unit is chosen by range, and the decimal separator follows the default locale. For
     * example, 1536 becomes 1536/1024 = 1.5, so "1.5 KB", and 500 becomes "500 B". A negative size
     * returns "" and never null.
     */
    fun formatFileSize(size: Long): String? {
        return if (size >= 0 && size < KB) {
            String.format("%d B", size)
        } else if (size >= KB && size < MB) {
            String.format("%.1f KB", size / KB)
        } else if (size >= MB && size < GB) {
            String.format("%.1f MB", size / MB)
        } else if (size >= GB) {
            String.format("%.2f GB", size / GB)
        } else {
            ""
        }
    }

    /**
     * Collects the process's VmSize/VmRSS/Threads/FDSize, fd count, storage and memory figures
     * as a `{key=value|...}` string.
     */
    fun getAppInfo(application: Application?): String {
        val sb = StringBuilder("{")
        try {
            // The first matching branch wins, so each line adds at most one pair. For example,
            // "VmRSS:   20480 kB" appends "VmRSS=20480|".
            File("/proc/self/status").forEachLineQuietly {
                when {
                    it.contains("VmSize") -> {
                        sb.append("VmSize=")
                            .append(VSS_REGEX.matchValue(it)).append("|")
                    }
                    it.contains("VmRSS") -> {
                        sb.append("VmRSS=")
                            .append(RSS_REGEX.matchValue(it)).append("|")
                    }
                    it.contains("Threads") -> {
                        sb.append("Threads=")
                            .append(THREADS_REGEX.matchValue(it)).append("|")
                    }
                    it.contains("FDSize") -> {
                        sb.append("FDSize=")
                            .append(FDSIZE_REGEX.matchValue(it)).append("|")
                    }
                }
            }
            // fd
            val fds = File("/proc/self/fd")
            // Each entry in /proc/self/fd is one open descriptor. If listFiles returns null
            // because the directory can't be read, the count is 0.
            val fdCount = fds.listFiles()?.size ?: 0
            sb.append("fdCount=")
            sb.append(fdCount)
            sb.append("|")
            AppInfoUtils.getInternalSdSize(sb)
            application?.let { appendMemeryInfo(it, sb) }
            // The closing brace is added only when nothing above throws. On failure, the partial
            // string is returned without it.
            sb.append("}")
        } catch (e: Throwable) {
            LogUtil.e(TAG, "getAppInfo --> " + e.message)
        }

        return sb.toString()
    }

    /**
     * Every value is divided by KB, so it comes out as Float kilobytes, and every pair ends with
     * '|'. For example, an availMem of 2147483648 bytes gives sysAvailMem=2097152.0.
     */
    fun appendMemeryInfo(app: Application, sb: StringBuilder) {
        // 系统剩余内存
        val memoryInfo = ActivityManager.MemoryInfo()
        val activityManager =
            app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(memoryInfo)

        sb.append("sysAvailMem=")
        sb.append((memoryInfo.availMem / KB))
        sb.append("|")
        sb.append("sysLowMemory=")
        sb.append(memoryInfo.lowMemory)
        sb.append("|")
        sb.append("sysTotalMem=")
        sb.append(((memoryInfo.totalMem).toFloat() / KB))
        sb.append("|")
        sb.append("sysThreshold=")
        sb.append(memoryInfo.threshold / KB)
        sb.append("|")


        //  appMemMax

        val appMemMax = Runtime.getRuntime().maxMemory()
        val appMemTotal = Runtime.getRuntime().totalMemory()
        val appMemFree = Runtime.getRuntime().freeMemory()
        sb.append("appMemMax=")
        sb.append(appMemMax / KB)
        sb.append("|")
        sb.append("appMemTotal=")
        sb.append(appMemTotal / KB)
        sb.append("|")
        sb.append("appMemFree=")
        sb.append(appMemFree / KB)
        sb.append("|")
        sb.append("appMemRate=")
        // This is the share of the maximum Java heap in use, (total - free) / max. For example,
        // (64 MB - 16 MB) / 256 MB = 0.1875, which prints as 0.188.
        sb.append(String.format("%.3f", ((appMemTotal - appMemFree) *1.0F / appMemMax)))
        sb.append("|")


        // nativeInfo

        val nativeHeap = Debug.getNativeHeapAllocatedSize()
        val nativeHeapTotal = Debug.getNativeHeapSize()
        val nativeHeapFree = Debug.getNativeHeapFreeSize()
        sb.append("nativeHeapAllocatedSize=")
        sb.append((nativeHeap / KB))
        sb.append("|")
        sb.append("nativeHeapFreeSize=")
        sb.append((nativeHeapFree /KB))
        sb.append("|")
        sb.append("nativeHeapSize=")
        sb.append(nativeHeapTotal / KB)
        sb.append("|")
    }

    /**
     * Unlike appendMemeryInfo, this keeps ActivityManager and heap values as raw bytes. The
     * /proc/meminfo entries are stored as Int kB exactly as the file gives them. Keys never seen
     * in meminfo stay absent, and a line that doesn't parse stores 0.
     */
    fun getMemeryInfo(app: Application): Map<String, Any> {
        val mapInfo: MutableMap<String, Any> = HashMap()

        // 系统剩余内存
        val memoryInfo = ActivityManager.MemoryInfo()
        val activityManager =
            app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(memoryInfo)

        mapInfo["AM::availMem"] = memoryInfo.availMem
        mapInfo["AM::lowMemory"] = memoryInfo.lowMemory
        mapInfo["AM::totalMem"] = memoryInfo.totalMem
        mapInfo["AM::threshold"] = memoryInfo.threshold

        //  appMemMax

        val appMemMax = Runtime.getRuntime().maxMemory()
        val appMemTotal = Runtime.getRuntime().totalMemory()
        val appMemFree = Runtime.getRuntime().freeMemory()
        mapInfo["appMemMax"] = appMemMax
        mapInfo["appMemTotal"] = appMemTotal
        mapInfo["appMemFree"] = appMemFree

        // nativeInfo

        val nativeHeap = Debug.getNativeHeapAllocatedSize()
        val nativeHeapTotal = Debug.getNativeHeapSize()
        val nativeHeapFree = Debug.getNativeHeapFreeSize()
        mapInfo["nativeHeapAllocatedSize"] = nativeHeap
        mapInfo["nativeHeapFreeSize"] = nativeHeapFree
        mapInfo["nativeHeapSize"] = nativeHeapTotal

        val f = File("/proc/meminfo")
        f.forEachLineQuietly {
            when {
                // A later line that contains the same key overwrites the earlier value.
                it.contains("MemTotal") -> {
                    mapInfo["MemTotal"] = MEM_TOTAL_REGEX.matchValue(it)
                }
                it.contains("MemFree") -> {
                    mapInfo["MemFree"] = MEM_FREE_REGEX.matchValue(it)
                }
                it.contains("MemAvailable") -> {
                    mapInfo["MemAvailable"] = MEM_AVA_REGEX.matchValue(it)
                }
                it.contains("CmaTotal") -> {
                    mapInfo["CmaTotal"] = MEM_CMA_REGEX.matchValue(it)
                }
                it.contains("ION_heap") -> {
                    mapInfo["ION_heap"] = MEM_ION_REGEX.matchValue(it)
                }
            }
        }

        return mapInfo
    }

    /**
     * A null application returns false instead of querying ActivityManager.
     */
    fun isLowMemory(context: Application?): Boolean {
        if (context == null) {
            return false
        }
        val memoryInfo = ActivityManager.MemoryInfo()
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(memoryInfo)
        return memoryInfo.lowMemory
    }

    /**
     * The line is trimmed and must match the regex entirely. Group 1 is returned as an Int, and 0
     * is returned on no match. For example, "  VmSize:  123456 kB" gives 123456. A number beyond
     * Int range makes toInt throw, and inside forEachLineQuietly that ends the read of the rest of
     * the file.
     */
    fun Regex.matchValue(s: String): Int {
        matchEntire(s.trim())?.groupValues?.getOrNull(1)?.let {
            return it.toInt()
        } ?: return 0
    }

}
