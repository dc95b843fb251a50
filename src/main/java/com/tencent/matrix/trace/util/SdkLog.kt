package com.tencent.matrix.trace.util

import com.tormelin.shennong.ShennongReporter
import java.io.File

/**
 * The frame check's data log: appends what the monitor stores or sends to text files in its anr
 * folder, one file per tag and hour (per message batch for message lists).
 */
object SdkLog {

    fun logDataWithTag(data: Any?, tag: String) = append(FileUtil.getHourName(tag), data.toString())

    fun logDataWithHourTag(data: Any?, tag: String) = append(FileUtil.getHourName(tag), data.toString())

    fun logMessagesWithId(messages: List<Any?>, id: Long) =
        append(FileUtil.getHourName("messages"), "id=$id\n" + messages.joinToString("\n"))

    private fun append(fileName: String, text: String) {
        val app = ShennongReporter.getInstance().application ?: return
        FileUtil.writeToFile(FileUtil.getAnrPath(app) + File.separator + fileName, text + "\n", true)
    }
}
