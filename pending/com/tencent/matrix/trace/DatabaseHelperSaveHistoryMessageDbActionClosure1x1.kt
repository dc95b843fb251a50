/*
 * Buffers one executed message record and, at thresholds, writes the buffer to the database and
 * prunes old rows. The stack is serialized to JSON and put into a HistoryMessageData, which may be
 * marked before being appended to the shared DatabaseHelper.cacheHistoryMessages list. When the
 * list size or the message duration crosses a threshold, the buffer is flushed. After a flush,
 * rows older than 180 s are deleted, at most once per 180 s of message time and only while
 * DatabaseHelper.isReadyOpMessage is set and no ANR is being saved. Every error is logged and
 * swallowed.
 */
package com.tencent.matrix.trace

import com.tormelin.shennong.ShennongReporter
import com.tormelin.shennong.utils.AppInfoUtils
import com.cd.ads.StackTraceFormatter
import com.tencent.matrix.trace.data.StackTraceData
import com.tencent.matrix.trace.database.HistoryMessageData
import com.tencent.matrix.trace.database.MatrixDataBase
import com.tencent.matrix.trace.util.AnrUtil
import com.tencent.matrix.util.GsonHelper
import com.tencent.matrix.util.MatrixLog
import com.tencent.matrix.util.StackUtil

/**
 * 把消息执行记录保存到数据库
 * 1、超过阀值就着重标记
 * 2、该滚动的时候就删除过期的消息
 */
internal class DatabaseHelperSaveHistoryMessageDbActionClosure1x1(
    private val wallTime: Long,
    private val stack: List<StackTraceData>,
    private val msgType: Int,
    private val content: String,
    private val cpuTime: Long,
    private val duration: Long,
    private val beginNs: Long,
    private val time: Long,
    private val database: MatrixDataBase

) : () -> Unit {

    override fun invoke() {
        try {
            // Starts as the measured wall time and is replaced only for messages with msgType 1.
            var execWallTime = wallTime
            var stackValue =
                if (stack.isNotEmpty()) GsonHelper.toJson(stack) else ""
            if (msgType == 1) {
                //卡顿消息时间修正为配置的超时时间
                execWallTime = AppInfoUtils.getBlockMessageTimeout()
                // The empty case is replaced by a single entry holding the current main thread
                // trace with "_empty" appended and the current clock time.
                if (stack.isEmpty()) {
                    //卡顿消息，堆栈信息为空，获取主线程堆栈，作为错误提示
                    stackValue = GsonHelper.toJson(
                        StackTraceData(
                            StackUtil.getMainThreadJavaStackTrace() + "_empty",
                            System.currentTimeMillis()
                        )
                    )
                }
            }
            val historyMessageData = HistoryMessageData(
                msg = content,
                msgType = msgType,
                cpuTime = cpuTime,
                duration = duration,
                wallTime = execWallTime,
                beginNs = beginNs,
                methodInfo = stackValue,
                happenTime = time,
                pid = DatabaseHelper.myPid
            )
            //超过阀值就着重标记
            if (duration > 300 || DatabaseHelper.isSavingAnr) {
                // Example: duration 301 is marked and duration 300 is not, unless an ANR is being
                // saved, in which case every message is marked.
                historyMessageData.mark = 1
            }
            DatabaseHelper.cacheHistoryMessages.add(historyMessageData)

            // Flushes at 150 buffered entries, for any single message of at least 500, or at 5
            // entries while an ANR is being saved; && binds tighter than ||, so the 5-entry rule
            // applies only while saving.
            val cacheSize = DatabaseHelper.cacheHistoryMessages.size
            //从缓存集合提交数据库
            if (cacheSize >= 150 || duration >= 500 || DatabaseHelper.isSavingAnr && cacheSize >= 5) {
                //提交消息
                DatabaseHelper.flushHistoryMessages(false)
                // Example: with time 500000 and lastDeleteHistoryTime 300000 the gap of 200000
                // exceeds 180000, so pruning runs and the next run waits until time passes 680000.
                if (DatabaseHelper.isReadyOpMessage && !DatabaseHelper.isSavingAnr
                    && time - DatabaseHelper.lastDeleteHistoryTime > 180000L
                ) {
                    // Set before the try, so a failing delete still waits another full 180 s
                    // before being tried again.
                    DatabaseHelper.lastDeleteHistoryTime = time
                    try {
                        val anrInfoCount = database.anrInfoDao().totalCount
                        val hasAnrFiles = AnrUtil.hasAnrFiles()
                        // With no ANR rows and no ANR files all old messages go; otherwise marked
                        // ones are kept so a pending ANR upload can still read them.
                        val deleteResult = if (anrInfoCount <= 0 && !hasAnrFiles) {
                            // The cutoff is 180 s before this message's time, not before the
                            // current clock.
                            database.historyMessageDao().deleteMessagesByTime(time - 180000L)
                        } else {
                            database.historyMessageDao().deleteMessagesUnMarked(time - 180000L)
                        }
                        if (ShennongReporter.getInstance().isDebug) {
                            MatrixLog.i(
                                "Matrix.DatabaseUtil",
                                "saveHistoryMessage::deleteMessagesUnMarked  ---> anrTotalCount : $anrInfoCount, deleteResult : $deleteResult"
                            )
                        }
                    } catch (e: Throwable) {
                        // A delete failure is logged here and does not reach the outer catch.
                        MatrixLog.i(
                            "Matrix.DatabaseUtil",
                            "saveHistoryMessage::deleteMessages  ---> error : ${e.message}"
                        )
                    }
                }
            }
        } catch (e: Throwable) {
            // Catches any failure while building, buffering or flushing the record, so a bad
            // record never propagates to the caller.
            MatrixLog.e(
                "Matrix.DatabaseUtil",
                StackTraceFormatter.buildErrorMessage(e, StringBuilder("saveHistoryMessage  ---> error: "))
            )
        }
    }

}
