/*
 * Drives the book-recommendation popup from two triggers: a delayed popup after launch and a check
 * when the user comes back from reading. init keeps a weak reference to the activity and loads
 * config 300, handing the result to Response300Callback. launchPop posts launchPopRun on the main
 * handler, which calls loadPopData. checkReturnDialogDelay waits for response300, then
 * checkReturnDialog updates a per-day counter in the recommend_config preferences and decides
 * whether to call loadPopData. Both paths end in request 151, whose LoadPopCallback shows the
 * dialog. loadChapterContent separately returns the first paragraphs of a book's first chapter.
 */
package com.tormelin.recommend

import android.app.Activity
import android.app.ActivityGroup
import android.content.ContentValues
import android.text.TextUtils
import com.tormelin.ApplicationInit
import com.tormelin.AccountHelper
import com.tormelin.HttpRequestFactory
import com.tormelin.ProtocolParser2
import com.tormelin.analytics.ExposeTracker
import com.tormelin.UrlFactory
import com.tormelin.bookread.text.readfile.BookChapterItem
import com.tormelin.bookshelf.BookShelfActivity
import app.data.AppUtils
import app.session.model.SessionManager
import app.text2.StringUtils
import com.tormelin.mainutil.DateFormatUtils
import storage.PathUtils
import text.encoding.TextParagraphs
import com.tormelin.common.ResultMessage
import com.tormelin.common.data.DataCacheUtil
import com.tormelin.extend.HttpHelper
import com.tormelin.frame.ActivityUtil
import com.tormelin.net.ResultCode
import com.tormelin.netprotocol.ProtocolData.BookDto
import com.tormelin.netprotocol.ProtocolData.Response151
import com.tormelin.netprotocol.ProtocolData.Response300
import com.tormelin.netprotocol.netreader.NetWriter
import prefs.PreferenceHelper
import com.tormelin.zone.BookStoreActivity
import com.tormelin.zone.elsaza.ChapterDownloader
import app.file.FileUtils
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object RecommendBookDataHelper {

    /**
     * Weak, so the helper does not keep the activity alive. Only init sets it, and runLaunchPop
     * and LoadPopCallback read it.
     */
    var actWeak: WeakReference<Activity>? = null
    /**
     * Stays null until loaded, and resetData clears it. Neither popup path does anything while it
     * is null.
     */
    var response300: Response300? = null
    var delayJob: Job? = null
    /**
     * Makes init run only once, until resetData clears it.
     */
    private var hasInit = false

    const val READ_RETURN_TYPE = 1 // 阅读返回
    const val LAUNCH_TYPE = 2 // 启动


    private const val KV_KEY = "recommend_config"
    private const val SHOW_TIMES_KEY = "show_times_key"
    /**
     * The stored counter is delayedCount_todayShownCount_date, e.g. 2_1_ followed by the day's
     * formatted date.
     */
    private const val SHOW_TIMES_FORMAT = "%d_%d_%s"
    private const val LAST_LAUNCH_POP_TIME_KEY = "last_pop_time"

    private const val DELAY_TIME = 500L


    /**
     * 开屏推书调用入口
     */
    fun launchPop() {
        // At most one launch popup a day. A last_pop_time from today, written by LoadPopCallback,
        // stops here.
        response300?.apply {
            val lastTime = PreferenceHelper.get(KV_KEY).getLong(LAST_LAUNCH_POP_TIME_KEY, 0L)
            if (lastTime > 0L) {
                if (DateFormatUtils.isToday(Date(lastTime))) return
            }
            ApplicationInit.mainHandler.apply {
                // Removing first leaves at most one pending launch popup even if launchPop runs
                // several times. An unreadSeconds of zero or less schedules nothing.
                removeCallbacks(launchPopRun)
                pushBookPopupCfg?.apply {
                    if (unreadSeconds > 0L) {
                        // The delay is in seconds, so 5 becomes 5000 ms.
                        postDelayed(
                            launchPopRun,
                            unreadSeconds * 1000
                        )
                    }
                }
            }
        }
    }


    private val launchPopRun = Runnable {
        runLaunchPop()
    }

    /**
     * 启动整个数据获取
     */
    fun init(activity: Activity) {
        if (hasInit) return
        hasInit = true
        actWeak = WeakReference(activity)
        PreferenceHelper.preload(KV_KEY)
        loadResponse300(true)
    }

    fun cancelLaunchPop() {
        ApplicationInit.mainHandler.removeCallbacks(launchPopRun)
    }

    /**
     * 清除弹窗记录并强制重新拉取配置
     */
    fun release() {
        // Clearing the store resets both the daily return counter and the last launch time. The
        // config is then requested with forceRefresh and without a launch popup.
        PreferenceHelper.get(KV_KEY).clear()
        loadResponse300(false, true)
    }

    /**
     * 恢复状态
     */
    fun resetData() {
        response300 = null
        hasInit = false
    }

    /**
     * 阅读返回调用入口
     */
    fun checkReturnDialogDelay(act: Activity) {
        // A newer return cancels a wait that is still running, so only the latest return is
        // checked.
        delayJob?.apply {
            if (isActive)
                cancel()
        }
        // This local reference shadows the actWeak field, so the waiting coroutine does not hold
        // the activity.
        val actWeak = WeakReference(act)
        delayJob = CoroutineScope(Dispatchers.Default).launch {
            //等待300接口拉完，在做是否要弹窗的处理
            MvvmHelper.getDataList(
                { response300 != null },
                delayTime = DELAY_TIME,
            )
            // The wait can end with the config still missing, and then no popup is checked.
            if (response300 == null) return@launch
            // The activity checks, the preference update and the request run on the main thread.
            withContext(Dispatchers.Main) {
                val act = actWeak.get()
                act?.apply {
                    val checkRst = checkReturnDialog(act)
                    if (checkRst.first) {
                        // The second value is passed as params, and loadPopData uses it only when
                        // it splits into exactly two parts.
                        loadPopData(READ_RETURN_TYPE, checkRst.second)
                    }
                }
            }
        }
    }

    private fun runLaunchPop() {
        var act = actWeak?.get() ?: return
        // An ActivityGroup host is replaced by its visible child, so canShowPop sees the screen
        // the user is actually on.
        if (act is ActivityGroup) {
            act = act.currentActivity ?: return
        }
        if (!canShowPop(act)) return
        // Uses the defaults, LAUNCH_TYPE and no book or chapter ids.
        loadPopData()
    }


    /**
     * needLaunchPop goes to Response300Callback. The land_id and user_id params only feed the
     * cache file path, not the url.
     */
    private fun loadResponse300(needLaunchPop: Boolean = false, forceRefresh: Boolean = false) {
        val key = UrlFactory.buildUrl(300)
        val params: ContentValues = ContentValues()
        params.put("land_id", AccountHelper.landId())
        SessionManager.getSession()?.apply {
            params.put("user_id", uid)
        }
        val file = DataCacheUtil.getNdDataPath(
            300,
            null,
            params,
            Response300::class.java
        )
        ProtocolParser2.create(
            HttpHelper.Companion,
            Response300::class.java
        ).requestCode(300)
            .url(key)
            .filePath(file)
            .forceRefresh(forceRefresh)
            .callback(Response300Callback(needLaunchPop))
            .request()
    }


    /**
     * 获取书籍第一章的前十行内容
     */
    suspend fun loadChapterContent(bookInfo: BookDto): String {
        val bookId = bookInfo.bookId.toString()
        var html: String? = null
        var readUrl = bookInfo.firstChapterUrl
        // Paths are a sanitized /download/<title> folder plus the sanitized chapter name. The .zip
        // is the download target, and its .txt sibling is read first as a local cache.
        val fileName = FileUtils.sanitizeFileName(bookInfo.firstChapterName)
        val uriUtils = FileUtils.sanitizeFileName(bookInfo.firstChapterName)
        val filePath =
            "${FileUtils.sanitizeFileName("/download/${bookInfo.title}")}/${uriUtils}.zip"
        val localFile = filePath.replace(".zip", ".txt")

        //先使用本地缓存
        if (PathUtils.exists(localFile)) {
            html = PathUtils.readFileText(localFile)
        } else {
            val temp: String = PathUtils.resolvePath(filePath)
            val responseResult = HttpRequestFactory.create<String>(HttpHelper.Companion)
                .setUrl(readUrl)
                .setFilePath(temp)
                .setSync(true)
                .download()

            // A code of OK_0 maps to 0, any other code maps to -9 carrying the error, and a null
            // result counts as failed with no error to report.
            val baseResult =
                if (responseResult != null) {
                    if (ResultCode.OK_0.getCode() == responseResult.code) {
                        ResultMessage(0)
                    } else {
                        ResultMessage(-9).apply {
                            this.error = responseResult.t
                        }
                    }
                } else {
                    null
                }

            if (baseResult != null && baseResult.code == 0) {
                try {
                    html = ChapterDownloader.resolveChapterPath(readUrl, filePath, fileName)
                } catch (e: Exception) {
                    ExposeTracker.reportParseError(readUrl, filePath, e, bookId, "", "", fileName)
                }
                // If parsing gave no text, the downloaded zip is deleted.
                if (TextUtils.isEmpty(html)) {
                    val f1: File = File(PathUtils.resolvePath(filePath))
                    if (f1.exists()) {
                        f1.delete()
                    }
                }
            } else {
                ExposeTracker.reportDownloadError(
                    readUrl,
                    filePath,
                    baseResult?.error,
                    bookId,
                    "",
                    "",
                    fileName,
                    AppUtils.getNetworkType()
                )
            }
        }

        //解析缓存章节内容
        var resultList = ArrayList<TextParagraphs.TextParagraph>()
        val builder = StringBuilder()
        var j = 0
        var lines = ""
        if (!StringUtils.isEmpty(html)) {
            val chapter = BookChapterItem(
                html,
                0,
                readUrl,
                bookId,
                bookInfo.title,
                j,
                fileName
            )

            // Any Throwable from load or parse gives null, and the chapter is closed either way.
            fun parseAndTryCall(chapter: BookChapterItem): ArrayList<TextParagraphs.TextParagraph>? {
                return try {
                    chapter.load()
                    TextParagraphs.parse(chapter)
                } catch (th: Throwable) {
                    th.printStackTrace()
                    null
                } finally {
                    app.text2.FileUtils.closeQuietly(chapter)
                }
            }

            // On failure the empty list is kept, so the method returns an empty string.
            resultList = parseAndTryCall(chapter) ?: resultList
            // Takes at most the first ten paragraphs. A blank paragraph still adds a newline, so
            // A, blank, B gives A\n\nB\n.
            for (index in 0..9) {
                if (index < resultList.size) {
                    val line = resultList[index]
                    if (line.text.isNotBlank()) {
                        builder.append(line.text)
                    }
                    builder.append("\n")
                }
            }
            lines = builder.toString()
        }
        return lines
    }

    /**
     * Only the shelf or store screen may show the popup. An ActivityGroup has to be unwrapped
     * before this check.
     */
    fun canShowPop(activity: Activity) =
        activity is BookShelfActivity || activity is BookStoreActivity

    /**
     * 组装参数拉去推欧读数据
     */
    fun loadPopData(type: Int = LAUNCH_TYPE, params: String = "") {
        val netWriter = NetWriter()
        netWriter.append("type", type)
        var bookId = ""
        var chapterId = ""
        // params must look like bookId_chapterId. The empty default, or a value with three parts
        // such as a_b_c, sends no ids, and an empty half of a two-part value is left out.
        val splitParams = params.split("_")
        if (splitParams.size == 2) {
            bookId = splitParams[0]
            chapterId = splitParams[1]
            if (bookId.isNotEmpty()) {
                netWriter.append("bookId", bookId)
            }
            if (chapterId.isNotEmpty()) {
                netWriter.append("chapterId", chapterId)
            }
        }
        val url = netWriter.url(151)
        // Request 151 is always sent with forceRefresh and no cache file.
        ProtocolParser2.create(
            HttpHelper.Companion,
            Response151::class.java
        ).requestCode(151)
            .url(url)
            .forceRefresh(true)
            .callback(LoadPopCallback(type, bookId, chapterId))
            .request()
    }

    internal fun checkReturnDialog(activity: Activity): Pair<Boolean, String> {
        //识别条件是否满足
        val response300 = response300 ?: return Pair(false, "")
        //获取指令
        val pushBookPopupCfg = response300.pushBookPopupCfg ?: return Pair(false, "")
        //检查当前屏幕
        if (ActivityUtil.isActivityDestroyed(activity)) {
            return Pair(false, "")
        }
        //获取当前阅读页
        val readPair = ReadPositionStack.consumeLast()
        // This value is returned to the caller, which passes it to loadPopData as params.
        val readActivityName = readPair.second
        //获取当前展示的act
        val currentActivity = getCurrentActivity(activity) ?: return Pair(false, "")
        if (!canShowPop(currentActivity)) {
            return Pair(false, "")
        }
        if (!readPair.first) {
            return Pair(false, "")
        }
        val today = DateFormatUtils.sharedInstance.dateFormat.format(Calendar.getInstance().time)
        val defValue = String.format(SHOW_TIMES_FORMAT, 0, 0, "0")
        val pref = PreferenceHelper.get(KV_KEY)
        val oldValue = pref.getString(SHOW_TIMES_KEY, defValue)!!
        val rangeTimes = oldValue.split("_")
        // A stored value that does not have three parts blocks the popup until the store is
        // cleared, e.g. by release.
        if (rangeTimes.size != 3) {
            return Pair(false, "")
        }
        //今天顺延的弹窗次数
        var newDelayTimes = 0
        //今天已经弹过的次数
        var todayShowTimes = 0
        //和上一次弹窗日期不是同一天,则需要重新赋值
        if (today.equals(rangeTimes[2], true)) {
            newDelayTimes = rangeTimes[0].toInt()
            todayShowTimes = rangeTimes[1].toInt()

        }

        val maxShowTimes = pushBookPopupCfg.maxPopTimes
        // This is the daily cap: once maxPopTimes popups have shown today, the method returns
        // false without writing the counter.
        if (todayShowTimes >= maxShowTimes) {
            return Pair(false, readActivityName)
        }
        //计算是否要弹窗
        newDelayTimes += 1
        // Example with firstPopTimes 3 and intervalTimes 2: returns 1 and 2 are only counted, and
        // return 3 pops and resets the count to 0. After that every third return pops (3 % 3 == 0)
        // until maxPopTimes is reached.
        val shouldPopNow =
            if (todayShowTimes == 0) {
                //第一次展示
                newDelayTimes == pushBookPopupCfg.firstPopTimes
            } else {
                newDelayTimes % (pushBookPopupCfg.intervalTimes + 1) == 0
            }
        //重新写入新数据
        val newDelayTimes2: Int
        val todayShowTimes2: Int
        if (shouldPopNow) {
            //如果当前展示，延期次数清空，今天已经弹过的次数叠加
            newDelayTimes2 = 0
            todayShowTimes2 = todayShowTimes + 1
        } else {
            //如果当前还未展示，延期次数加一，今天已经弹过的次数不变
            newDelayTimes2 = newDelayTimes
            todayShowTimes2 = todayShowTimes
        }

        // The counter is written on every call that gets past the cap, whether or not a popup
        // follows.
        PreferenceHelper.get(KV_KEY).apply {
            putString(
                SHOW_TIMES_KEY,
                String.format(SHOW_TIMES_FORMAT, newDelayTimes2, todayShowTimes2, today)
            )
        }

        return Pair(shouldPopNow, readActivityName)
    }


    /**
     * Returns null for a destroyed activity. It unwraps an ActivityGroup to its current child,
     * which may itself be null.
     */
    internal fun getCurrentActivity(activity: Activity): Activity? {
        if (ActivityUtil.isActivityDestroyed(activity)) {
            return null
        }
        return if (activity is ActivityGroup) {
            activity.currentActivity
        } else activity
    }


}
