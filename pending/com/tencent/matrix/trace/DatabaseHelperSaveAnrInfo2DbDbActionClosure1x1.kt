/*
 * Records one ANR as a deferred database action. It first writes buffered history messages to the
 * table, then sets mark 1 on stored messages from 40 s before to 20 s after the ANR time. Next it
 * inserts an ANR row built from the constructor values, the current pid and the reporter's state
 * summary, and stores the new row id in the shared anrId reference. If a callback is given, a task
 * posted to the default handler thread later appends the callback's extra parameters to that row's
 * system info. Any exception thrown inside the block is returned in the Result instead of being
 * thrown.
 */
package com.tencent.matrix.trace

import com.tormelin.shennong.ShennongReporter
import com.tencent.matrix.trace.database.AnrInfoData
import com.tencent.matrix.trace.database.MatrixDataBase
import com.tencent.matrix.trace.listeners.IAnrParameterCallback
import com.tencent.matrix.trace.util.SdkLog
import com.tencent.matrix.util.MatrixHandlerThread
import com.tencent.matrix.util.MatrixLog
import java.util.concurrent.atomic.AtomicReference

/**
 * 保存卡顿信息到数据库
 */

internal class DatabaseHelperSaveAnrInfo2DbDbActionClosure1x1(
    private val database: MatrixDataBase,
    private val time: Long,
    private val scene: String,
    private val duration: Long,
    private val initTime: Long,
    private val isForeground: Boolean,
    private val stack: String,
    private val systemInfo: String,
    private val blockMessages: String,
    private val anrFile: String,
    private val anrId: AtomicReference<Long?>,
    private val callback: IAnrParameterCallback?
) : () -> Result<Unit> {
    override fun invoke(): Result<Unit> {
        return runCatching {
            //把ANR前后一段时间内的消息置为标记消息
            DatabaseHelper.flushHistoryMessages(false)
            // Example: for time = 100000, messages in the range 60000 to 120000 get mark 1; the
            // returned count is only logged.
            val updateResult = database.historyMessageDao().updateMessages(
                1,
                time - 40000L,
                time + 20000L
            )
            val pid = DatabaseHelper.myPid
            val version: String = ShennongReporter.getInstance().stateSummary
            val anrInfo = AnrInfoData(
                scene = scene,
                pid = pid,
                duration = duration,
                initTime = initTime,
                isForeground = isForeground,
                stark = stack,
                recordTime = time,
                systemInfo = systemInfo,
                appVersion = version,
                messageInfo = blockMessages,
                anrFilepath = anrFile
            )
            // The id must be stored before the post below, because the posted task reads it back
            // from anrId when it runs later.
            anrId.set(database.anrInfoDao().insert(anrInfo))
            if (ShennongReporter.getInstance().isEnableFrameCheck) {
                SdkLog.logDataWithTag(anrInfo, "AnrInfo")
            }
            MatrixLog.i("Matrix.DatabaseUtil", "saveAnrInfo2Db  updateMessages -> $updateResult, anrId : ${anrId.get()}")
            if (callback != null) {
                // The posted task runs outside runCatching, so an exception thrown there is not
                // captured in the returned Result.
                MatrixHandlerThread.getDefaultHandler().post {
                    //通过回调获取更多系统信息，更新到对应anrId的记录
                    val moreSystemInfo = systemInfo + "\n" + callback.moreAnrParameters
                    // Overwrites the stored system info of the row with this id with the original
                    // text plus the callback's extra parameters.
                    val result2 = database.anrInfoDao().updateAnr(moreSystemInfo, anrId.get()!!)
                    MatrixLog.i(
                        "Matrix.DatabaseUtil",
                        "saveAnrInfo2Db  updateAnr -> $result2, anrId : ${anrId.get()}, systemInfo : $moreSystemInfo"
                    )
                }
            }
        }
    }
}
