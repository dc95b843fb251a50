/*
 * Drives a welfare page by turning protocol responses into typed list rows and LiveData updates.
 * loadPageData fetches protocol 5300 and buildPageItems maps its modules to WelfareData rows,
 * posted together with the response as a PageState. Sign-in work goes through 5302
 * (requestReward), 5303 (refreshMakeUpData) and 5305 (refreshHeaderData), and only the latter two
 * reuse the cached page. signId and watchVideoAction are filled in while the page loads and are
 * read by later sign requests, so the page should load first. Pay and ad flows store a Runnable in
 * pendingAction, which adHandler runs once when the ad-reward message arrives; otherwise the page
 * reloads.
 */
package com.tormelin.welfare.viewmodel

import android.app.Activity
import android.app.Application
import android.os.Message
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.CrashReporter
import app.reader.widget.BookListItem
import app.util.ActionDispatcher
import app.util.core.ErrorLogger
import com.tormelin.ActivityUtils
import com.tormelin.UrlFactory
import com.tormelin.activity_center.HttpHelperFactory
import com.tormelin.advertise.AdvertiseActionHandler
import com.tormelin.advertise.AdvertiseInfo
import com.tormelin.bookread.text.advertise.AdManager
import com.tormelin.extend.HttpHelper
import com.tormelin.frame.pay.PayManager
import com.tormelin.mainutil.ActivityMonitor
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.ProtocolData.Response_5300
import com.tormelin.netprotocol.ProtocolData.Response_5301
import com.tormelin.netprotocol.ProtocolData.Response_5302
import com.tormelin.netprotocol.ProtocolData.Response_5303
import com.tormelin.netprotocol.ProtocolData.Response_5305
import com.tormelin.netprotocol.data.GameTaskInfoVo
import com.tormelin.netprotocol.data.SuspensionTaskVo
import com.tormelin.netprotocol.data.TaskVo
import com.tormelin.netprotocol.data.WelfareFullSignRewardInfoVo
import com.tormelin.netprotocol.data.WelfareModuleVo
import com.tormelin.netprotocol.data.WelfarePageHeaderVo
import com.tormelin.netprotocol.data.WelfarePageVo
import com.tormelin.netprotocol.data.WelfareSignGetRewardDataVo
import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.viewmodel.AbsViewModel
import com.tormelin.welfare.WelfareHelper
import com.tormelin.welfare.WelfareTaskInfo
import com.tormelin.welfare.dialog.TaskDialogData
import com.tormelin.welfare.dialog.TaskStepResultDialog
import com.tormelin.zone.ndaction.NdActionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import popupdata.WelfareSignInfo
import model.WelfareData
import java.lang.ref.WeakReference

/**
 * A null Application fails here at construction through the !! operator, before AbsViewModel sees
 * it.
 */
class WelfareViewModel(app: Application?) : AbsViewModel(app!!) {

    internal val httpHelper = HttpHelperFactory.create(HttpHelper.Companion)

    /**
     * Starts at 0, is assigned in this class only from the sign module in buildPageItems, and is
     * sent as the signId parameter of the 5302 and 5303 requests.
     */
    var signId = 0

    val sensorsDataLive: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    /**
     * 请求页面数据(5300)
     */
    val pageDataLive: MutableLiveData<PageState> by lazy { MutableLiveData() }

    /**
     * 额外礼包
     */
    val extRewardLive: MutableLiveData<WelfareSignGetRewardDataVo> by lazy { MutableLiveData() }

    /**
     * 签到礼包
     */
    val signRewardLive: MutableLiveData<WelfareSignGetRewardDataVo> by lazy { MutableLiveData() }

    /**
     * 补签礼包
     */
    val makeUpRewardLive: MutableLiveData<WelfareSignGetRewardDataVo> by lazy {
        MutableLiveData()
    }

    /**
     * 请求签到检查数据(5302)
     */
    val signCheckLive: MutableLiveData<Response_5302> by lazy { MutableLiveData() }

    /**
     * 签到列表数据
     */
    val signRewardListLive: MutableLiveData<java.util.ArrayList<WelfareSignRewardInfoVo>> by lazy {
        MutableLiveData<java.util.ArrayList<WelfareSignRewardInfoVo>>()
    }
    /**
     * 签到数据
     */
    val signInfoLive: MutableLiveData<WelfareSignInfo> by lazy { MutableLiveData<WelfareSignInfo>() }

    /**
     * 头部数据
     */
    val headerLive: MutableLiveData<WelfarePageHeaderVo> by lazy { MutableLiveData<WelfarePageHeaderVo>() }

    /**
     * 领取任务结果
     */
    val taskResultLive: MutableLiveData<TaskStepResultDialog.TaskResultWrapper> by lazy { MutableLiveData<TaskStepResultDialog.TaskResultWrapper>() }

    /**
     * 任务弹框数据
     */
    val dialogLive: MutableLiveData<TaskDialogData> by lazy { MutableLiveData<TaskDialogData>() }

    // 充值后延时刷新的任务
    var refreshJob: Job? = null

    /**
     * When false, buildPageItems folds the extra tasks of each non-100 task module into one
     * collapsed row.
     */
    var showAllTasks = false

    /**
     * 看视频任务的ndaction
     */
    var watchVideoAction: String? = ""

    fun setShowAllTasksFlag(t: Boolean) {
        showAllTasks = t
    }

    /**
     * PayManager's listener, the pending-action lambdas and adHandler all reach the view model
     * through this reference.
     */
    val weakSelf = WeakReference(this)


    /**
     * Pairs the raw 5300 response with its built rows; items stays null when the request failed or
     * row building threw, while response still lets observers see the failure.
     */
    class PageState(
        val response: Response_5300? = null,
        val items: java.util.ArrayList<WelfareData>? = null
    )

    /**
     * Refreshes user info when the cached money or giftMoney differs from the header's coin or
     * gift, or when no cached user exists; a null header does nothing.
     */
    internal fun syncCoinBalance(data: WelfarePageHeaderVo?) {
        data ?: return
        ActivityMonitor.getUserInfo()?.let {
            val resCoin = it.money
            val resGift = it.giftMoney
            if (resCoin != data.coin || resGift != data.gift) {
                ActivityMonitor.refreshUserInfo()
            }
        } ?: ActivityMonitor.refreshUserInfo()
    }

    internal fun loadPageData(isReload: Boolean = false) {
        val api = UrlFactory.buildUrl(5300)
        // boolState goes true only for reloads but is reset to false after get returns, whichever
        // kind of load this was.
        if (isReload) {
            boolState.postValue(true)
        }
        val weakCurrVM = WeakReference(this)

        viewModelScope.launch(SupervisorJob() + Dispatchers.Main) {
            // 1) 创建request对象
            val b = httpHelper.builder<Response_5300>()
            val protocolId = 5300
            b.dataClass = Response_5300::class.java as Class<Nothing>?
            b.tag = protocolId
            val timeoutBuilder = b.setTimeoutMillis(5000L)
            timeoutBuilder.url = api
            timeoutBuilder.listener = LoadPageTimeCallback(weakCurrVM)
            // get() below returns the parsed Response_5300 or null, and the rest of the block
            // reads that value directly.
            timeoutBuilder.sync = true

            // 2）执行网络请求
            val dataResult = timeoutBuilder.get()
            boolState.postValue(false)
            // 处理dataResult
            var items: java.util.ArrayList<WelfareData>? = null
            // A resultState of 10000 counts as success; only then are watchVideoAction, the coin
            // balance and the rows updated.
            if (dataResult != null && dataResult.resultState == 10000) {
                val data = dataResult.data
                watchVideoAction = data?.watchVideoTaskNdaction
                syncCoinBalance(data?.header)
                // A failure while building rows is logged and reported, and the page is still
                // posted with null items instead of crashing the coroutine.
                items = try {
                    buildPageItems(data)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                    CrashReporter.reportException(e)
                    null
                }
            }
            pageDataLive.postValue(PageState(dataResult, items))
        }
    }

    /**
     * Walks the modules in order: 6102 gives a sign row of type 2, 100 and 6103 give task rows,
     * 6201 and 6202 give book rows, 6104 gives a banner row of type 3, and other module types add
     * nothing. Null data yields an empty list.
     */
    internal fun buildPageItems(data: WelfarePageVo?): ArrayList<WelfareData> {
        val items = java.util.ArrayList<WelfareData>()
        data ?: return items
        // 任务标题只添加一次
        var hasTaskTitle = false
        data.modules?.forEach { module ->
            when (module.moduleType) {
                6102 -> {
                    module.signInfo?.let { centerSignInfo ->
                        val signItem = WelfareData()
                        signItem.type = 2
                        signItem.signInfo = WelfareSignInfo(centerSignInfo).apply {
                            text = data.watchVideoTaskNdaction
                        }
                        // 记录签到ID
                        signId = module.signInfo.signId
                        // Posted once for each sign module that carries signInfo.
                        sensorsDataLive.postValue(module.sensorsData)
                        signItem.module = module
                        items.add(signItem)
                    }
                }

                // A single type 4 title row goes before the first task module only, however many
                // task modules follow.
                100, 6103 -> {
                    if (!hasTaskTitle) {
                        items.add(WelfareData().apply { type = 4 })
                        hasTaskTitle = true
                    }
                    val taskViewList = java.util.ArrayList<WelfareData>()
                    module.tasks?.forEach { task ->
                        val taskItem = taskItem(module, task)
                        if (null != taskItem) {
                            taskViewList.add(taskItem)
                        }
                    }
                    val taskCount = taskViewList.size
                    // 隐藏任务项
                    if (!showAllTasks && taskCount >= module.num && module.moduleType != 100) {
                        // 显示的原任务项
                        items.addAll(taskViewList.subList(0, module.num))
                        // 隐藏的任务项
                        taskViewList.subList(module.num, taskViewList.size)
                            .takeIf { it.isNotEmpty() }?.let {
                            items.add(
                                WelfareData().apply {
                                    type = 5
                                    subItems = it
                                    this.module = module
                                })
                        }
                    } else {
                        items.addAll(taskViewList)
                    }
                }

                // Null or empty book results are dropped, so a book module with no books adds no
                // rows.
                6201, 6202 -> {
                    bookListItems(
                        java.util.ArrayList(),
                        module.bookListViewDto
                    )?.takeIf {
                        it.isNotEmpty()
                    }?.let {
                        items.addAll(it)
                    }
                }

                6104 -> {
                    items.add(
                        WelfareData().apply {
                            type = 3
                            banners = module.banners
                            this.module = module
                        }
                    )
                }
            }
        }
        return items
    }

    /**
     * Returns null without touching items when the DTO is null. Otherwise addBookListItems fills
     * items and each one is wrapped with viewType OR 0x1000000. For example, viewType 3 becomes
     * 0x1000003. The set bit keeps these types from equal to any of the small row constants 1 to
     * 15.
     */
    fun bookListItems(
        items: java.util.ArrayList<BookListItem>,
        bookListViewDto: ProtocolData.BookListViewDto?
    ): List<WelfareData>? {
        BookListItem.addBookListItems(items, bookListViewDto ?: return null, false, false)
        return items.map {
            WelfareData().apply {
                bookListItem = it
                type = it.viewType or 0x1000000
            }
        }
    }

    /**
     * A task with taskStatus 2 always maps to type 15, whatever its style. Otherwise the style
     * picks the type (for example, style 4 gives 11), and unknown styles fall back to 1. A null
     * task gives no row.
     */
    fun taskItem(module: WelfareModuleVo, task: TaskVo?): WelfareData? {
        task ?: return null
        val type = if (task.taskStatus == 2) {
            15
        } else {
            when (task.taskStyleType) {
                2 -> 12
                4 -> 11
                5 -> 14
                6, 7 -> 13
                else -> 1
            }
        }
        return WelfareData(type, task, module)
    }

    fun reloadPageData() {
        loadPageData(true)
    }

    /**
     * Returns 0 until a page response with data has been posted.
     */
    fun getWelfareGift(): Int {
        return pageDataLive.value?.response?.data?.welfareGift ?: 0
    }

    /**
     * Fetches 5305. On success with a header, it patches the header of the cached page response in
     * place and posts the header alone. Any failure is ignored silently.
     */
    fun refreshHeaderData() {
        viewModelScope.launch(SupervisorJob() + Dispatchers.Main) {
            val builder = NetWriter()
            val url = builder.url(5305)

            // 1) 创建request对象
            val b = httpHelper.builder<Response_5305>()
            b.dataClass = Response_5305::class.java as Class<Nothing>?
            b.tag = 5305
            b.url = url
            b.sync = true

            // 2）执行网络请求
            val data = b.get()
            data ?: return@launch
            if (data.resultState != 10000) {
                return@launch
            }

            val header = data.header ?: return@launch
            pageDataLive.value?.response?.data?.updateHeader(data)
            headerLive.postValue(header)
        }
    }

    /**
     * No runnable is passed, so payAndShowAd clears pendingAction and an ad reward then reloads
     * the whole page.
     */
    fun payForAction(view: View, ndaction: String) {
        payAndShowAd(view, ndaction)
    }

    /**
     * 充值后更新补签额外礼包状态
     */
    internal fun refreshMakeUpData() {
        // signId is read here, when the URL is built, not when the coroutine later runs.
        val builder = NetWriter().apply {
            append("signId", signId)
        }
        val url = builder.url(5303)

        viewModelScope.launch(SupervisorJob() + Dispatchers.Main) {

            // 1) 创建request对象
            val b = httpHelper.builder<Response_5303>()
            b.dataClass = Response_5303::class.java as Class<Nothing>?
            b.tag = 5303
            b.url = url
            b.sync = true

            // 2）执行网络请求
            val dataResult = b.get()

            if (dataResult != null && dataResult.resultState == 10000) {
                dataResult.extRewardData?.run {
                    // hasGet means the extra reward has already been claimed. The code re-checks
                    // signing with checkType 1 and stops the post-recharge polling, so the
                    // remaining delayed refreshes never fire.
                    if (hasGet) {
                        // 已领取，重新请求5302
                        requestReward(1, false)
                        cancelRefreshJob()
                    }
                    extRewardLive.postValue(dataResult.extRewardData)
                    //  刷新补签额外奖励的状态
                    pageDataLive.value?.items?.filter { it.type == 2 }
                        ?.let { items ->
                            items.forEach {
                                it.signInfo?.signInfo?.signGetReward = dataResult.extRewardData
                            }
                        }
                }
            }
        }
    }

    /**
     * A null or already finished job is left alone.
     */
    fun cancelRefreshJob() {
        refreshJob?.takeIf { it.isActive }?.cancel()
    }

    fun handleFullSignReward(vo: WelfareFullSignRewardInfoVo) {
        val makeupRewardDataVo = WelfareHelper.convertFullSignReward(vo)
        signRewardLive.postValue(makeupRewardDataVo)
    }

    fun postMakeUpReward(vo: WelfareSignGetRewardDataVo?) {
        vo?.let { makeUpRewardLive.postValue(it) }
    }

    /**
     * Any earlier polling job is cancelled first. The delays run one after another, so refreshes
     * fire about 2 s, 5 s and 10 s after the call. Each refreshMakeUpData starts its own
     * coroutine, so the loop does not wait for responses.
     */
    fun refreshSignDataAfterRecharge() {
        refreshJob?.takeIf { it.isActive }?.cancel()
        // 延时多次刷新补签数据
        refreshJob = viewModelScope.launch(SupervisorJob() + Dispatchers.Default) {
            val takeTime = arrayOf(2000L, 3000L, 5000L)
            takeTime.forEach { delayMillis ->
                delay(delayMillis)
                refreshMakeUpData()
            }
        }
    }

    fun requestRewardWithPopup() {
        requestReward(0, true)
    }

    /**
     * signCheckLive is posted for any non-zero checkType or when a dialog is wanted. A plain
     * checkType 0 call skips it but still updates the sign info and the header.
     * requestRewardWithPopup (0, true) posts, and the follow-up from refreshMakeUpData (1, false)
     * also posts.
     */
    fun requestReward(checkType: Int, isShowDialog: Boolean = false) {
        viewModelScope.launch(SupervisorJob() + Dispatchers.Main) {
            val response = requestSignCheck(checkType) ?: return@launch
            if (response.resultState != 10000) {
                return@launch
            }

            if (checkType != 0 || isShowDialog) {
                signCheckLive.postValue(response)
            }

            response.welfareCenterSignInfo?.let {
                val sign = WelfareSignInfo(it)
                // Copies watchVideoAction from the last page load, so it is empty until
                // loadPageData has succeeded.
                sign.text = watchVideoAction
                sign.rewards = response.checkInRewardList
                signInfoLive.postValue(sign)
            }
            refreshHeaderData()
        }
    }

    /**
     * Sends the current signId and checkType and returns whatever get() yields, which may be null.
     * The caller checks resultState.
     */
    internal fun requestSignCheck(checkType: Int): Response_5302? {
        val builder = NetWriter().apply {
            append("signId", signId)
            append("checkType", checkType)
        }
        val url = builder.url(5302)

        // 1) 创建request对象
        val b = httpHelper.builder<Response_5302>()
        b.dataClass = Response_5302::class.java as Class<Nothing>?
        b.tag = 5302
        b.url = url
        b.sync = true

        // 2）执行网络请求
        return b.get()
    }

    /**
     * Sends the constant 30017 as signId rather than the signId field.
     */
    internal suspend fun fetchSignData(): Response_5301 {
        val signIds = 30017
        val api = NetWriter().apply {
            append("signId", signIds)
        }.url(5301)

        // 1) 创建request对象
        val b = httpHelper.builder<Response_5301>()
        b.dataClass = Response_5301::class.java as Class<Nothing>?
        b.tag = 5301
        b.url = api
        b.sync = true

        // 2）执行网络请求
        val data = b.get()
        // Callers never get null: a failed or non-10000 response is replaced by an empty
        // Response_5301 from ProtocolData.
        return if (data != null && data.resultState == 10000) data
        else ProtocolData.getInstance().Response_5301()
    }

    /**
     * 广告处理完成后要执行的动作
     */
    var pendingAction: Runnable? = null

    /**
     * A null or empty ndaction returns before the pay listener, pendingAction or dispatch are
     * touched. A pay result starts refreshSignDataAfterRecharge through weakSelf, so it does
     * nothing once the reference is gone.
     */
    fun payAndShowAd(view: View, ndaction: String?, runnable: Runnable? = null) {
        ndaction.takeIf { !it.isNullOrEmpty() } ?: return
        PayManager.setListener(object : PayManager.PayListener {
            override fun onLaunch() {
            }

            override fun onSuccess() {
            }

            override fun onPayResult2(result: PayManager.PayResult?) {
                onSuccess()
                val weakCurrVM = weakSelf.get()
                weakCurrVM?.refreshSignDataAfterRecharge()
            }
        })
        // Any earlier pending action is overwritten, so only the latest one runs when message WHAT_AD_REWARD
        // arrives.
        pendingAction = runnable
        ActivityUtils.getActivity(view).let { ad ->
            ActionDispatcher.executeWithCallback(ad, ndaction, adHandler)
        }
    }

    /**
     * 执行动作后刷新补签数据
     */
    fun payAndRefreshSign(view: View, ndaction: String?) {
        // The pending action refreshes make-up data once, when the ad-reward message arrives.
        payAndShowAd(
            view,
            ndaction
        ) { weakSelf.get()?.refreshMakeUpData() }
    }

    /**
     * 领取游戏任务奖励
     */
    fun claimGameTask(task: TaskVo?, gameTask: GameTaskInfoVo?) {
        // Only a game task whose own status is 1 is claimed, and its appGameId is sent as
        // taskId3Part.
        gameTask ?: return
        task ?: return

        if (gameTask.taskStatus != 1) {
            return
        }
        requestTaskReward(task.taskId, task.taskType, 0, gameTask.appGameId)
    }

    /**
     * 领取悬浮任务奖励
     */
    fun claimSuspensionTask(task: SuspensionTaskVo?) {
        task ?: return

        // Only status 1 is claimable, and gameId is sent as taskId3Part.
        if (task.taskStatus != 1) {
            return
        }
        requestTaskReward(task.taskId, task.taskType, 0, task.gameId)
    }

    /**
     * 执行动作后领取任务奖励
     *
     * @param view         底层需要通过view找到Activity
     */
    fun payAndRequestReward(view: View, ndaction: String?, taskId: Int, taskType: Int, taskRealType: Int = 0, taskId3Part: Long? = null) {
        // The reward request does not run now: it waits in pendingAction until adHandler receives
        // the ad-reward message, and a later payAndShowAd call replaces it.
        ndaction.takeIf { !it.isNullOrEmpty() } ?: return
        payAndShowAd(
            view,
            ndaction
        ) {
            weakSelf.get()?.requestTaskReward(
                taskId,
                taskType,
                taskRealType,
                taskId3Part
            )
        }
    }

    /**
     * 领取没有跳转动作的可领取任务
     */
    fun claimTask(task: TaskVo?) {
        task ?: return

        // Only tasks with status 1 and no button action are claimed directly.
        if (!task.btnNdaction.isNullOrEmpty() || task.taskStatus != 1) {
            return
        }

        requestTaskReward(task.taskId, task.taskType, 0)
    }

    fun completeBrowseTask(
        activity: Activity,
        isSucc: Boolean,
        taskInfo: TaskVo
    ) {
        // On failure, a third-page browse task with positive guideSeconds gets a task dialog.
        // Every other failure reloads the page with the loading flag.
        if (!isSucc) {
            if (taskInfo.isBrowseThirdPageTask()) {
                if (taskInfo.guideSeconds > 0) {
                    dialogLive.postValue(TaskDialogData.createTaskItem(taskInfo, false))
                    return
                }
            }

            loadPageData(true)
            return
        }

        // Success is handled by a closure that gets both a weak reference and this view model.
        val weakCurrVM = WeakReference(this)
        viewModelScope.launch(
            SupervisorJob() + Dispatchers.Main,
            block = WelfareViewModelBrowseTaskCompleteClosure(weakCurrVM, taskInfo, this)
        )
    }

    fun requestBrowseResult(
        activity: Activity,
        isSucc: Boolean,
        welfareTaskInfo: WelfareTaskInfo
    ) {
        // Unlike completeBrowseTask, a failure without guide seconds still launches the closure,
        // with isSucc false.
        if (!isSucc) {
            if (welfareTaskInfo.guideSeconds > 0) {
                dialogLive.postValue(TaskDialogData.createBrowseTask(welfareTaskInfo, false))
                return
            }
        }

        val weakCurrVM = WeakReference(this)
        viewModelScope.launch(
            SupervisorJob() + Dispatchers.Main,
            block = WelfareViewModelRequestBrowseResultClosure(weakCurrVM, welfareTaskInfo, isSucc, this)
        )
    }

    /**
     * Reports the browse time under a fixed event id through CrashReporter.
     */
    internal fun reportBrowse(time: Long) {
        CrashReporter.reportEvent(30000019L, time)
    }

    /**
     * 请求任务完成，领取奖励的协程
     */
    fun requestTaskReward(taskId: Int, taskType: Int, taskRealType : Int = 0, taskId3Part: Long? = null) {
        // Each call starts an independent coroutine, so repeated taps send repeated reward
        // requests.
        viewModelScope.launch(
            SupervisorJob() + Dispatchers.Main,
            block = WelfareViewModelRequestTaskRewardDataClosure(taskId, taskType, taskRealType, taskId3Part, this)
        )
    }

    /**
     * PayManager listeners are cleared before the base cleanup, so a late pay result cannot reach
     * this cleared view model.
     */
    override fun onCleared() {
        PayManager.clearListeners()
        super.onCleared()
    }

    /**
     * Passed to ActionDispatcher with every pay or ad action. onAdReward notifies AdManager, and
     * handleMessage consumes pendingAction.
     */
    private val adHandler: AdvertiseActionHandler = object : AdvertiseActionHandler() {
        override fun onAdReward(advertiseInfo: AdvertiseInfo?) {
            super.onAdReward(advertiseInfo)
            AdManager.onRewardReceived()
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                NdActionHandler.WHAT_AD_REWARD -> {
                    // 有待执行的动作时执行它，否则重新加载页面
                    pendingAction?.run {
                        this.run()
                        pendingAction = null
                        return
                    }

                    // Without a pending action, an ad reward reloads the page so task states
                    // update.
                    weakSelf.get()?.loadPageData(true)
                }
            }
        }
    }
}
