/*
 * Runs the book detail page: it tracks the book being shown, a list of related books, and at most
 * one in-flight detail request per book, keyed by the book entry. showBookDetail or showBookInfo
 * sets the current book, and loadCurrentDetail then uses the cached detail or starts a request.
 * Request results come back through applyDetailResult or handleDetailError, which clear the
 * pending entry and update the list entries and the view. updateBookInfo prefetches the details of
 * the two neighbouring books. addNewComment and updateComment send comment requests and, on
 * success, broadcast a bundle on "input_event" that restoreState can apply to the local comment
 * section. onCreate registers for events; onDestroy cancels every pending request before
 * unregistering.
 */
package com.tormelin.bookdetail

import analytics.CrashReporter
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import com.tormelin.EventRegistry
import com.tormelin.R
import com.tormelin.bookdetail.adapter.BookDetailListAdapter
import com.tormelin.bookdetail.adapter.DetailItem
import com.tormelin.bookdetail.data.BookDetailData
import com.tormelin.bookread.text.CommentActivity
import com.tormelin.comment.CommentListActivity
import com.tormelin.common.CallbackRegistry
import com.tormelin.HttpRequestFactory
import com.tormelin.extend.HttpCallback
import com.tormelin.extend.HttpHelper
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.CommentReplyItem
import com.tormelin.netprotocol.data.DetailCommentDto
import com.tormelin.netprotocol.data.DetailCommentInfoDto
import com.tormelin.netprotocol.netreader.NetWriter
import book.comment.CommentPresenterImpl
import bookdetail.BookDetailCallback
import bookdetail.BookDetailPageView
import bookdetail.BookDetailView
import app.http.DataRequest
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.mvp.BaseModel
import app.mvp.BasePresenter
import app.util.ResourceExtractor
import app.session.model.SessionManager
import app.text2.StringUtils

/**
 * The view may be null at any time, so every view call goes through view?. Request callbacks get
 * the presenter only through a WeakReference.
 */
class BookDetailPresenterImpl(view: BookDetailPageView?) :
    BasePresenter<BookDetailPageView, BaseModel>(view),
    BookDetailView, EventRegistry.EventListener2 {
    /**
     * Book the page currently shows. Detail loads, list swaps, comment edits and refreshes all act
     * on this entry, and most methods return early while it is null.
     */
    private var currentBook: BookDetailData? = null
    /**
     * Last recommendation-list response. Its skipBooks value goes into the next list request.
     * showBookDetail clears it so the value does not carry over to another book.
     */
    private var bookListResponse: ProtocolData.Response150? = null
    /**
     * Related books in page order. It is read by the coroutine launched in handleOnDetailResult
     * and by the neighbour wrap-around in updateBookInfo.
     */
    internal var bookList = ArrayList<BookDetailData>()
    /**
     * In-flight detail requests, one per book. Lookups rely on BookDetailData equality, and
     * requestDetail uses this map to refuse a second request for the same book.
     */
    private val pendingRequests: HashMap<BookDetailData, DataRequest<ProtocolData.Response148>> =
        HashMap<BookDetailData, DataRequest<ProtocolData.Response148>>()
    /**
     * Set after the first call to scheduleOnce so that later calls report nothing.
     */
    private var delayScheduled = false

    /**
     * Returns a new BookDetailNoOpCallback on each call.
     */
    override fun createModel(): BaseModel {
        return BookDetailNoOpCallback()
    }

    /**
     * Also returns a new BookDetailNoOpCallback, typed as BookDetailCallback.
     */
    fun createRouter(): BookDetailCallback {
        return BookDetailNoOpCallback()
    }

    override fun onCreate(bundle: Bundle?) {
        EventRegistry.register(this)
    }

    override fun onDestroy() {
        // Pending requests are cancelled before unregistering and before the base class tears
        // down.
        cancelAllRequests()
        EventRegistry.unregister(this)
        super.onDestroy()
    }

    private fun cancelAllRequests() {
        for (request in pendingRequests.values) {
            request.cancel()
        }
        pendingRequests.clear()
    }

    /**
     * Non-null only when the view is an AppCompatActivity. Otherwise every launch through this
     * property is skipped.
     */
    private val lifecycleScope: LifecycleCoroutineScope?
        get() {
            when (val activity = view) {
                is AppCompatActivity -> {
                    return activity.lifecycle.coroutineScope
                }
            }
            return null
        }

    /**
     * Runs the closure on Dispatchers.Default with the list and current book captured at call
     * time. It does nothing when there is no current book or no lifecycle scope.
     */
    override fun onMapChange() {
        val localList = bookList
        val localCurrent = currentBook ?: return
        lifecycleScope?.launch(
            SupervisorJob() + Dispatchers.Default,
            block = BookDetailPresenterImplOnMapChangeClosure(localList, localCurrent, this)
        )
    }

    /**
     * Needs a current book with a bookDefault and a view with a context. It then opens the comment
     * list for that book id, passing the id as a string.
     */
    override fun onLoadFailed() {
        val adapter = currentBook ?: return
        val book = adapter.bookDefault ?: return
        val bookId = book.bookId
        val v = view
        if (v != null && v.context != null) {
            CommentListActivity.start((view?.context as Activity?), bookId.toString())
        }
    }

    override fun showBookInfo(book: BookDetailData) {
        currentBook = book
        // indexOf returns -1 when the book is not in bookList, and that -1 is passed to the view
        // as is.
        view?.onChapterSelected(bookList.indexOf(book))
    }

    /**
     * A cached detailInfo is shown at once without a network call. Only a missing one triggers a
     * request.
     */
    private fun loadCurrentDetail() {
        val data = currentBook ?: return
        val detail = data.detailInfo
        if (detail != null) {
            handleOnDetailResult(detail)
        } else {
            requestDetail(data)
        }
    }

    /**
     * fromPrefetch and fromScroll are handed to BookDetailFetchCallback unchanged. A book whose
     * bookDefault is null is never requested.
     */
    private fun requestDetail(
        data: BookDetailData,
        fromPrefetch: Boolean = false,
        fromScroll: Boolean = false
    ) {
        // Deduplicates requests. A second call for a book that is still loading is dropped, even
        // if its flags differ.
        if (pendingRequests.containsKey(data)) {
            return
        }

        val book = data.bookDefault ?: return
        val writer = NetWriter()
        writer.append("bookId", book.bookId)
        val url = writer.url(148)

        val presenterRef = WeakReference(this)
        val builder = HttpRequestFactory.create<ProtocolData.Response148>(HttpHelper)
        builder.dataClass = ProtocolData.Response148::class.java
        builder.tag = 148
        builder.url = url
        builder.forcePull = true
        // Both the listener and the callback get the presenter only weakly.
        builder.listener = RequestTimeListener(presenterRef)
        builder.callback = BookDetailFetchCallback(presenterRef, data, fromScroll, fromPrefetch)
        // The call is stored so that cancelRequest and cancelAllRequests can cancel it later.
        putRequest(data, builder.getCall())
    }

    private fun putRequest(book: BookDetailData, request: DataRequest<ProtocolData.Response148>) {
        pendingRequests[book] = request
    }

    /**
     * Requests a replacement for one recommendation list (protocol 150). It is skipped until the
     * current book has detail, because schemeId, channelId and bookId come from that detail.
     */
    override fun setAdapter(data: DetailItem) {
        if (currentBook?.detailInfo == null) {
            return
        }
        view?.dismissDialog()
        val writer = NetWriter()
        val response = currentBook?.detailInfo
        writer.append("schemeId", response!!.schemeId)
        writer.append("channelId", response.channelId)
        writer.append("bookId", response.bookDetail.bookId)
        // listId is sent only when the list has a header.
        if (data.listView != null && data.listView!!.header != null) {
            writer.append("listId", data.listView!!.header!!.id)
        }
        // skipBooks from the previous list response is sent back with the new request.
        if (bookListResponse != null) {
            writer.append("skipBooks", bookListResponse!!.skipBooks)
        }
        val url = writer.url(150)

        // Both references are weak, wrapped in AtomicReference, so the callback holds neither the
        // presenter nor the list item strongly.
        val presenterRef = AtomicReference<WeakReference<BookDetailPresenterImpl>?>(WeakReference(this))
        val listRef = AtomicReference<WeakReference<DetailItem>?>(WeakReference(data))

        val builder = HttpRequestFactory.create<ProtocolData.Response150>(HttpHelper)
        builder.dataClass = ProtocolData.Response150::class.java
        builder.tag = 150
        builder.url = url
        builder.forcePull = true
        builder.callback = DetailPullCallback(presenterRef, listRef)
        builder.get()
    }

    fun onNothing() {
    }

    /**
     * Copies the given books into bookList rather than keeping the caller's list.
     */
    override fun showRecommendList(booklist: ArrayList<BookDetailData>) {
        bookList.clear()
        bookList.addAll(booklist)

        view?.showRelatedBooks(bookList)
    }

    /**
     * Prefetches detail for the books on either side of the given one. Lists with fewer than two
     * books, or a book not in the list, are ignored.
     */
    override fun updateBookInfo(currentBook: BookDetailData) {
        if (bookList.size < 2) {
            return
        }
        val index = bookList.indexOf(currentBook)
        if (index == -1) {
            return
        }
        // Neighbours wrap around the list ends
        val previewPosition = (index - 1 + bookList.size) % bookList.size
        // With 3 books and index 0, next is 1 and previous is (0-1+3)%3 = 2. With 2 books, both
        // positions are the same book, and requestDetail's pending check stops the second request.
        val nextPosition = (index + 1 + bookList.size) % bookList.size
        if (bookList[nextPosition].detailInfo == null) {
            // The positional true is fromPrefetch.
            requestDetail(bookList[nextPosition], true)
        }
        if (bookList[previewPosition].detailInfo == null) {
            requestDetail(bookList[previewPosition], true)
        }
    }

    override fun refreshBookInfo(showLoading: Boolean) {
        setLoadingVisible(showLoading)
    }

    /**
     * Always re-requests the current book, even when detail is cached, unless a request is already
     * pending. showLoading is passed on as fromScroll.
     */
    override fun setLoadingVisible(showLoading: Boolean) {
        val existData = currentBook ?: return
        requestDetail(existData, fromScroll = showLoading)
    }

    /**
     * Unlike updateCurrentDetail, this does not check that ndData belongs to the current book. It
     * only needs a current book with a bookDefault and a live view.
     */
    private fun handleOnDetailResult(ndData: ProtocolData.Response148?) {
        val mainData = currentBook ?: return
        if (mainData.bookDefault == null) {
            return
        }
        val mainView = view ?: return

        // A null response or one without bookDetail is reported as error code 0.
        if (ndData == null || ndData.bookDetail == null) {
            mainView.showErrorMessage(0)
            return
        }

        val presenterRef = WeakReference(this)

        // The matching list entry is updated on the main thread; the view is then updated on Main
        // through the closure, which holds the presenter only weakly.
        lifecycleScope?.launch(SupervisorJob() + Dispatchers.Main) {
            // The flag is true when the page holds more than one book. It is passed to
            // checkBookNameLine.
            val pageNeedSplit = bookList.size > 1

            // Only the first list entry with a matching bookId receives the detail.
            for (adapter in bookList) {
                val defaultAdapter = adapter.bookDefault ?: continue
                if (defaultAdapter.bookId == ndData.bookDetail.bookId) {
                    adapter.setDetail(ndData)
                    adapter.checkBookNameLine(pageNeedSplit)
                    break
                }
            }

            // The closure runs on Main after the list entry has been updated, with the presenter
            // held weakly.
            withContext(
                Dispatchers.Main,
                BookDetailPresenterImplHandleOnDetailResultClosure1x1(presenterRef, ndData)
            )
        }
    }

    /**
     * Applies and shows the response only when its bookId matches the current book. Otherwise it
     * does nothing.
     */
    internal fun updateCurrentDetail(response: ProtocolData.Response148) {
        val current = currentBook ?: return
        val bookDefault = current.bookDefault ?: return
        if (response.bookDetail.bookId == bookDefault.bookId) {
            current.setDetail(response)
            view?.showDetail(current)
        }
    }

    private fun refreshView() {
        view?.refreshPage()
    }

    /**
     * preloadTarget suppresses both displaying the result and showing errors. enforceCurrent asks
     * for a page refresh on success.
     */
    internal fun applyDetailResult(
        response: ProtocolData.Response148,
        detailEntry: BookDetailData,
        preloadTarget: Boolean,
        enforceCurrent: Boolean
    ) {
        // Only resultState 10000 counts as success. Any other state raises view.onError, unless
        // this is a preload.
        if (response.resultState == 10000) {
            handleImageResolution(response, detailEntry)

            if (!preloadTarget) {
                handleOnDetailResult(response)
            }
            if (enforceCurrent) {
                refreshView()
            }
        } else if (!preloadTarget) {
            view?.onError()
        }

        // Cancelling removes the book from pendingRequests, so a later requestDetail for it is
        // accepted again.
        cancelRequest(detailEntry)

        // Runs for every result state. It fills in detail only for the first matching entry that
        // has none, so prefetched neighbours keep their detail even though handleOnDetailResult is
        // skipped for them.
        bookList.firstOrNull { item ->
            item.bookDefault?.bookId == response.bookDetail?.bookId
        }?.takeIf { it.detailInfo == null }?.let {
            it.setDetail(response)
        }
    }

    // Keeps the already shown cover when the detail points at the same image path
    private fun handleImageResolution(response: ProtocolData.Response148, detailEntry: BookDetailData) {
        // Nothing is compared when the shown book has no image.
        if (detailEntry.bookDefault?.img.isNullOrEmpty()) {
            return
        }
        // Any exception thrown while parsing either image URI is swallowed, and the response image
        // is left unchanged.
        runCatching {
            // Only the path part is compared, so URIs that differ only in scheme, host or query
            // count as the same. For example, ".../a.jpg?v=1" and ".../a.jpg?v=2" both have the
            // path ".../a.jpg".
            val oldImgPath = Uri.parse(detailEntry.bookDefault?.img).path
            val newImgPath = Uri.parse(response.bookDetail?.img).path

            if (newImgPath == oldImgPath) {
                response.bookDetail?.img = detailEntry.bookDefault?.img
            }
        }
    }

    /**
     * Clears the pending entry just as a success does. The error is shown only when the request
     * was not a preload.
     */
    internal fun handleDetailError(
        detailEntry: BookDetailData,
        enforceCurrent: Boolean,
        preloadTarget: Boolean
    ) {
        cancelRequest(detailEntry)
        if (enforceCurrent) {
            refreshView()
        }
        if (!preloadTarget) {
            view?.onError()
        }
    }

    /**
     * Swaps one recommendation list for the one returned by the list request. The response is
     * stored even when it is null, which clears skipBooks for the next request.
     */
    internal fun replaceBookList(list: DetailItem, response: ProtocolData.Response150?) {
        bookListResponse = response

        if (null == response) {
            return
        }

        // A fresh DetailItem is built, and its view type is chosen from the returned list.
        val newList = DetailItem()
        val listView = bookListResponse!!.bookList
        newList.type = BookDetailListAdapter.getViewType(listView)
        newList.listView = bookListResponse!!.bookList

        val currentBook = currentBook
        if (currentBook != null) {
            // The old list is replaced at the same index in the cached detail, so a later reload
            // from cache shows the new list. For example, [A, B, C] with B replaced becomes [A,
            // new, C].
            val listData = currentBook.detailInfo?.lists?.indexOf(list.listView)?.takeIf { it >= 0 }
            if (listData != null) {
                currentBook.detailInfo?.lists?.remove(list.listView)
                currentBook.detailInfo?.lists?.add(listData, bookListResponse!!.bookList)
            }
        }

        // The view is told about the old and new items even when the old list was not found in the
        // cached detail.
        view?.onAdapterChanged(list, newList)
    }

    // Reports only the first request time
    internal fun scheduleOnce(time: Long) {
        if (delayScheduled) return
        delayScheduled = true
        // The first argument is a fixed report code, and the second is the elapsed time that was
        // passed in.
        CrashReporter.report(60000000L, time)
    }

    /**
     * Updates a comment's support state locally. The current user's nickname is added to the front
     * of the supporter names, or removed from them, and supportNum goes up or down by one.
     */
    private fun toggleSupport(comment: DetailCommentInfoDto, state: Boolean) {
        val name = SessionManager.current.nickName
        // The stored names are split by a divider from string resources. Blank pieces are trimmed
        // away, so "X<d> Y<d> " gives [X, Y].
        val supports = listOf(
            *comment.supportList.split(ResourceExtractor.getString(R.string.zan_divider)).toTypedArray()
        )
        val names = ArrayList<String>()
        for (support in supports) {
            if (!TextUtils.isEmpty(support.trim())) {
                names.add(support.trim())
            }
        }

        if (state) {
            // With names [X, Y] and user Z, the list becomes [Z, X, Y].
            names.add(0, name)
            comment.supportNum++
        } else {
            names.remove(name)
            comment.supportNum--
        }
        comment.hasSupport = state
        // The updated list is written back in the joined form produced by
        // CommentPresenterImpl.joinSupportList.
        comment.supportList = CommentPresenterImpl.joinSupportList(names)
    }

    override fun onBookDetailShown(data: BookDetailData?) {
        // Later refreshes and list requests go to the book the page shows.
        currentBook = data ?: return
    }

    /**
     * Switching books drops the previous list response, then shows cached detail or requests it.
     */
    override fun showBookDetail(item: BookDetailData) {
        currentBook = item
        bookListResponse = null
        loadCurrentDetail()
    }

    private fun hasPendingRequest(book: BookDetailData): Boolean {
        return pendingRequests.containsKey(book)
    }

    /**
     * Opens the comment editor for the current book. dto, when given, supplies the comment id
     * being replied to, and the paragraph flag is true only when dto.isParagraph is 1.
     */
    override fun addComment(nickName: String, dto: DetailCommentInfoDto?) {
        val v = view
        if (v != null && v.context != null) {
            val defaultData = currentBook?.bookDefault ?: return
            CommentActivity.launchComment(
                (view?.context as Activity?), defaultData.bookId.toString(),
                nickName,
                dto?.commentId?.toString(),
                dto != null && dto.isParagraph == 1
            )
        }
    }

    private fun cancelRequest(book: BookDetailData?) {
        // Removing a book that is not in the map, or a null book, does nothing.
        pendingRequests.remove(book)?.cancel()
    }

    /**
     * Applies a comment change to the cached comment section of the current book. A bundle carries
     * either input_operation (4 for support, 5 for removal, as built by addNewComment and
     * updateComment), or command_id, key_action_id and action_data describing a reply, a vote or a
     * new comment.
     */
    override fun restoreState(data: Bundle) {
        val lists = currentBook?.detailInfo?.lists ?: return

        var found: DetailCommentDto? = null
        // The first list whose header style is "S10" or "S9" is used as the comment section.
        // Missing comments are created with a count of 0 so that later additions have a target.
        for (item in lists) {
            val headerStyle = item.header?.style
            if ("S10" != headerStyle && "S9" != headerStyle) {
                continue
            }
            var comments = item.comments
            if (comments == null) {
                comments = DetailCommentDto()
                comments.commentCount = 0L
                item.comments = comments
            }
            found = comments
            break
        }
        val commentDto = found ?: return

        val operation = data.getInt("input_operation")
        // Any non-zero operation returns after this block. Operations other than 4 and 5 change
        // nothing.
        if (operation != 0) {
            val commentId = data.getString("input_vote_comment_id", "")

            if (!StringUtils.isEmpty(commentId)) {
                val targetComment = commentDto.comments?.firstOrNull {
                    it.commentId.toString() == commentId
                } ?: return

                if (4 == operation) {
                    // input_vote_state is the new support state. The view is redrawn through
                    // showLoading.
                    toggleSupport(targetComment, data.getBoolean("input_vote_state"))
                    view?.showLoading()
                } else if (5 == operation) {
                    removeComment(commentDto, targetComment)
                }
            }
            return
        }

        val commandId = data.getString("command_id")
        val actionId = data.getString("key_action_id")
        val serializable = data.getSerializable("action_data")

        var latestItem: ProtocolData.PortalItem_Style9? = null
        var childItem: ProtocolData.PortalItem_Style9_Child? = null

        // Only the first data item of the first form is read. A PortalItem_Style9 is treated as a
        // new comment and a PortalItem_Style9_Child as a reply.
        if (serializable is ProtocolData.Response_7001) {
            val currentData = serializable.formList[0].dataItemList[0]
            if (currentData is ProtocolData.PortalItem_Style9) {
                latestItem = currentData
            } else if (currentData is ProtocolData.PortalItem_Style9_Child) {
                childItem = currentData
            }
        }

        // A non-empty command_id names an existing comment, which receives either a vote or a
        // reply.
        if (!StringUtils.isEmpty(commandId)) {
            val latestComment = commentDto.comments?.firstOrNull {
                it.commentId.toString() == commandId
            } ?: return

            // Action ids are compared case-insensitively. 30002 and 30015 turn support on, and
            // 30003 and 30016 turn it off.
            if (actionId != null && (actionId.equals("30002", true) || actionId.equals("30015", true)
                        || actionId.equals("30003", true) || actionId.equals("30016", true))
            ) {
                if (actionId.equals("30002", true) || actionId.equals("30015", true)) {
                    toggleSupport(latestComment, true)
                } else if (actionId.equals("30003", true) || actionId.equals("30016", true)) {
                    toggleSupport(latestComment, false)
                } else {
                    return
                }
            } else {
                // Any other action adds a reply. Its fields come from the Style9 item when
                // present, otherwise from the child item.
                val commentReply = CommentReplyItem()
                commentReply.senderName = if (latestItem != null) latestItem.userName else childItem!!.userName
                commentReply.content = if (latestItem != null) latestItem.content else childItem!!.content
                commentReply.toName = if (latestItem != null) latestItem.toName else childItem!!.toName
                commentReply.replyHref = if (latestItem != null) latestItem.replyHref else childItem!!.replyHref
                if (null == latestComment.replyList) {
                    latestComment.replyList = ArrayList()
                }
                // The new reply goes to the front of the list, and the comment's reply count goes
                // up by one.
                latestComment.replyList.add(0, commentReply)
                latestComment.commentNum++
            }
            view?.showLoading()
            return
        }

        // Without command_id, only a Style9 item adds a comment. It goes first, and the section
        // count goes up by one.
        if (latestItem == null) {
            return
        }
        val myComment = createComment(latestItem)
        if (null == commentDto.comments) {
            commentDto.comments = ArrayList()
        }
        commentDto.comments.add(0, myComment)
        commentDto.commentCount += 1L
        view?.showLoading()
    }

    /**
     * Sends request 30022 for the comment. On success it broadcasts an "input_event" bundle with
     * operation 5, which restoreState treats as removing that comment.
     */
    override fun updateComment(data: DetailCommentInfoDto) {
        val writer = NetWriter()
        writer.append("CommentId", data.commentId)
        writer.append("IsParagraph", data.isParagraph)
        val url = writer.url(30022)

        val builder = HttpRequestFactory.create<ProtocolData.Response_7701>(HttpHelper)
        builder.dataClass = ProtocolData.Response_7701::class.java
        builder.forcePull = true
        builder.tag = 30022
        builder.url = url
        builder.callback = object : HttpCallback<ProtocolData.Response_7701>() {
            override fun onPulled(ndData: ProtocolData.Response_7701?) {
                // A null response returns before the waiting indicator is hidden.
                ndData ?: return
                view?.hideWaiting()
                if (ndData.resultState == 10000) {
                    val bundle = Bundle()
                    bundle.putInt("input_operation", 5)
                    bundle.putString("input_vote_comment_id", data.commentId.toString())
                    CallbackRegistry.getInstance().dispatchCallback("input_event", bundle)
                } else {
                    view?.showMessage(ndData.errMsg)
                }
            }

            override fun onError(code: Int, e: Throwable?) {
                view?.hideWaiting()
                view?.showErrorMessage(code)
            }
        }
        builder.get()
    }

    /**
     * Removes the comment and lowers the section count by one. If no comments are left, the
     * current book's detail is requested again; otherwise the view is redrawn.
     */
    private fun removeComment(commentDto: DetailCommentDto?, comment: DetailCommentInfoDto?) {
        if (null == commentDto) {
            return
        }
        if (null == comment) {
            return
        }
        if (null != commentDto.comments) {
            commentDto.comments.remove(comment)
            commentDto.commentCount -= 1
        }
        if (null == commentDto.comments || commentDto.comments.isEmpty()) {
            setLoadingVisible(false)
        } else {
            view?.showLoading()
        }
    }

    /**
     * Sends support request 6663. StateType is the current support state (1 when already
     * supported), and the broadcast carries the flipped state. For example, hasSupport false sends
     * StateType 0, and the bundle carries true, so restoreState adds the user to the supporters.
     */
    override fun addNewComment(data: DetailCommentInfoDto) {
        val writer = NetWriter()
        writer.append("CommentId", data.commentId)
        writer.append("StateType", if (data.hasSupport) 1 else 0)
        writer.append("IsParagraph", data.isParagraph)
        writer.append("SupportType", 0)
        val url = writer.url(6663)

        val builder = HttpRequestFactory.create<ProtocolData.Response_7701>(HttpHelper)
        builder.dataClass = ProtocolData.Response_7701::class.java
        builder.forcePull = true
        builder.tag = 6663
        builder.url = url
        builder.callback = object : HttpCallback<ProtocolData.Response_7701>() {
            override fun onPulled(ndData: ProtocolData.Response_7701?) {
                ndData ?: return
                view?.hideWaiting()
                if (ndData.resultState == 10000) {
                    val bundle = Bundle()
                    bundle.putInt("input_operation", 4)
                    bundle.putString("input_vote_comment_id", data.commentId.toString())
                    bundle.putBoolean("input_vote_state", !data.hasSupport)
                    CallbackRegistry.getInstance().dispatchCallback("input_event", bundle)
                } else {
                    view?.showMessage(ndData.errMsg)
                }
            }

            override fun onError(code: Int, e: Throwable?) {
                view?.hideWaiting()
                view?.showErrorMessage(code)
            }
        }
        builder.get()
    }

    companion object {
        /**
         * Builds a comment entry from a new-comment item. A missing commentID becomes 0, and
         * missing msgCount and upCount become 0.
         */
        fun createComment(style9: ProtocolData.PortalItem_Style9): DetailCommentInfoDto {
            return DetailCommentInfoDto().apply {
                commentId = style9.commentID?.toLong() ?: 0L
                content = style9.content
                senderName = style9.userName
                score = style9.score
                headUrl = style9.img
                senderNameHref = style9.userNameHref
                supportList = style9.supportList
                iconList = ArrayList()
                // levelImgUrl becomes the only icon, and only when it is non-empty.
                if (!StringUtils.isEmpty(style9.levelImgUrl)) {
                    iconList.add(style9.levelImgUrl)
                }
                commentNum = style9.msgCount?.toInt() ?: 0
                headFrameUrl = style9.headFrameUrl
                supportNum = style9.upCount?.toInt() ?: 0
                chapterName = style9.chapterName
                val hasChapterName = !StringUtils.isEmpty(chapterName)
                sendTime = style9.statInfo
                // isParagraph is 1 exactly when the chapter name just copied from the item is
                // non-empty.
                isParagraph = if (hasChapterName) 1 else 0
            }
        }
    }

}
