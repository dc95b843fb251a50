/*
 * Runs the text reader's chapter loading and reading-side data on coroutines and hands results to
 * the UI through LiveData. Chapters are loaded first from local files and caches, then through the
 * ChapterDownloader, on Dispatchers.Default and IO. Each result is filtered by isBookMatch before
 * it is posted. Per-chapter prepare jobs live in a SparseArray keyed by index, and single job
 * fields hold the jump, recognize, next-chapter and buy-now work, so a new request can cancel the
 * old one. updateTextOpenInfo must run first, because most entry points return early while
 * textOpenInfo is null. The companion assembles a chapter: author word and paragraph comments
 * (cache first, then network), watermark, battery data and first-chapter data.
 */
package com.tormelin.viewmodel

import com.tormelin.viewmodel.ReadRecordHelper
import app.charge.ChargeOptions
import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tormelin.BookShelfHelper
import com.tormelin.HttpRequestFactory
import com.tormelin.R
import com.tormelin.bookdetail.BookDetailPresenterImpl
import com.tormelin.bookread.text.CacheBuilderFactory
import com.tormelin.bookread.text.ChargeBuyNowParams
import com.tormelin.bookread.text.ReadPageState
import com.tormelin.bookread.text.ViewerActivity
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.bookread.text.readfile.BookInfoParagraph
import com.tormelin.bookread.text.readfile.PayListData
import com.tormelin.common.data.DataCacheUtil
import com.tormelin.common.data.ObjectPoolCenter
import com.tormelin.extend.HttpCacheHelper
import com.tormelin.extend.HttpHelper
import com.tormelin.mainutil.DateFormatUtils
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.BookFirstChapterData
import com.tormelin.netprotocol.data.DetailCommentDto
import com.tormelin.netprotocol.data.PopPriceDiscountVo
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.zone.ndaction.ActionHandler
import com.tormelin.zone.elsaza.ChapterDownloader
import app.file.FileUtils
import com.tormelin.AppConfig
import app.data.AppUtils
import app.util.core.ErrorLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.ResourceExtractor
import app.session.model.SessionManager
import app.db.support.BackgroundExecutor
import text.encoding.ChapterEndInfo
import analytics.CrashReporter
import app.text2.StringUtils
import storage.StoragePaths
import prefs.PreferenceHelper
import java.io.File
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference

/**
 * The Application argument is force-unwrapped, so constructing this with null throws at once. Each
 * stream pairs a private MutableLiveData with a read-only getter, except bookChapterData, which
 * exposes the mutable instance.
 */
class TextViewerViewModel(application: Application?) : AbsViewModel(application!!) {

    private val bookChapterLiveData = MutableLiveData<BookChapterInfo>()
    private val chapterEditLiveData = MutableLiveData<BookChapterInfo>()
    internal val buyNowLiveData = MutableLiveData<ChargeBuyNowParams>()
    private val response202LiveData = MutableLiveData<ProtocolData.Response202>()
    private val chapterReadyLiveData = MutableLiveData<BookChapterInfo>()
    private val paraCommentLiveData = MutableLiveData<String>()
    internal val chapterLoadLiveData = MutableLiveData<BookChapterInfo>()
    internal val chapterChangeLiveData = MutableLiveData<BookChapterInfo>()
    internal val limitCardLiveData = MutableLiveData<BookChapterInfo>()
    /**
     * Holds at most one prepare job per chapter index. prepareChapter reads it to avoid duplicate
     * loads, postChapterEdit removes the entry for its index, and cancelChapterJobs empties it.
     */
    private val chapterJobs = SparseArray<Job>()

    /**
     * Holds at most one background next-chapter download. downloadNextChapter replaces it only
     * after cancelNextChapterJob has cleared it.
     */
    private var nextChapterJob: Job? = null

    private var recognizeJob: Job? = null

    /**
     * A global refresh response held back until it can be shown. postPendingResponse202 takes it
     * and clears it, so each value is delivered at most once.
     */
    private var pendingResponse202: ProtocolData.Response202? = null

    /**
     * Written by jumpChapter and releaseJobs and cleared by postChapterReady, which posts with
     * postValue rather than setting on the main thread.
     */
    @Volatile
    private var jumpChapterJob: Job? = null

    /**
     * True from the moment handleOnNewChapter shows a discount popup until onDiscountDialogDismiss
     * runs; while it is true, pending 202 responses are held back.
     */
    private var discountPopupPending: Boolean = false

    /**
     * 折扣商品
     */
    private val discountLiveData = MutableLiveData<PopPriceDiscountVo>()

    val discountData: LiveData<PopPriceDiscountVo>
        get() = discountLiveData

    val chapterEditData: LiveData<BookChapterInfo>
        get() = chapterEditLiveData

    val response202Data: LiveData<ProtocolData.Response202>
        get() = response202LiveData

    /**
     * 挂起的全局刷新参数数据
     */
    val pendingResponse: ProtocolData.Response202?
        get() = pendingResponse202

    val bookChapterData: MutableLiveData<BookChapterInfo>
        get() = bookChapterLiveData

    val paraCommentData: LiveData<String>
        get() = paraCommentLiveData

    val limitCardData: LiveData<BookChapterInfo>
        get() = limitCardLiveData

    val chapterLoadData: LiveData<BookChapterInfo>
        get() = chapterLoadLiveData

    val chapterChangeData: LiveData<BookChapterInfo>
        get() = chapterChangeLiveData

    val buyNowData: LiveData<ChargeBuyNowParams>
        get() = buyNowLiveData

    val chapterReadyData: LiveData<BookChapterInfo>
        get() = chapterReadyLiveData

    private var buyNowJob: Job? = null

    /**
     * Set only by updateTextOpenInfo. releaseBook resets the object but keeps the reference.
     */
    private var textOpenInfo: ReadPageState? = null

    /**
     * Cleared whenever a new open state is set and on releaseBook. It is attached to the index -1
     * placeholder chapter, and addBookComment and clearBookDetail edit its response.
     */
    internal var readFileInfo: BookInfoParagraph.BookInfoData? = null

    /**
     * Overwrites any earlier held value without posting it; delivery waits for
     * postPendingResponse202.
     */
    fun setPendingResponse202(value: ProtocolData.Response202?) {
        pendingResponse202 = value
    }

    /**
     * Returns early when the paragraph-comment resource flag is off, when bookId is null, or for
     * the index -1 placeholder. It also skips a chapter whose cached comment list already has
     * hasMore set; otherwise the load runs on Dispatchers.Default.
     */
    fun startLoadParaComment(chapterInfo: BookChapterInfo?) {
        if (!ResourceExtractor.getBoolean(R.bool.support_para_comment)) return
        chapterInfo ?: return

        val bookId = chapterInfo.bookId ?: return
        val chapterId = chapterInfo.getChapterId()
        if (chapterInfo.chapterIndex == -1) return
        val payListData = chapterInfo.getCommentCache()

        // 已从网络加载过段评则不再请求
        if (payListData != null && payListData.hasMore) return

        viewModelScope.launch(
            Dispatchers.Default,
            block = TextViewerViewModelStartLoadParaCommentMessageClosure(
                bookId,
                chapterId,
                payListData,
                chapterInfo,
                this
            )
        )
    }

    /**
     * Drops null or empty text. It uses postValue, so it can be called from a worker; if several
     * values are posted before the main thread runs, only the last one is delivered.
     */
    internal fun postParaComment(showString: String?) {
        if (StringUtils.isEmpty(showString)) return

        paraCommentLiveData.postValue(showString)
    }

    fun onBundleChanged(bundle: Bundle?) {

    }

    fun onViewResume() {

    }

    /**
     * 加载页面
     */
    internal suspend fun loadPage(downloadUtil: ChapterDownloader?, chapterIndex: Int) {
        // With no downloader it returns without switching threads; otherwise it suspends until the
        // closure finishes on Dispatchers.IO.
        downloadUtil ?: return
        withContext(Dispatchers.IO, TextViewerViewModelLoadPageClosure2(downloadUtil, chapterIndex))
    }

    /**
     * The lower bound is -1 while the book list is shown, so the placeholder page counts as
     * readable; otherwise it is 0. getStatus() is an exclusive upper bound. Example: with
     * getStatus() returning 10 and the list shown, indexes -1 to 9 pass and 10 fails; with the
     * list hidden, -1 also fails.
     */
    fun isChapterOutOfRange(chapterIndex: Int, downloadUtils: ChapterDownloader): Boolean {
        return chapterIndex < (if (textOpenInfo?.isBookListShown == true) -1 else 0) || chapterIndex >= downloadUtils.getStatus()
    }

    /**
     * Cancels every tracked job and drops the references, so no chapter work from the previous
     * state can post later. It runs from onCleared and before each startRecognize.
     */
    @MainThread
    fun releaseJobs() {
        cancelJob(recognizeJob)
        recognizeJob = null
        cancelNextChapterJob()
        cancelJob(jumpChapterJob)
        jumpChapterJob = null
        cancelChapterJobs()
    }

    /**
     * 取消部分加载任务
     */
    @MainThread
    fun cancelChapterJobs() {
        // Cancels every job first and only then clears the array, so the array is not changed
        // while it is being walked by position.
        for (index in 0 until chapterJobs.size()) {
            cancelJob(chapterJobs.valueAt(index))
        }

        chapterJobs.clear()
    }

    /**
     * Builds the index -1 placeholder, which has no chapter file. It carries readFileInfo and the
     * open state's bookId and eventExtra, and both of those are null when no open state is set.
     */
    internal fun buildBookChapterInfo(): BookChapterInfo {
        val chapterInfo = BookChapterInfo()
        chapterInfo.localFileInfo = readFileInfo
        val openInfo = textOpenInfo
        chapterInfo.bookId = openInfo?.bookId
        chapterInfo.chapterIndex = -1
        chapterInfo.extraInfo = openInfo?.eventExtra
        return chapterInfo
    }

    /**
     * dstat falls back to an empty string when there is no open state; enabled and flags are
     * copied as given.
     */
    fun createNovelReadPara(textOpenInfo: ReadPageState?, enabled: Boolean, flags: Int): ChargeOptions {
        val para = ChargeOptions()
        para.enabled = enabled
        para.flags = flags
        para.dstat = if (textOpenInfo == null) "" else textOpenInfo.epubDstat
        return para
    }

    /**
     * Returns false unless a book detail response exists and "action_data" holds a Response_7001
     * whose first item of its first form is a Style9 item.
     */
    fun addBookComment(data: Bundle): Boolean {
        val bookInfoData = readFileInfo ?: return false
        val response156 = bookInfoData.response ?: return false

        val style: ProtocolData.PortalItem_Style9? = try {
            val serializable = data.getSerializable("action_data")
            if (serializable != null && serializable is ProtocolData.Response_7001) {
                // An empty form or item list throws here; the catch below logs it and the call
                // returns false.
                val item = serializable.formList[0].dataItemList[0]
                if (item is ProtocolData.PortalItem_Style9) item else null
            } else {
                null
            }
        } catch (ex: Exception) {
            ErrorLogger.log(ex)
            null
        }

        if (style == null) return false

        var comments = response156.comments
        if (comments == null) {
            comments = DetailCommentDto()
            response156.comments = comments
        }

        var commentList = comments.comments
        if (commentList == null) {
            commentList = ArrayList()
            comments.comments = commentList
        }

        // The count rises by one, but the list is replaced by only the new comment, so after this
        // the list holds one entry whatever the count says.
        comments.commentCount += 1L
        commentList.clear()
        commentList.add(BookDetailPresenterImpl.createComment(style))
        return true
    }

    /**
     * The open state object stays referenced after reset(), so later calls still see a non-null
     * textOpenInfo.
     */
    fun releaseBook() {
        textOpenInfo?.reset()
        readFileInfo = null
    }

    /**
     * Clears the popup flag first so that the held 202 response can be delivered now.
     */
    fun onDiscountDialogDismiss() {
        discountPopupPending = false
        postPendingResponse202()
    }

    /**
     * Must run on the main thread, because the chosen index goes straight to jumpChapter, which
     * sets LiveData values directly.
     */
    @MainThread
    fun requestChapter(activity: Activity?, downloadUtil: ChapterDownloader?, chapterInfo: BookChapterInfo?) {
        downloadUtil ?: return

        // The callback holds the ViewModel only weakly; if it has been collected by the time the
        // downloader calls back, the jump is skipped. The null param means flags 0, so the loading
        // state is shown.
        val weakSelf = WeakReference(this)
        downloadUtil.onChapterOpen(activity, chapterInfo) { index ->
            weakSelf.get()?.jumpChapter(downloadUtil, index, null)
        }
    }

    /**
     * Launches the new-chapter work, then decides whether the discount popup or the held 202
     * response goes to the UI next.
     */
    fun handleOnNewChapter(downloadUtil: ChapterDownloader?, chapterInfo: BookChapterInfo?) {
        downloadUtil ?: return
        chapterInfo ?: return

        viewModelScope.launch(
            Dispatchers.Default,
            block = TextViewerViewModelHandleOnNewChapterClosure(downloadUtil, chapterInfo)
        )

        // 折扣弹窗每天只弹一次
        val discountVo = chapterInfo.getPopPriceDiscount()
        // The popup shows at most once per formatted day. If the stored
        // "ChapterDiscountInfoDialog" string equals today's formatted date it is skipped; that
        // preference is read here but not written.
        if (discountVo != null && DateFormatUtils.sharedInstance.dateFormat.format(Calendar.getInstance().time) !=
            PreferenceHelper.getPreferences().getString("ChapterDiscountInfoDialog", "")
        ) {
            // Set with .value, so this must run on the main thread. Returning here keeps the 202
            // response held until the dialog is dismissed.
            discountLiveData.value = discountVo
            discountPopupPending = true
            return
        }

        postPendingResponse202()
    }

    /**
     * 跳转章节
     * @see prepareChapter
     */
    @MainThread
    fun jumpChapter(downloadUtil: ChapterDownloader?, chapterIndex: Int, param: ChargeOptions?) {
        // Without a downloader or an open state the jump is dropped silently, and no loading state
        // is shown.
        downloadUtil ?: return
        val openInfo = textOpenInfo ?: return

        if (debugEnabled) {
            JSON.toJSONString(param)
            Exception()
        }

        // Only the latest jump may run: the earlier jump and every prepare job are cancelled
        // before the new one starts.
        jumpChapterJob?.cancel()
        jumpChapterJob = null

        cancelChapterJobs()

        val flags = param?.flags ?: 0
        // flags 不含 0x20 时显示加载状态
        val firstTime = flags and 0x20 != 32

        // In Kotlin, `and` binds tighter than `!=`, so the test is (flags and 0x20) != 32.
        // Example: flags 0x21 gives 0x20, which is 32, so firstTime is false and no loading state
        // shows; flags 0 gives 0, so firstTime is true.
        if (firstTime) {
            // Set directly, not through setBoolState's postValue, so the loading state shows
            // before this call returns on the main thread.
            boolState.value = true
        }

        val weakSelf = WeakReference(this)

        // Stored so the next jump or releaseJobs can cancel it. postChapterReady later drops the
        // reference without cancelling.
        jumpChapterJob = viewModelScope.launch(
            Dispatchers.Default,
            block = TextViewerViewModelJumpChapterClosure(
                flags,
                chapterIndex,
                this,
                downloadUtil,
                param,
                weakSelf,
                openInfo,
                firstTime
            )
        )
    }

    /**
     * The start chapter index is read from the open state now, so a later change to the open state
     * does not affect this request.
     */
    fun loadAuthorWord(chapterInfo: BookChapterInfo?, force: Boolean) {
        chapterInfo ?: return
        if (StringUtils.isEmpty(chapterInfo.bookId)) return
        if (chapterInfo.chapterIndex == -1) return
        val openInfo = textOpenInfo ?: return
        val startChapterIndex = openInfo.chapterIndex

        // Without force, a chapter whose goods holder is already loaded is not fetched again; a
        // missing holder counts as not loaded.
        if (!force && (chapterInfo.getGoodsInfoHolder()?.loaded ?: false)) return

        viewModelScope.launch(
            Dispatchers.Default,
            block = TextViewerViewModelLoadAuthorWordClosure(chapterInfo, startChapterIndex, this)
        )
    }

    /**
     * Cancels any earlier buy-now fetch first, so only the latest book can post.
     */
    fun loadBuyNowData(book: BookChapterInfo) {
        cancelJob(buyNowJob)
        buyNowJob = null

        // Only the index -1 placeholder with no extraResponse needs a background fetch; every
        // other chapter is posted at once, below.
        if (book.chapterIndex == -1 && book.extraResponse == null) {
            buyNowJob = viewModelScope.launch(
                Dispatchers.Default,
                block = TextViewerViewModelLoadBuyNowDataClosure(book, this)
            )
            return
        }

        // Set with .value, so this path must run on the main thread.
        buyNowLiveData.value = ChargeBuyNowParams(book, null)
    }

    /**
     * 缓存中加载章节
     */
    internal suspend fun loadChapterFromCache(
        downloadUtil: ChapterDownloader?,
        chapterIndex: Int,
        p: ChargeOptions?
    ): BookChapterInfo? {
        // Index -1 never reads a file and always gets a fresh placeholder.
        if (chapterIndex == -1) {
            return buildBookChapterInfo()
        }

        return loadCacheChapter(downloadUtil, chapterIndex, textOpenInfo, p)
    }

    /**
     * Needs an open state with a bookId, a downloader that already has its chapter response, and a
     * chapter at that index.
     */
    fun loadLimitCardFree(downloadUtil: ChapterDownloader?, chapterIndex: Int, type: Int) {
        val openInfo = textOpenInfo ?: return
        val bookId = openInfo.bookId
        if (bookId != null && downloadUtil != null && downloadUtil.getChapterResponse() != null) {
            val chapter = downloadUtil.getChapter(chapterIndex) ?: return
            // A chapter for which both isLock() and getLockType() return 1 is skipped.
            if (chapter.isLock() == 1 && chapter.getLockType() == 1) return

            viewModelScope.launch(
                Dispatchers.Default,
                block = TextViewerViewModelLoadLimitCardFreeClosure(bookId, type, this)
            )
        }
    }

    /**
     * Drops the jump job reference without cancelling it, because the jump has delivered its
     * result.
     */
    internal fun postChapterReady(newChapter: BookChapterInfo?) {
        if (!isBookMatch(newChapter)) return

        jumpChapterJob = null
        chapterReadyLiveData.postValue(newChapter)
    }

    /**
     * Removing the index entry lets the next prepareChapter for that index start a new load.
     */
    @MainThread
    internal fun postChapterEdit(index: Int, newChapter: BookChapterInfo?) {
        if (!isBookMatch(newChapter)) return

        chapterJobs.remove(index)

        chapterEditLiveData.value = newChapter
    }

    internal fun postBookChapter(newChapter: BookChapterInfo?) {
        if (!isBookMatch(newChapter)) return

        bookChapterLiveData.postValue(newChapter)
    }

    /**
     * Uses postValue, so startRecognize and worker code can call it off the main thread.
     */
    override fun setBoolState(b: Boolean) {
        boolState.postValue(b)
    }

    /**
     * 预加载章节内容，内部判断了是否可读
     */
    @MainThread
    fun prepareChapter(downloadUtil: ChapterDownloader?, chapterIndex: Int, novelReadPara: ChargeOptions?) {
        // Does nothing without a downloader or open state, or when the index is out of range.
        downloadUtil ?: return
        val openInfo = textOpenInfo ?: return

        if (isChapterOutOfRange(chapterIndex, downloadUtil)) return

        // Checks for an existing job so that a load still running for this index is not
        // duplicated.
        val job = chapterJobs.get(chapterIndex)

        if (debugEnabled) {
            job?.isActive
            job?.isCompleted
            Objects.toString(job)
        }

        // 同一章节的任务未结束时不重复发起
        if (null != job) {
            // A finished entry is removed and a fresh load is launched; cancelJob skips it because
            // it is no longer active.
            if (!job.isCompleted) return

            chapterJobs.remove(chapterIndex)
            cancelJob(job)
        }

        val weakReference = WeakReference(this)
        // The coroutine is Default-bound, and it checks isActive after each step so that a cancel
        // from jumpChapter or releaseJobs stops it before it posts.
        val job2 = viewModelScope.launch(Dispatchers.Default) {
            // The 80 ms wait lets a quickly following cancel, such as a jump right after a page
            // turn, stop the load before any file or cache work.
            delay(80)

            if (!isActive) return@launch

            // The result is passed through an AtomicReference so the main-thread submit closure
            // reads the value set on the worker.
            val bookChapterInfo = AtomicReference<BookChapterInfo?>()
            bookChapterInfo.set(loadChapterFromCache(downloadUtil, chapterIndex, novelReadPara))

            if (!isActive) return@launch

            // A cache hit is submitted and ends the job; the downloader path below runs only on a
            // miss.
            if (bookChapterInfo.get() != null) {
                withContext(
                    Dispatchers.Main,
                    TextViewerViewModelPrepareChapterSubmitClosure1x1(weakReference, chapterIndex, bookChapterInfo)
                )
                return@launch
            }

            // A failed download is only logged; the reference stays null and that null is still
            // submitted below.
            try {
                bookChapterInfo.set(loadChapterInfo(downloadUtil, chapterIndex, openInfo, novelReadPara))
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }

            if (!isActive) return@launch

            withContext(
                Dispatchers.Main,
                TextViewerViewModelPrepareChapterSubmitClosure1x2(weakReference, chapterIndex, bookChapterInfo)
            )
        }

        // Recorded under its index so that repeat calls and cancelChapterJobs can find it.
        chapterJobs.put(chapterIndex, job2)
    }

    /**
     * Does nothing without a downloader; flags and callback go unchanged to the Default-dispatched
     * closure.
     */
    fun reloadChapters(
        downloadUtil: ChapterDownloader?,
        flags: Int,
        callback: ChapterDownloader.FinishListener?,
    ) {
        downloadUtil ?: return

        viewModelScope.launch(
            Dispatchers.Default,
            block = TextViewerViewModelReloadChaptersClosure(flags, downloadUtil, callback)
        )
    }

    /**
     * 记录打开错误和文件信息
     */
    internal fun reportBookOpenError(e: Exception?, pageState: ReadPageState?, post: String?) {
        // Reports only when the open state names a book; filePath and bookId are captured now,
        // before the launch.
        pageState ?: return
        if (StringUtils.isEmpty(pageState.bookId)) return

        val filePath = pageState.filePath
        val cid = pageState.bookId

        // No dispatcher is given, so this launches on viewModelScope's default main dispatcher.
        viewModelScope.launch(block = TextViewerViewModelReportBookOpenErrorClosure(filePath, post, cid, e))
    }

    /**
     * 记录阅读
     */
    fun recordChapterRead(roChapterDownloadUtil: ChapterDownloader, bookChapterInfo: BookChapterInfo) {
        // Records the history row off the calling thread, using only the chapter's bookId and
        // chapterUrl.
        BackgroundExecutor.execute { ReadRecordHelper.recordHistory(bookChapterInfo.bookId, bookChapterInfo.chapterUrl) }
    }

    override fun onCleared() {
        super.onCleared()
        releaseJobs()
    }

    /**
     * Does nothing without a downloader or open state.
     */
    fun startRecognize(downloadUtil: ChapterDownloader?) {
        downloadUtil ?: return
        val openInfo = textOpenInfo ?: return

        // Copies the open state's flag into the shared companion flag, which
        // configFirstChapterData reads and consumeShowParaComment clears.
        showParaComment = openInfo.showParaComment
        setBoolState(true)

        val para = createNovelReadPara(openInfo, true, 0)
        val weakSelf = WeakReference(this)

        // Every running job is cancelled before the recognize job starts, so no earlier load runs
        // alongside it.
        releaseJobs()

        recognizeJob = viewModelScope.launch(
            Dispatchers.Default,
            block = TextViewerViewModelStartRecognizeClosure(openInfo, this, weakSelf, downloadUtil, para)
        )
    }

    /**
     * Read-and-clear: after one startRecognize it returns true at most once. The flag lives in the
     * companion, so all instances share it.
     */
    fun consumeShowParaComment(): Boolean {
        val tmp = showParaComment
        showParaComment = false
        return tmp
    }

    internal fun postPendingResponse202() {
        // While a discount popup is pending nothing is taken, so the response stays held for
        // onDiscountDialogDismiss.
        if (discountPopupPending) return

        val response = pendingResponse202
        pendingResponse202 = null
        if (response != null) {
            response202LiveData.postValue(response)
        }
    }

    /**
     * Does nothing without an open state, a position, or chapter info in the position.
     */
    fun addHistory(pos: ViewerActivity.ReadPosition?, charOffset: Long) {
        val openInfo = textOpenInfo ?: return
        if (pos == null) return

        val position = pos.chapterInfo ?: return

        // A position from another book is not recorded; instead the position and open state go to
        // the crash reporter as JSON.
        if (!Objects.equals(position.bookId, openInfo.bookId)) {
            val extra: MutableMap<String, Any?> = HashMap()
            extra["subtype"] = "addHistory"

            try {
                val pool = ObjectPoolCenter.getInstance(JSONObject::class.java)
                // If serialising throws, release is skipped and the stack trace is sent in place
                // of the bundle.
                val jObj = pool.create()!!
                jObj.put("position", pos)
                jObj.put("textOpenInfo", openInfo)
                extra["bundle"] = jObj.toJSONString()
                pool.release(jObj)
            } catch (ex: Exception) {
                ErrorLogger.log(ex)
                extra["bundle"] = Log.getStackTraceString(ex)
            }

            CrashReporter.report(extra)

            return
        }

        val bookId = openInfo.bookId
        val bookType = openInfo.category
        val readType = openInfo.readState
        val chapterName = position.chapterName
        val chapterIndex = position.chapterIndex
        // The display name is the file name of bookPath with its extension removed.
        val realBookName = AppUtils.removeExtension(FileUtils.getFileName(openInfo.bookPath))
        // Non-epub files whose position carries a bookId use the position's path; otherwise the
        // open state's path is used. The extension check ignores case. Example: ".txt" with a
        // bookId takes position.filePath, while ".EPUB" takes openInfo.filePath.
        val fullName = if (!".epub".equals(openInfo.fileExtension, true) && !StringUtils.isEmpty(position.bookId))
            position.filePath else openInfo.filePath

        val suffix = openInfo.fileExtension

        BackgroundExecutor.execute {
            // toInt keeps the low 32 bits, so an offset above Int.MAX_VALUE wraps.
            val intCharOffset = charOffset.toInt()

            try {
                ReadRecordHelper.recordReading(
                    pos, suffix, chapterName, fullName, chapterIndex, fullName, bookId, bookType,
                    readType, position, realBookName, intCharOffset
                )
                // The shelf entry is marked read only after recordReading returns; an exception
                // from either call is logged and the other work is skipped.
                BookShelfHelper.markRead(bookId, true)
            } catch (ex: Exception) {
                ErrorLogger.log(ex)
            }
        }
    }

    /**
     * Must come before the load methods, which return early while no open state is set.
     */
    fun updateTextOpenInfo(textOpenInfo: ReadPageState) {
        this.textOpenInfo = textOpenInfo
        // Clearing the detail keeps the previous book's data off the new book's placeholder page.
        this.readFileInfo = null

        viewModelScope.launch(
            Dispatchers.Default,
            block = TextViewerViewModelUpdateTextOpenInfoClosure(textOpenInfo)
        )
    }

    fun updateWordWaterMarkInfo(downloadUtil: ChapterDownloader?, chapterInfo: BookChapterInfo?) {
        downloadUtil ?: return
        chapterInfo ?: return

        viewModelScope.launch(
            Dispatchers.Default,
            block = TextViewerViewModelUpdateWordWaterMarkInfoClosure(downloadUtil, chapterInfo, this)
        )
    }

    /**
     * Clears the field before cancelling, so a new job can be stored even if this one is still
     * finishing.
     */
    fun cancelNextChapterJob() {
        val job = nextChapterJob
        nextChapterJob = null
        if (job == null) return

        if (job.isActive) {
            job.cancel()
        }
    }

    /**
     * A null chapter never matches. With no open state, or an open state with an empty bookId,
     * every chapter matches. Otherwise the bookIds must be equal; example: open "b1" with chapter
     * "b2" returns false.
     */
    fun isBookMatch(newChapter: BookChapterInfo?): Boolean {
        newChapter ?: return false
        val openInfo = textOpenInfo

        if (null != openInfo &&
            !StringUtils.isEmpty(openInfo.bookId) &&
            openInfo.bookId != newChapter.bookId
        ) {
            if (debugEnabled) {
                JSON.toJSONString(newChapter)
                JSON.toJSONString(openInfo)
                Exception()
            }

            return false
        }

        return true
    }

    /**
     * Null and inactive jobs are ignored, and any throwable from cancel is logged and swallowed.
     */
    fun cancelJob(job: Job?) {
        try {
            if (job != null && job.isActive) {
                job.cancel()
            }
        } catch (e: Throwable) {
            ErrorLogger.log(e)
        }
    }

    fun clearBookDetail() {
        readFileInfo?.response = null
    }

    /**
     * Any earlier prefetch is cancelled first, even when the checks below then return without
     * starting a new one.
     */
    fun downloadNextChapter(
        downloadUtil: ChapterDownloader?,
        param: ChargeOptions?,
        curChapterIndex: Int
    ) {
        cancelNextChapterJob()
        if (downloadUtil != null && downloadUtil.getChapterResponse() != null) {
            if (downloadUtil.getCache() == null) return

            // No prefetch runs without a signed-in session; if the session check itself throws,
            // the error is logged and the prefetch goes ahead.
            try {
                if (null == SessionManager.current) return
            } catch (ex: Exception) {
                ErrorLogger.log(ex)
            }

            // The cache is read again here and passed to the closure as the task.
            val task = downloadUtil.getCache() ?: return

            val readUrl = textOpenInfo?.onlineUrl

            nextChapterJob = viewModelScope.launch(
                Dispatchers.Default,
                block = TextViewerViewModelDownloadNextChapterClosure(
                    curChapterIndex,
                    task,
                    this,
                    downloadUtil,
                    readUrl,
                    param
                )
            )
        }
    }

    /**
     * If the value parses as an action, its parameter string is searched; otherwise the raw string
     * is. Null, empty, or no match returns "".
     */
    fun getRestype(wholePaycode: String?): String {
        if (wholePaycode != null && "" != wholePaycode) {
            val action = ActionHandler.ActionRequest.parse(wholePaycode, null)

            val hideArray: Array<String> =
                (if (action != null) action.getParameterString() else wholePaycode)
                    .split("&")
                    .toTypedArray()
            val height = hideArray.size

            for (i in 0 until height) {
                val hideTmp: String = hideArray[i]

                // The key match ignores case, but the value keeps its case; the substring skips
                // the 8 characters of "restype=". Example: "a=1&ResType=Txt" returns "Txt".
                if (hideTmp.lowercase(Locale.getDefault()).startsWith("restype=")) {
                    return hideArray[i].substring(8)
                }
            }
        }

        return ""
    }

    companion object {
        internal val debugEnabled: Boolean = AppConfig.debug && false

        /**
         * One flag shared by all instances: startRecognize sets it, configFirstChapterData reads
         * it, and consumeShowParaComment clears it.
         */
        internal var showParaComment: Boolean = false

        fun isDebug(): Boolean = debugEnabled

        /**
         * Does nothing unless the chapter has a bookId and a downloader is given; otherwise it
         * always sets or clears the first-chapter data.
         */
        internal fun configFirstChapterData(
            bookChapterInfo: BookChapterInfo?,
            textOpenInfo: ReadPageState,
            chapterDownloadUtil: ChapterDownloader?
        ) {
            if (bookChapterInfo != null && !TextUtils.isEmpty(bookChapterInfo.bookId) && chapterDownloadUtil != null) {
                val bookInfoDetail = chapterDownloadUtil.getChapterResponse()?.bookInfoDetail
                val startChapterIndex = textOpenInfo.chapterIndex
                val isFirstChapter = startChapterIndex == 0
                val isStartChapter = startChapterIndex == bookChapterInfo.chapterIndex

                // Data is attached only when both flags are on, the book was opened at chapter 0,
                // this chapter is that start chapter, and the detail exists. Example: start 0 with
                // chapter 0 attaches; chapter 1 clears.
                if (showParaComment && textOpenInfo.showParaComment && isStartChapter && isFirstChapter && bookInfoDetail != null) {
                    bookChapterInfo.setFirstChapterData(BookFirstChapterData.create(bookInfoDetail))
                } else {
                    bookChapterInfo.setFirstChapterData(null)
                }
            }
        }

        @WorkerThread
        internal suspend fun configBatteryData(bookChapterInfo: BookChapterInfo) {
            // The IO closure fills the reference; a null result leaves the chapter's battery data
            // unchanged.
            val batteryActiveData = AtomicReference<BatteryActiveHelper.BatteryActiveData?>()
            withContext(Dispatchers.IO, TextViewerViewModelCompanionConfigBatteryDataClosure2(batteryActiveData))
            val data = batteryActiveData.get() ?: return
            bookChapterInfo.setBatteryActiveData(data)
        }

        @WorkerThread
        internal suspend fun configBookChapterInfo(
            chapterDownloadUtil: ChapterDownloader?,
            bookChapterInfo: BookChapterInfo?,
            textOpenInfo: ReadPageState
        ) {
            // The index -1 placeholder gets no author word, comments or watermark.
            bookChapterInfo ?: return
            if (bookChapterInfo.chapterIndex == -1) return

            try {
                val bookId = bookChapterInfo.bookId
                if (!StringUtils.isEmpty(bookId)) {
                    // 作者的话：先读缓存，缓存无效再请求网络
                    var cacheAuthorWord: ProtocolData.Response_30010? =
                        if (StringUtils.isEmpty(bookChapterInfo.getChapterId())) null
                        else withContext(
                            Dispatchers.IO,
                            TextViewerViewModelCompanionConfigBookChapterInfoCacheAuthorWordClosure(bookChapterInfo)
                        )
                    var authorWordDataFromOnLine = false

                    // The network is tried only when there is no cache entry or its resultState is
                    // not 10000; network errors are logged and the cache value is kept.
                    if (cacheAuthorWord == null || cacheAuthorWord.resultState != 10000) {
                        try {
                            cacheAuthorWord = loadOnLineAuthorWordQuick(bookChapterInfo, textOpenInfo.chapterIndex)
                            if (cacheAuthorWord != null && cacheAuthorWord.resultState == 10000) {
                                authorWordDataFromOnLine = true
                            }
                        } catch (e: Throwable) {
                            ErrorLogger.log(e)
                        }
                    }

                    // Only a response with resultState 10000 is applied, with a flag telling
                    // configAuthorWord whether it came from the network.
                    if (cacheAuthorWord != null && cacheAuthorWord.resultState == 10000) {
                        configAuthorWord(bookChapterInfo, cacheAuthorWord, authorWordDataFromOnLine)
                    }

                    // 段评：先读缓存，缓存无效再请求网络
                    var paraCommentFromOnLine = false
                    // getChapterCommentCacheData returns null when the feature flag is off or
                    // there is no chapterId, which leads to a network request.
                    var paraComment = getChapterCommentCacheData(bookChapterInfo)
                    if (paraComment == null || paraComment.resultState != 10000) {
                        // Reached only when isEmpty(bookId) was false. This call has no inner try,
                        // so a throw here goes to the outer catch and skips the watermark update.
                        paraComment = getParaCommentOnLineDataQuick(bookId!!, bookChapterInfo.getChapterId())
                        if (paraComment != null && paraComment.resultState == 10000) {
                            paraCommentFromOnLine = true
                        }
                    }

                    if (paraComment != null && paraComment.resultState == 10000) {
                        val items = paraComment.items
                        // The hash of the items' JSON is stored with them, so callers can tell
                        // whether a later list differs.
                        bookChapterInfo.setCommentCache(
                            PayListData(items, JSON.toJSONString(items).hashCode(), paraCommentFromOnLine)
                        )
                    }
                }

                // Runs even when bookId is empty, so the watermark is updated for every
                // non-placeholder chapter unless an earlier step threw.
                bookChapterInfo.updateWaterMark(chapterDownloadUtil?.findWaterMark(bookChapterInfo.chapterIndex))
            } catch (e: Throwable) {
                ErrorLogger.log(e)
            }
        }

        /**
         * Delegates unchanged to configBookChapterInfo.
         */
        internal suspend fun updateBookChapterInfo(
            chapterDownloadUtil: ChapterDownloader?,
            bookChapterInfo: BookChapterInfo?,
            textOpenInfo: ReadPageState
        ) {
            configBookChapterInfo(chapterDownloadUtil, bookChapterInfo, textOpenInfo)
        }

        /**
         * The cache key is built from BookId, ChapterId and account (empty with no session), which
         * matches the path requestAuthorWord writes. The charge info's activity time is set from
         * the cache file's last-modified time.
         */
        @WorkerThread
        fun readAuthorWordCache(bookChapterInfo: BookChapterInfo): ProtocolData.Response_30010? {
            val values = ContentValues()
            values.put("BookId", bookChapterInfo.bookId)
            values.put("ChapterId", bookChapterInfo.getChapterId())
            val userInfo = SessionManager.current
            values.put("account", if (userInfo == null) "" else userInfo.getAccount())
            val ndDataPath = DataCacheUtil.getNdDataPath(30010, null, values, ProtocolData.Response_30010::class.java)
            val builder = CacheBuilderFactory.createCacheBuilder(HttpCacheHelper, ProtocolData.Response_30010::class.java)
            builder.setIgnoreCache(true).setSync(true).setCacheKey(ndDataPath)
            val response = builder.fetch() as ProtocolData.Response_30010?
            if (response?.tagChargeInfo != null) {
                response.tagChargeInfo.updateActivityLocalTime(File(ndDataPath).lastModified())
            }
            return response
        }

        internal suspend fun getChapterCommentCacheData(bookChapterInfo: BookChapterInfo): ProtocolData.Response_31002? {
            if (!ResourceExtractor.getBoolean(R.bool.support_para_comment)) return null
            if (StringUtils.isEmpty(bookChapterInfo.getChapterId())) return null

            return withContext(
                Dispatchers.IO,
                TextViewerViewModelCompanionGetChapterCommentCacheDataClosure2(bookChapterInfo)
            )
        }

        /**
         * The key has no account, so one comment cache entry serves every user for a given book
         * and chapter.
         */
        internal fun readChapterCommentCache(bookChapterInfo: BookChapterInfo): ProtocolData.Response_31002? {
            val values = ContentValues()
            values.put("BookId", bookChapterInfo.bookId)
            values.put("ChapterId", bookChapterInfo.getChapterId())
            val ndDataPath = DataCacheUtil.getNdDataPath(31002, null, values, ProtocolData.Response_31002::class.java)
            val builder = CacheBuilderFactory.createCacheBuilder(HttpCacheHelper, ProtocolData.Response_31002::class.java)
            builder.setCacheKey(ndDataPath).setIgnoreCache(true).setSync(true)
            return builder.fetch() as ProtocolData.Response_31002?
        }

        /**
         * Saves to the same path readChapterCommentCache reads, so a successful request refreshes
         * that cache; cacheTime is passed as the timeout.
         */
        @WorkerThread
        internal fun requestParaCommentData(bookId: String?, chapterId: String?, cacheTime: Long): ProtocolData.Response_31002? {
            val writer = NetWriter()
            writer.append("BookId", bookId)
            writer.append("ChapterId", chapterId)
            val url = writer.url(31002)
            val values = ContentValues()
            values.put("BookId", bookId)
            values.put("ChapterId", chapterId)
            val ndDataPath = DataCacheUtil.getNdDataPath(31002, null, values, ProtocolData.Response_31002::class.java)
            val builder = HttpRequestFactory.create<ProtocolData.Response_31002>(HttpHelper)
            builder.dataClass = ProtocolData.Response_31002::class.java
            builder.tag = 31002
            builder.url = url
            builder.filePath = ndDataPath
            val builder1 = builder.setTimeoutMillis(cacheTime)
            builder1.sync = true
            builder1.forceSave = true
            return builder1.get()
        }

        /**
         * Suspends until the IO closure returns the network result.
         */
        @WorkerThread
        internal suspend fun getParaCommentOnLineData(bookId: String?, chapterId: String?): ProtocolData.Response_31002? {
            return withContext(
                Dispatchers.IO,
                TextViewerViewModelCompanionGetParaCommentOnLineDataClosure2(bookId, chapterId)
            )
        }

        /**
         * Same shape as getParaCommentOnLineData, with a separate IO closure;
         * configBookChapterInfo uses this one.
         */
        @WorkerThread
        internal suspend fun getParaCommentOnLineDataQuick(bookId: String?, chapterId: String?): ProtocolData.Response_31002? {
            return withContext(
                Dispatchers.IO,
                TextViewerViewModelCompanionGetParaCommentOnLineDataQuickClosure2(bookId, chapterId)
            )
        }

        /**
         * Returns null without a downloader, an open state, a chapter at the index, or a file
         * path.
         */
        internal suspend fun loadCacheChapter(
            downloadUtils: ChapterDownloader?,
            chapterIndex: Int,
            textOpenInfo: ReadPageState?,
            novelReadPara: ChargeOptions?
        ): BookChapterInfo? {
            if (downloadUtils == null || textOpenInfo == null) return null

            // A charge chapter is served from cache only when its resolved path is an existing
            // file.
            val chapter = downloadUtils.getChapter(chapterIndex) ?: return null
            val chapterPath = downloadUtils.getChapterFilePath(chapter)
            if (StringUtils.isEmpty(chapterPath)) return null
            // a chapter to buy with neither its file nor its pay page here is charged online
            if (chapter.isCharge() && !java.io.File(StoragePaths.resolve(chapterPath)).isFile()) return null

            // The stored path is the resolved one, so later readers need not resolve it again.
            val bookChapterInfo = BookChapterInfo(
                StoragePaths.resolve(chapterPath), chapter.getBookId(), chapter.getBookName(),
                chapter.getDownloadURL(), chapter.getRealChapterIndex(), chapter.getChapterName()
            )
            bookChapterInfo.setChapter(chapter)
            // The fill order is comments and watermark, then battery data, then first-chapter
            // data.
            updateBookChapterInfo(downloadUtils, bookChapterInfo, textOpenInfo)
            configBatteryData(bookChapterInfo)
            configFirstChapterData(bookChapterInfo, textOpenInfo, downloadUtils)
            return bookChapterInfo
        }

        @WorkerThread
        internal suspend fun loadChapterInfo(
            chapterDownloadUtil: ChapterDownloader?,
            chapterIndex: Int,
            textOpenInfo: ReadPageState?,
            novelReadPara: ChargeOptions?
        ): BookChapterInfo? {
            // The chapter is built on the IO dispatcher; a null result ends the call.
            if (chapterDownloadUtil == null || textOpenInfo == null) return null

            val bookChapterInfo = withContext(
                Dispatchers.IO,
                TextViewerViewModelCompanionLoadChapterInfoBookChapterInfoClosure(
                    chapterDownloadUtil,
                    chapterIndex,
                    textOpenInfo,
                    novelReadPara
                )
            ) ?: return null

            // Unlike loadCacheChapter, this path adds no battery data.
            updateBookChapterInfo(chapterDownloadUtil, bookChapterInfo, textOpenInfo)
            configFirstChapterData(bookChapterInfo, textOpenInfo, chapterDownloadUtil)
            return bookChapterInfo
        }

        /**
         * Sends the start and current chapter indexes, but the save path is keyed only on BookId,
         * ChapterId and account, matching readAuthorWordCache. The response is saved with
         * forceSave, and the charge info time is set from the saved file's last-modified time.
         */
        @WorkerThread
        fun requestAuthorWord(
            bookChapterInfo: BookChapterInfo,
            startChapterIndex: Int,
            cacheTime: Long
        ): ProtocolData.Response_30010? {
            val writer = NetWriter()
            writer.append("BookId", bookChapterInfo.bookId)
            val chapterId = bookChapterInfo.getChapterId()
            writer.append("ChapterId", chapterId)
            writer.append("StartReadingChapterIndex", startChapterIndex)
            writer.append("CurrentChapterIndex", bookChapterInfo.chapterIndex)
            val values = ContentValues()
            values.put("BookId", bookChapterInfo.bookId)
            values.put("ChapterId", chapterId)
            val userInfo = SessionManager.current
            values.put("account", if (userInfo == null) "" else userInfo.getAccount())
            val url = writer.url(30010)
            val ndDataPath = DataCacheUtil.getNdDataPath(30010, null, values, ProtocolData.Response_30010::class.java)
            val builder = HttpRequestFactory.create<ProtocolData.Response_30010>(HttpHelper)
            builder.dataClass = ProtocolData.Response_30010::class.java
            builder.sync = true
            builder.tag = 30010
            val builder1 = builder.setTimeoutMillis(cacheTime)
            builder1.url = url
            builder1.filePath = ndDataPath
            builder1.forceSave = true
            val response = builder1.get()
            if (response?.tagChargeInfo != null) {
                response.tagChargeInfo.updateActivityLocalTime(File(ndDataPath).lastModified())
            }
            return response
        }

        /**
         * Suspends until the IO closure returns the network author word.
         */
        @WorkerThread
        suspend fun loadOnLineAuthorWord(
            bookChapterInfo: BookChapterInfo,
            startChapterIndex: Int
        ): ProtocolData.Response_30010? {
            return withContext(
                Dispatchers.IO,
                TextViewerViewModelCompanionLoadOnLineAuthorWordClosure2(bookChapterInfo, startChapterIndex)
            )
        }

        /**
         * The quick variant used by configBookChapterInfo when the cache is missing or invalid.
         */
        @WorkerThread
        suspend fun loadOnLineAuthorWordQuick(
            bookChapterInfo: BookChapterInfo,
            startChapterIndex: Int
        ): ProtocolData.Response_30010? {
            return withContext(
                Dispatchers.IO,
                TextViewerViewModelCompanionLoadOnLineAuthorWordQuickClosure2(bookChapterInfo, startChapterIndex)
            )
        }

        /**
         * 将作者的话写入章节信息，内容与已有数据相同时返回 false
         */
        @JvmStatic
        @WorkerThread
        fun configAuthorWord(
            bookChapterInfo: BookChapterInfo,
            response_30010: ProtocolData.Response_30010,
            fromOnLine: Boolean
        ): Boolean {
            // The JSON hash of the response is compared with getGoodsType(), which holds the hash
            // stored by an earlier setGoodsInfo.
            val cacheHash = bookChapterInfo.getGoodsType()
            val hashCode = JSON.toJSONString(response_30010).hashCode()
            val sameData = hashCode == cacheHash
            if (debugEnabled) {
                JSON.toJSONString(response_30010)
            }
            // Returning early leaves the chapter's author info, tags and goods exactly as they
            // were.
            if (sameData) return false

            val authorComment = response_30010.authorComment
            val authorInfo: ChapterEndInfo.AuthorInfo2?
            if (authorComment != null && (!StringUtils.isEmpty(authorComment.comment) || !StringUtils.isEmpty(authorComment.recommendWord))) {
                val title = ResourceExtractor.getString(R.string.read_author_title)
                authorInfo = ChapterEndInfo.AuthorInfo2()
                authorInfo.title = title
                authorInfo.content = authorComment.comment
                authorInfo.recommendText = authorComment.recommendWord
                authorInfo.recommendLinkTag = authorComment.reLinkWord
                authorInfo.recommendLinkUrl = authorComment.reLink
                authorInfo.authorName = authorComment.name
                authorInfo.headUrl = authorComment.imgUrl
                val recBook = authorComment.recBook
                if (recBook != null) {
                    val recBookInfo = ChapterEndInfo.RecBookInfo()
                    authorInfo.bookInfo = recBookInfo
                    recBookInfo.href = recBook.actionUrl
                    recBookInfo.coverUrl = recBook.coverImg
                    recBookInfo.bookName = recBook.bookName
                    recBookInfo.rating = recBook.star
                }
            } else {
                authorInfo = null
            }

            // The vip tag, if any, comes first, then one tag per foot link with an empty icon.
            // Example: vip plus two links gives three tags.
            val list = ArrayList<ChapterEndInfo.TagInfo2>()
            val vip = response_30010.vip
            if (vip != null) {
                val tag = ChapterEndInfo.TagInfo2()
                tag.title = vip.title
                tag.iconUrl = vip.icon
                tag.href = vip.url
                list.add(tag)
            }

            val footLinks = response_30010.footLinks
            if (footLinks != null) {
                for (link in footLinks) {
                    val tag = ChapterEndInfo.TagInfo2()
                    tag.title = link.title
                    tag.iconUrl = ""
                    tag.href = link.actionUrl
                    list.add(tag)
                }
            }

            // Overwrites all three fields, so a response without an author comment clears any
            // earlier author info.
            bookChapterInfo.authorInfo = authorInfo
            bookChapterInfo.adItems = list
            bookChapterInfo.shopGoodsInfo = response_30010.shopGoodsInfo
            bookChapterInfo.setNewResponseUpdate(true)
            // Stores the new hash with the response, so the same response applied again is
            // rejected by the check above.
            bookChapterInfo.setGoodsInfo(response_30010, hashCode, fromOnLine)
            return true
        }
    }
}
