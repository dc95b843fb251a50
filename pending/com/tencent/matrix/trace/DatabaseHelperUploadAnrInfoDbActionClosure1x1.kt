/*
 * Uploads ANRs from two sources: cache files written at SIGQUIT time and rows of the ANR table.
 * Except on first launch, buffered history messages are flushed first so the uploads can include
 * them. Each cache file whose path contains "_SigQuit" is parsed into an AnrInfoData, paired with
 * history messages and sent with retry; the file is deleted on success. Then up to 10 ANR rows are
 * re-marked, uploaded once older than 20 s and, on success, deleted together with their marked
 * messages and, unless frame check is enabled, their files. Failures inside runCatching are
 * dropped, and checkLocalDatas runs afterwards in every case.
 */
package com.tencent.matrix.trace

import android.text.TextUtils
import com.tormelin.shennong.SnNetworHelper
import com.tormelin.shennong.ShennongReporter
import com.tormelin.shennong.constant.SnConstants
import com.tencent.matrix.trace.database.AnrInfoData
import com.tencent.matrix.trace.database.MatrixDataBase
import com.tencent.matrix.trace.util.AnrUtil
import com.tencent.matrix.trace.util.MessageUtil
import com.tencent.matrix.trace.util.SdkLog
import com.tencent.matrix.trace.util.FileUtil
import com.tencent.matrix.util.MatrixLog

/**
 * 上报本地保存的ANR信息
 */

internal class DatabaseHelperUploadAnrInfoDbActionClosure1x1(
    private val firstLaunch: Boolean, private val database: MatrixDataBase
) : () -> Unit {
    override fun invoke() {
        runCatching {
            // On first launch the flush is skipped.
            if (!firstLaunch) {
                //不是首次启动，把上一次未提交的消息提交
                DatabaseHelper.flushHistoryMessages(false)
            }

            // Captured once, so every age check in both loops measures against the same instant.
            val nowTime = System.currentTimeMillis()
            val anrFiles = AnrUtil.getAnrCacheFiles()
            // With no cache files the whole file pass is skipped and only the table rows are
            // handled.
            if (anrFiles != null && anrFiles.isNotEmpty()) {
                MatrixLog.i("Matrix.DatabaseUtil", "uploadAnrInfo -> anrFiles.size : ${anrFiles.size}")
                // A throw for one file stops the remaining files, but the table pass below still
                // runs.
                try {
                    anrFiles.forEach { file ->
                        if (file.absolutePath.contains("_SigQuit")) {
                            // The fields are read from the file content; if that is empty, the
                            // file name without its extension is used as the field text instead.
                            var anrInfo = FileUtil.readFileContent(file.absolutePath)
                            if (TextUtils.isEmpty(anrInfo)) {
                                anrInfo = AnrUtil.getFileNameNoExtension(file.absolutePath)
                            }
                            MatrixLog.i(
                                "Matrix.DatabaseUtil",
                                "uploadAnrInfo -> lastAnr file.absolutePath : ${file.absolutePath}, anrInfo : $anrInfo"
                            )
                            if (TextUtils.isEmpty(anrInfo)) {
                                return@forEach
                            }
                            // Field layout: 0 ANR time, 1 pid, 2 init time, 3 activity text,
                            // optional 4 scene, optional 5 a file name relative to the ANR log
                            // directory; for example "1@2@3" has only 3 fields and the file is
                            // skipped and kept.
                            val infoArray = anrInfo.split("@")
                            if (infoArray.size < 4) {
                                return@forEach
                            }
                            val lastAnrTime = AnrUtil.parseString2Long(infoArray[0])
                            val anrPid = AnrUtil.parseString2Int(infoArray[1])
                            val initTime = AnrUtil.parseString2Long(infoArray[2])
                            val activitys = infoArray[3]
                            // A missing fifth field defaults the scene to "from sigquit".
                            val anrScene =
                                if (infoArray.size > 4) infoArray[4] else "from sigquit"
                            val tempFilePath = file.absolutePath
                            // The sixth field is joined to the ANR log directory and used only if
                            // that file exists; otherwise the cache file itself is reported.
                            val anrFilePath: String = if (infoArray.size > 5) {
                                val logPath = FileUtil.getAnrPath(ShennongReporter.getInstance().application)
                                val realPath: String = logPath + infoArray[5]
                                if (FileUtil.isFileExists(realPath)) {
                                    realPath
                                } else {
                                    tempFilePath
                                }
                            } else {
                                tempFilePath
                            }
                            MatrixLog.i(
                                "Matrix.DatabaseUtil",
                                "uploadAnrInfo -> lastAnr lastAnrTime : $lastAnrTime, anrPid : $anrPid, initTime : $initTime, anrFilePath : $anrFilePath, activitys : $activitys"
                            )
                            // Only ANRs more than 10 s before nowTime are uploaded; a younger one
                            // is skipped and its file kept for a later call.
                            val diffTime = nowTime - lastAnrTime
                            MatrixLog.d("Matrix.DatabaseUtil", "uploadAnrInfo -> lastAnr  diffTime: $diffTime")
                            //满足一定间隔才进行上传
                            if (diffTime > 1000 * 10) {
                                val uploadUrl = SnConstants.getUploadUrl()
                                // Messages are taken by the ANR's pid first; only if none match
                                // does it fall back to a window from 120 s before to 20 s after
                                // the ANR time.
                                var historyList = database.historyMessageDao().getMessagesByPid(anrPid)
                                if (historyList.isEmpty()) {
                                    historyList = database.historyMessageDao().getMessages(
                                        lastAnrTime - 120000L,
                                        lastAnrTime + 20000L
                                    )
                                }
                                if (ShennongReporter.getInstance().isDebug) {
                                    MatrixLog.i(
                                        "Matrix.DatabaseUtil",
                                        "uploadAnrInfo -> lastAnr file.absolutePath : ${file.absolutePath}, historyList : $historyList"
                                    )
                                }
                                // Example: init time 1000 and ANR time 61000 give duration 60000;
                                // the activity text goes into scene and the scene into stark, with
                                // system info fixed to "none".
                                val anrInfoData = AnrInfoData(
                                    scene = activitys,
                                    pid = anrPid,
                                    duration = lastAnrTime - initTime,
                                    initTime = initTime,
                                    isForeground = false,
                                    stark = anrScene,
                                    recordTime = lastAnrTime,
                                    systemInfo = "none",
                                    appVersion = ShennongReporter.getInstance().stateSummary,
                                    messageInfo = "",
                                    anrFilepath = anrFilePath
                                )
                                val anrJson = MessageUtil.getAnrInfoJson(anrInfoData, historyList)
                                val report = ShennongReporter.getInstance().buildAnrReport(anrJson)
                                val reportResult =
                                    SnNetworHelper.requestWithRetry(uploadUrl, report, "anr", true, 3, true)
                                // The cache file is deleted only on an OK result, so a failed
                                // upload is retried from the same file on the next call.
                                if (reportResult != null && reportResult.isOk()) {
                                    MatrixLog.i(
                                        "Matrix.DatabaseUtil",
                                        "uploadAnrInfo -->  lastAnr success -----  ${reportResult.result}"
                                    )
                                    //上报成功，就删除此anr文件
                                    FileUtil.deleteFileIfExists(file.absolutePath)
                                } else {
                                    MatrixLog.i("Matrix.DatabaseUtil", "uploadAnrInfo -->  lastAnr fail -----")
                                }
                            }
                        }
                    }
                } catch (error: Throwable) {
                    MatrixLog.e("Matrix.DatabaseUtil", "uploadAnrInfo --> lastAnr error :  $error")
                }
            }
            // Paths and record times of uploaded rows are collected here and cleaned up after the
            // loop, not while rows are still being read.
            val anrFilePathList = ArrayList<String>()
            //查询anrInfo，最多10条
            val sendDeleteTimeList = ArrayList<Long>()
            // At most 10 rows are handled per call; any further rows wait for later calls.
            database.anrInfoDao().getData(10).forEach {
                val recordTime = it.recordTime
                // Re-marks the -40 s/+20 s window on every call, even before upload, so history
                // pruning keeps these messages while the row is pending; the count is only logged.
                var result = database.historyMessageDao().updateMessages(
                    1,
                    recordTime - 40000L,
                    recordTime + 20000L
                )
                val diffTime = nowTime - it.recordTime
                MatrixLog.d(
                    "Matrix.DatabaseUtil",
                    "uploadAnrInfo::updateMessages -> recordTime : $recordTime, diffTime: $diffTime, result : $result"
                )
                // Rows recorded 20 s or less before nowTime are left in the table for a later
                // call.
                if (diffTime > 1000 * 20) {
                    val uploadUrl = SnConstants.getUploadUrl()
                    val list = database.historyMessageDao().getMessages(
                        recordTime - 40000L,
                        recordTime + 20000L
                    )
                    val anrJson = MessageUtil.getAnrInfoJson(it, list)
                    val report = ShennongReporter.getInstance().buildAnrReport(anrJson)
                    // Unlike the file pass, this request is sent without the retry helper.
                    val reportResult = SnNetworHelper.requestData(uploadUrl, report, "anr")
                    if (reportResult != null && reportResult.isOk()) {
                        MatrixLog.i(
                            "Matrix.DatabaseUtil",
                            "uploadAnrInfo  success ----- recordTime : $recordTime, id : ${it.id}"
                        )
                        //移除提交成功的
                        database.anrInfoDao().deleteById(it.id)
                        // The record time is kept so its marked messages can be removed below; a
                        // null file path adds nothing.
                        sendDeleteTimeList.add(recordTime)
                        it.anrFilepath?.let { anrFilePath -> anrFilePathList.add(anrFilePath) }
                    } else {
                        MatrixLog.i("Matrix.DatabaseUtil", "uploadAnrInfo  fail -----")
                    }
                    //本地调试，记录消息信息到文件
                    if (ShennongReporter.getInstance().isEnableFrameCheck) {
                        // The messages are logged with the row id whether or not the upload
                        // succeeded.
                        SdkLog.logMessagesWithId(list, it.id)
                    }
                }
            }

            // With frame check enabled the ANR files of uploaded rows are kept on disk.
            if (!ShennongReporter.getInstance().isEnableFrameCheck && anrFilePathList.isNotEmpty()) {
                anrFilePathList.forEach {
                    MatrixLog.i("Matrix.DatabaseUtil", "uploadAnrInfo  delete file : $it")
                    FileUtil.deleteFileIfExists(it)
                }
            }

            if (sendDeleteTimeList.isNotEmpty()) {
                //把已经发送了数据的卡顿前后一段时间内的标记消息移除
                sendDeleteTimeList.forEach {
                    // Uses the same -40 s/+20 s window that marked the messages, so only the
                    // uploaded ANR's marked messages are targeted.
                    database.historyMessageDao().deleteMessagesMarked(
                        it - 40000L,
                        it + 20000L
                    )
                }
            }
        }
        // Runs outside runCatching, so it runs even when the upload block threw.
        DatabaseHelper.checkLocalDatas()
    }

}
