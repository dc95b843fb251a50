/*
 * Turns stored ANR and slow-method records into JSON arrays for upload, and logs a few /proc files
 * for diagnosis. getAnrInfoJson merges one AnrInfoData, its history messages and the text read
 * from its ANR trace file into a single object. getEvilMethodJson maps each EvilMethodData to a
 * small object. Both build new arrays on each call and keep no state.
 */
package com.tencent.matrix.trace.util

import android.os.Process
import android.text.TextUtils
import com.cd.ads.StackTraceFormatter
import com.tormelin.shennong.ShennongReporter
import com.tormelin.shennong.SnNetworHelper
import com.tencent.matrix.trace.database.AnrInfoData
import com.tencent.matrix.trace.database.EvilMethodData
import com.tencent.matrix.trace.database.HistoryMessageData
import com.tencent.matrix.util.MatrixLog
import com.tencent.matrix.util.forEachLineQuietly
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

object MessageUtil {
    val TAG = "Matrix.MessageUtil"

    private const val MB = 1000 * 1024//最大1M

    /**
     * Always returns a one-element array; if any step throws, the error is logged and the object
     * is still added with whatever fields were set before the failure.
     */
    fun getAnrInfoJson(info: AnrInfoData, historyList: MutableList<HistoryMessageData>): JSONArray? {
        val jsonArray = JSONArray()
        val itemObject = JSONObject()
        try {
            // A blank scene is sent as "default", and a blank sdkVer falls back to the reporter
            // instance's version, so both fields are always present.
            if (TextUtils.isEmpty(info.scene)) {
                itemObject.put("scene", "default")
            } else {
                itemObject.put("scene", info.scene)
            }
            itemObject.put("pId", info.pid)
            itemObject.put("duration", info.duration)
            itemObject.put("initTime", info.initTime)
            itemObject.put("isForeground", info.isForeground)
            // The history count is appended to the stack string, e.g. stack "a.b.c" with three
            // history entries becomes "a.b.c|hisSize=3".
            itemObject.put("stack", info.stack + "|hisSize=${historyList.size}")
            itemObject.put("recordTime", info.recordTime)
            itemObject.put("systemInfo", info.systemInfo ?: "")
            if (!TextUtils.isEmpty(info.sdkVer)) {
                itemObject.put("sdkVer", info.sdkVer)
            } else {
                itemObject.put("sdkVer", ShennongReporter.instance.sdkVer)
            }
            itemObject.put("blockMessages", info.blockMessages ?: "")

            val historyMessagesArray = JSONArray()
            if (historyList.isNotEmpty()) {
                for (item in historyList) {
                    val hisObj = JSONObject()
                    hisObj.put("content", item.content ?: "")
                    hisObj.put("stack", item.stack ?: "")
                    hisObj.put("beginNs", item.beginNs)
                    hisObj.put("recordTime", item.recordTime)
                    hisObj.put("msgType", item.msgType)
                    hisObj.put("wallTime", item.wallTime)
                    hisObj.put("cpuTime", item.cpuTime)
                    hisObj.put("duration", item.duration)
                    hisObj.put("pId", item.pid)
                    historyMessagesArray.put(hisObj)
                }
            }
            itemObject.put("historyMessages", historyMessagesArray)

            var content = AnrUtil.readFileContent(info.anrFilepath)

            // An empty trace is logged and reported through SnNetworHelper, but the record is
            // still built with an empty traceContent.
            if (content.isEmpty()) {
                MatrixLog.e(TAG, "getAnrInfoJson -> ${info.anrFilepath} is empty")
                SnNetworHelper.reportRequest("traceContent", "", "traceContent is empty, pid is ${info.pid}", "", false, 0L)
            }
            // The cut counts characters, not bytes: a 1,500,000-character trace keeps its first
            // 1,024,000 characters.
            if(content.length > MB){
                content = content.substring(0, MB)
            }

            itemObject.put("traceContent", content)
        } catch (e: Throwable) {
            MatrixLog.e(TAG, StackTraceFormatter.formatThrowable(e, StringBuilder("getAnrInfoJson -> error : ")))
        }
        jsonArray.put(itemObject)
        return jsonArray
    }

    /**
     * Adds one object per item in list order, with a null stack sent as an empty string; an
     * exception stops the loop but still returns the items added so far.
     */
    fun getEvilMethodJson(list: MutableList<EvilMethodData>): JSONArray? {
        val jsonArray = JSONArray()
        try {
            for (item in list) {
                val rubiObj = JSONObject()
                rubiObj.put("stack", item.stack?:"")
                rubiObj.put("cost", item.cost)
                rubiObj.put("recordTime", item.recordTime)
                jsonArray.put(rubiObj)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonArray
    }

    /**
     * Logs each line of this process's limits file, which includes the open-file limit, and
     * returns nothing.
     */
    fun getFdLimit() {
        val pid = Process.myPid()
        MatrixLog.i(TAG, "getFdLimit --> pid : $pid")
        File("/proc/${pid}/limits").forEachLineQuietly {
            MatrixLog.i(TAG, "getFdLimit --> line : $it")
        }
    }

    /**
     * Writes /proc/self/status to the info log one line at a time.
     */
    fun showFile() {
        File("/proc/self/status").forEachLineQuietly {
            MatrixLog.i(TAG, "showFile --> line : $it")
        }
    }
}
