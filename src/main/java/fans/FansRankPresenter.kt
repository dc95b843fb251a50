/*
 * Loads one book's fans leaderboard page by page and turns each response into adapter rows for
 * FansContract.FansView. updateFans builds the request from bookId, pageIndex and pageSize, and
 * the callback advances pageIndex only after a response it accepts. On page one, the first three
 * fans become a single header row and the current user's info is shown. A weakly held listener
 * reports request timing to CrashReporter at most once per presenter.
 */
package fans

import analytics.CrashReporter
import app.http.TimeListener
import app.mvp.BaseModel
import app.mvp.BasePresenter
import com.tormelin.HttpRequestFactory
import com.tormelin.extend.HttpCallback
import com.tormelin.extend.HttpHelper
import com.tormelin.mvp.fans.FansContract
import com.tormelin.mvp.fans.data.FansRankAdapterData
import com.tormelin.netprotocol.ProtocolData.FansRankModel
import com.tormelin.netprotocol.netreader.NetWriter

/**
 * 粉丝排行榜
 */
 class FansRankPresenter(fansView: FansContract.FansView?) : BasePresenter<FansContract.FansView, BaseModel>(fansView), FansContract.FansPresenter {
    /** 分页获取粉丝列表 从1开始 **/
     var pageIndex = 1
    /** 每页请求数据的数量 **/
     val pageSize = 20
    /** 是否已上报请求耗时（只上报一次）**/
    private var requestInFlight = false

    override fun createModel(): BaseModel? {
        return null
    }

    val rankFooter: FansContract.FansModel?
        get() = null

    override fun updateFans(isRefresh: Boolean, bookId: Long) {

        // A non-positive bookId sends no request, so the view gets no callback at all.
        if (bookId <= 0){
            return
        }

        // Without a refresh, pageIndex keeps the value left by the last accepted response, which
        // is the next page.
        if (isRefresh) { // 若是刷新
            pageIndex = 1
        }

        var nw = NetWriter()
        nw.append("BookId", bookId)
        nw.append("Pi", pageIndex)
        nw.append("Ps", pageSize)

        // The same number is reused below as the request tag.
        val url = nw.url(400141)

        view?.dismissDialog()
        // The timing listener holds the presenter only weakly, so a pending request does not keep
        // it alive; if it has been collected, the report is skipped.
        val presenterRef = java.lang.ref.WeakReference(this@FansRankPresenter)
        HttpRequestFactory.create<FansRankModel>(HttpHelper).apply {
            dataClass = FansRankModel::class.java
            tag = 400141
            this.url = url
            forcePull = true
            listener = RequestTimeListener(presenterRef)
            callback = object : HttpCallback<FansRankModel>() {
                override fun onPulled(ndData: FansRankModel?) {
                    (view ?: return).hideWaiting()
                    ndData ?: return
                    // Only resultState 10000 builds rows and advances the page; any other state
                    // only calls showLoadMore, and pageIndex is unchanged.
                    if (ndData.resultState == 10000) {
                        val fansRankList = ndData.fansRank

                        // A short page is passed as false and a full page as true; for example, 12
                        // fans with pageSize 20 gives showEmptyState(false).
                        if (fansRankList.size < pageSize) { // 获取数据少于每页数量
                            view?.showEmptyState(false)
                        } else { // 获取数据不少于每页数量
                            view?.showEmptyState(true)
                        }
                        val data = ArrayList<FansRankAdapterData>()
                        // 第一页数据
                        if (pageIndex == 1) {
                            // 前三名
                            val topThree = fansRankList.subList(0,
                                if (fansRankList.size >= 3) 3 else fansRankList.size
                            )
                            val topData = FansRankAdapterData(null, topThree)

                            data.add(topData)

                            // 当前用户信息数据
                            ndData.currentUserFans?.let {
                                view?.showUserInfo(
                                    it, ndData.rewardNdaction, ndData.aboutFansRankUrl
                                )
                            }

                            // 剩余排行榜列表数据
                            if (fansRankList.size > 3) {
                                val count = fansRankList.size
                                // Rows for the rest of page one start at index 3, so no fan
                                // appears both in the header and in the list.
                                for (i in 3 until count) {
                                    val item = FansRankAdapterData(fansRankList[i])
                                    data.add(item)
                                }
                            }
                        } else {
                            if (fansRankList.size > 0) { // 不为第一页的数据
                                val count = fansRankList.size

                                for (i in 0 until count) {
                                    val item = FansRankAdapterData(fansRankList[i])

                                    data.add(item)
                                }
                            }
                        }

                        // The page advances only here, after a successful parse, so a failed or
                        // rejected request is retried with the same page.
                        pageIndex++
                        view?.showRank(
                            isRefresh, data, ndData.currentUserFans?.rank?: 0
                        )
                    } else {
                        view?.showLoadMore(isRefresh)
                    }
                }

                // Errors leave pageIndex untouched and call showLoadMore with the same refresh
                // flag that the request used.
                override fun onError(errorCode: Int, error: Throwable?) {
                    view?.hideWaiting()
                    view?.showErrorMessage(errorCode)
                    view?.showLoadMore(isRefresh)
                }
            }
        }.get()
    }

    /**
     * 粉丝排行榜接口请求耗时上报（只上报一次）
     */
    private fun reportRequestTime(bookId: Long) {
        // The flag is never reset, so only the first successful-time callback per presenter
        // reaches CrashReporter.
        if (requestInFlight) return
        requestInFlight = true
        CrashReporter.report(60000014L, bookId)
    }

    private class RequestTimeListener(private val presenterRef: java.lang.ref.WeakReference<FansRankPresenter>) : TimeListener {
        override fun onRequestSuccessTime(bookId: Long) {
            presenterRef.get()?.reportRequestTime(bookId)
        }
        override fun onRequestTime(bookId: Long) {}
    }
}
