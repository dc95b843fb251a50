/*
 * Keeps a single Room database and one handler thread through which trace records are stored,
 * trimmed and handed to upload closures: history messages, slow-method entries and ANR info. start
 * must run first; it creates the handler, builds the database on that thread, and three seconds
 * later triggers the first ANR upload and sets isReadyOpMessage. The save and flush methods skip
 * their database work while db is null. Most database work is posted to the handler so it runs in
 * order on one thread. The synchronous ANR save, the non-ANR flush and the count check in
 * uploadEvilMethodData run on whatever thread calls them. Volatile flags, shared across threads,
 * keep uploads from overlapping and mark an ANR save in progress.
 */
package com.tencent.matrix.trace

import android.content.Context
import android.os.Handler
import androidx.room.Room
import com.tormelin.shennong.ShennongReporter
import com.tormelin.shennong.SnNetworHelper
import com.tormelin.shennong.config.SnServerConfig
import com.tencent.matrix.trace.data.StackTraceData
import com.tencent.matrix.trace.database.EvilMethodData
import com.tencent.matrix.trace.database.HistoryMessageData
import com.tencent.matrix.trace.database.MatrixDataBase
import com.tencent.matrix.trace.listeners.IAnrParameterCallback
import com.tencent.matrix.trace.util.AnrUtil
import com.tencent.matrix.trace.util.SdkLog
import com.tencent.matrix.trace.util.FileUtil
import com.tencent.matrix.util.MatrixHandlerThread
import com.tencent.matrix.util.MatrixLog
import java.util.concurrent.atomic.AtomicReference

object DatabaseHelper {

    const val TAG = "Matrix.DatabaseUtil"

    const val BATCH_INSERT_MSG_SIZE = 150
    /**
     * Filled once by start from AnrUtil.getMyPid.
     */
    var myPid = 0 //pid
    /**
     * Pending history rows. flushHistoryMessages writes them in one insertList call and clears the
     * list only after the insert returns, so rows from a failed insert stay for the next flush.
     */
    internal val cacheHistoryMessages = ArrayList<HistoryMessageData>()
    /**
     * Set before any work, so checkLocalDatas runs at most once per process, even if it throws.
     */
    @Volatile
    private var hasCheckLocalDatas = false
    private var dbHandler: Handler? = null
    private var isStarted = false
    /**
     * Written by saveAnrInfo2Db with the same timestamp it uses to mark surrounding history
     * messages.
     */
    var anrHappenTime = 0L //标记 anr 发生时间

    /**
     * Stays true from the start of saveAnrInfo2Db until its delayed task, three seconds later, has
     * marked the messages.
     */
    @Volatile
    internal var isSavingAnr = false  //表示正在保存 ANR

    @Volatile
    internal var lastDeleteHistoryTime = 0L
    /**
     * Lets the first uploadEvilMethodData call upload regardless of the row count; cleared after
     * that call.
     */
    private var isFirstLaunch = true//本次是否第一次启动

    @Volatile
    internal var isReadyOpMessage = false

    internal var db: MatrixDataBase? = null

    @Volatile
    private var uploadingAnrData = false

    @Volatile
    private var uploadingSlowData = false

    /**
     * Trims ANR rows beyond batchSize. Example: batchSize 10 and 13 rows gives getDataByLimit(3).
     * The trace files of those three rows are deleted. deleteByIds is then called with the first
     * fetched row's id plus one, and history is deleted by that row's recordTime. An anrinfo_ex
     * report is sent whenever the count is over the limit, even if the fetched list was empty.
     */
    internal fun checkLocalDatas() {
        if (hasCheckLocalDatas) return
        try {
            hasCheckLocalDatas = true
            db?.let { it ->
                val anrTotalCount = it.anrInfoDao().totalCount
                MatrixLog.i(TAG, "checkLocalDatas ----- anrTotalCount : $anrTotalCount")
                if (anrTotalCount > ShennongReporter.getInstance().batchSize) {
                    val dataByLimit = it.anrInfoDao().getDataByLimit(anrTotalCount - ShennongReporter.getInstance().batchSize)
                    if (dataByLimit.isNotEmpty()) {
                        try {
                            val anrInfoData = dataByLimit.first()
                            for (anrInfo in dataByLimit) {
                                FileUtil.deleteFileIfExists(anrInfo.anrFilepath)
                            }
                            val resultAnr = it.anrInfoDao().deleteByIds(anrInfoData.id+1)
                            val resultHis = it.historyMessageDao().deleteMessagesByTime(anrInfoData.recordTime)
                            MatrixLog.i(TAG, "checkLocalDatas ----- resultAnr : $resultAnr, resultHis : $resultHis")
                        } catch (e: Throwable) {
                            MatrixLog.e(TAG, "checkLocalDatas::delete  ---> error: ${e.message}")
                        }
                    }
                    SnNetworHelper.reportRequest("anrinfo_ex", "", "anr data count is $anrTotalCount", "", false, 0L)
                }

                val totalCount = it.historyMessageDao().totalCount

                //没有数据不处理
                if (totalCount <= 0) return

                try {
                    val hasAnrFiles = AnrUtil.hasAnrFiles()
                    // The cutoff is 90 seconds before now. With no ANR rows, or no ANR files on
                    // disk, old messages go by time alone. Otherwise deleteMessagesUnMarked is
                    // used, the counterpart of the mark that saveAnrInfo2Db sets with
                    // updateMessages(1, ...).
                    if (anrTotalCount == 0 || !hasAnrFiles) {
                        val deleteResult = it.historyMessageDao().deleteMessagesByTime(System.currentTimeMillis() - 90000)
                        MatrixLog.i(TAG, "checkLocalDatas::deleteMessagesByTime  ---> totalCount: $totalCount, deleteResult : $deleteResult")
                    } else {
                        val deleteResult = it.historyMessageDao().deleteMessagesUnMarked(System.currentTimeMillis() - 90000)
                        MatrixLog.i(TAG, "checkLocalDatas::deleteMessagesUnMarked  ---> totalCount: $totalCount, deleteResult : $deleteResult")
                    }
                } catch (e: Throwable) {
                    MatrixLog.e(TAG, "checkLocalDatas::deleteMessages  ---> error: ${e.message}")
                }
            }
        } catch (e: Throwable) {
            MatrixLog.e(TAG, "checkLocalDatas  ---> error: ${e.stackTraceToString()}")
        }
    }

    /**
     * A repeat call returns early. Building the database is posted, so it never runs on the
     * caller's thread.
     */
    fun start() {
        if (isStarted) return
        isStarted = true
        val handlerThread = MatrixHandlerThread.getNewHandlerThread("dbHandler", 5)
        dbHandler = Handler(handlerThread.looper)
        ShennongReporter.getInstance().setSdkVersion("1.0.325")
        myPid = AnrUtil.getMyPid()
        dbHandler?.post {
            initDB(ShennongReporter.getInstance().application)
        }
    }

    private fun initDB(context: Context) {
        lastDeleteHistoryTime = System.currentTimeMillis()
        MatrixLog.i(TAG, "initDB ----- ")
        // The database is built only once, and processDatabase is scheduled only after that first
        // build.
        if (db == null) {
            db = Room.databaseBuilder(
                context,
                MatrixDataBase::class.java, "cd_matrix_db"
            ).build()

            dbHandler?.postDelayed({
                processDatabase()
            }, 3000)
        }
    }

    private fun processDatabase() {
        MatrixLog.i(TAG, "processDatabase ----- ")
        db?.let {
            // Starts the ANR upload as a first launch before message handling is marked ready.
            uploadAnrInfo( true )
            isReadyOpMessage = true
        }
    }

    fun checkEvilMethodData() {
        MatrixLog.i(TAG, "checkEvilMethodData ----- ")
        if (!SnServerConfig.isEvilMethodOpen()) return
        db?.let {
            // When the row count passes maxQueueSize, the whole table is cleared rather than
            // trimmed, and an evilmethod_ex report is sent.
            val action = {
                val slowTotalCount = it.evilMethodDao().totalCount
                MatrixLog.i(TAG, "checkEvilMethodData ----- slowTotalCount : $slowTotalCount")
                if (slowTotalCount > ShennongReporter.getInstance().maxQueueSize) {
                    it.evilMethodDao().deleteAll()
                    SnNetworHelper.reportRequest("evilmethod_ex", "", "evilmethod data count is $slowTotalCount", "", false, 0L)
                }
            }
            dbHandler?.post {
                action()
            }
        }
    }
    // 保存历史 msg

    fun updateLastDeleteHistoryTime() {
        lastDeleteHistoryTime = System.currentTimeMillis()
    }

    /**
     * The time is taken on the caller's thread before posting, so the row carries the call time
     * and not the time the handler gets to it.
     */
    fun saveHistoryMessage(key: String?, type: Int, beginTime: Long, endTime: Long, threadId: Long, costTimeMs: Long, stack: List<StackTraceData>) {
        if (!SnServerConfig.isAnrOpen()) return

        val currentTimeMillis = System.currentTimeMillis()

        db?.let {
            val action = DatabaseHelperSaveHistoryMessageDbActionClosure1x1(
                beginTime, stack, type, key, endTime, threadId, costTimeMs,
                currentTimeMillis, it
            )
            dbHandler?.post {
                action()
            }
        }

    }

    /**
     * With isAnr the write is queued on the handler. Without it, the write runs on the current
     * thread. saveAnrInfo2Db calls it that way from inside its own handler task, so the insert
     * lands before that task's updateMessages.
     */
    fun flushHistoryMessages(isAnr:Boolean) {
        db?.let {
            val action = {
                try {
                    if (cacheHistoryMessages.isNotEmpty()) {
                        it.historyMessageDao().insertList(cacheHistoryMessages)
                        cacheHistoryMessages.clear()
                    }
                } catch (e: Throwable) {
                    MatrixLog.e(
                        TAG, "flushHistoryMessages  ---> error: ${e.stackTraceToString()}"
                    )
                }
            }
            if (isAnr) {
                dbHandler?.post {
                    action()
                }
            } else {
                action()
            }
        }
    }

    //保存 Evil Method
    fun saveEvilMethod2Db(costTimeMs: Long, stack: String) {
        if (!SnServerConfig.isEvilMethodOpen()) return

        val currentTimeMillis = System.currentTimeMillis()
        db?.let { db ->
            dbHandler?.post {
                runCatching {
                    val element = EvilMethodData(0, costTimeMs, stack, timestamp = currentTimeMillis)
                    val insert = db.evilMethodDao().insert(element)
                    MatrixLog.i(TAG, "saveEvilMethod2Db -> $insert")

                    if (ShennongReporter.getInstance().isEnableFrameCheck) {
                        SdkLog.logDataWithHourTag(element, "EvilMethod")
                    }

                    //保存之后判断是否要上传
                    uploadEvilMethodData(db)
                }
            }
        }

    }

    /**
     * Needs isAutoCollect and a nonzero supportUpload. uploadingAnrData blocks a second request
     * until the posted closure has run on the handler.
     */
    fun uploadAnrInfo(isFirstLaunch: Boolean) {
        val supportAnrUpload = SnServerConfig.getInt("supportUpload")
        MatrixLog.i(TAG, "uploadAnrInfo -> supportAnrUpload: $supportAnrUpload, firstLaunch : $isFirstLaunch" +
            ", uploadingAnrData : $uploadingAnrData, isSupportUpload : ${ShennongReporter.getInstance().isAutoCollect}")

        if (!ShennongReporter.getInstance().isAutoCollect || supportAnrUpload == 0) return

        if (uploadingAnrData) return

        uploadingAnrData = true

        db?.let {
            val action = DatabaseHelperUploadAnrInfoDbActionClosure1x1(isFirstLaunch, it)
            dbHandler?.post {
                action()
                uploadingAnrData = false
            }

        }
    }

    // 本地数据获取，并上传慢函数数据
    fun uploadEvilMethodData(database: MatrixDataBase) {
        if (!SnServerConfig.isEvilMethodOpen()) return
        if (!ShennongReporter.getInstance().isAutoCollect) return

        if (uploadingSlowData) return

        uploadingSlowData = true
        val slowTotalCount = database.evilMethodDao().totalCount
        MatrixLog.i(TAG, "uploadEvilMethodData ----- dataCount : $slowTotalCount, isFirstLaunch: $isFirstLaunch")
        // Example: flushThreshold 50 with 20 rows after the first launch releases the flag and
        // returns. The first call proceeds with any count.
        if (!isFirstLaunch && slowTotalCount < ShennongReporter.getInstance().flushThreshold) {
            uploadingSlowData = false
            return
        }
        isFirstLaunch = false
        val action = DatabaseHelperUploadEvilMethodDataDbActionClosure(database)
        // The flag is cleared only after the upload closure finishes on the handler.
        dbHandler?.post {
            action()
            uploadingSlowData = false
        }

    }

    fun getAnrTriggerTime(): Long {
        return System.currentTimeMillis()
    }

    /**
     * anrId is shared with the save closure and read later by the delayed task for logging,
     * falling back to 0. When sync is true, the save runs on the caller's thread instead of being
     * posted.
     */
    fun saveAnrInfo2Db(traceFile: String?, traceFileStartMs: Long, traceFileEndMs: Long, isSystem: Boolean, mainThreadStack: String?, bacTheadStack: String?,
                       logcatFile: String?, mainStackKey: String?, callback: IAnrParameterCallback, sync: Boolean) {
        if (!SnServerConfig.isAnrOpen()) return
        isSavingAnr = true
        val triggerTime = System.currentTimeMillis()
        anrHappenTime = triggerTime
        val anrId = AtomicReference<Long?>(0L)
        db?.let { d ->
            //是否同步执行，默认会在线程
            val action = DatabaseHelperSaveAnrInfo2DbDbActionClosure1x1(d, triggerTime, traceFile, traceFileStartMs, traceFileEndMs, isSystem, logcatFile, mainThreadStack, bacTheadStack, mainStackKey,
                anrId, callback)
            if (sync) {
                action()
            } else {
                dbHandler?.post {
                    action()
                }
            }
        }

        // Runs three seconds later on the handler. It first flushes cached messages, then marks
        // with 1 those in the window from 40 s before to 20 s after the trigger. For a trigger at
        // 100000 the window is 60000 to 120000. Only after that is isSavingAnr cleared.
        dbHandler?.postDelayed({

            flushHistoryMessages(false)
            val updateMessages = db?.historyMessageDao()?.updateMessages(1, triggerTime - 40000, triggerTime + 20000)
            MatrixLog.i(TAG, "saveAnrInfo2Db postDelayed updateMessages -> $updateMessages")

            isSavingAnr = false
            if (ShennongReporter.getInstance().isEnableFrameCheck) {
                val logMessagesWithId = db?.historyMessageDao()?.getMessages(triggerTime - 40000, triggerTime + 20000)
                logMessagesWithId?.let {
                    SdkLog.logMessagesWithId(it, anrId.get() ?: 0L)
                }
            }

        }, 3000)
    }

}
