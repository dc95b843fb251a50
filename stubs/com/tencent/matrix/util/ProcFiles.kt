/*
 * Stand-in for Tencent Matrix 2.x (com.tencent.matrix; only 0.6.0 is served, without these members):
 * reading /proc files: each line of a file without failing, and the number in a "Key:  123 kB" line.
 */
package com.tencent.matrix.util

import java.io.File

val VSS_REGEX = "VmSize:\\s*(\\d+)\\s*kB".toRegex()
val RSS_REGEX = "VmRSS:\\s*(\\d+)\\s*kB".toRegex()
val THREADS_REGEX = "Threads:\\s*(\\d+)\\s*".toRegex()
val MEM_TOTAL_REGEX = "MemTotal:\\s*(\\d+)\\s*kB".toRegex()
val MEM_FREE_REGEX = "MemFree:\\s*(\\d+)\\s*kB".toRegex()
val MEM_AVA_REGEX = "MemAvailable:\\s*(\\d+)\\s*kB".toRegex()
val MEM_CMA_REGEX = "CmaTotal:\\s*(\\d+)\\s*kB".toRegex()
val MEM_ION_REGEX = "ION_heap:\\s*(\\d+)\\s*kB".toRegex()

/** Calls action for each line; a file that cannot be read is logged and gives no lines. */
fun File.forEachLineQuietly(action: (String) -> Unit) {
    try {
        forEachLine(Charsets.UTF_8, action)
    } catch (e: Exception) {
        MatrixLog.e("Matrix.ProcFiles", "read %s failed: %s", path, e)
    }
}

/** The first group of the regex in the line, or "" when it does not match. */
fun matchValue(regex: Regex, line: String): String = regex.find(line)?.groupValues?.getOrNull(1) ?: ""
