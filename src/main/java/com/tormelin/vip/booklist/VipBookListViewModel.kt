/*
 * Loads a list of tabs from one request, then fetches pages of books for the selected tab from
 * another and publishes both through LiveData. requestData maps each tab to a SimpleItem, keeping
 * the tab id in count, selects the first one and hands it to switchTab on the main thread.
 * switchTab resets paging and starts loadBooks on a background dispatcher, while loadMore calls
 * loadBooks(true) to fetch the next page and append it. selectedTab and page are shared between
 * these calls, and loadBooks does nothing until a tab has been selected.
 */
package com.tormelin.vip.booklist

import android.app.Application
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model3.SimpleItem
import app.model3.TagBookInfo
import com.tormelin.activity_center.HttpHelperFactory
import com.tormelin.extend.HttpHelper
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.viewmodel.AbsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VipBookListViewModel constructor(application: Application) : AbsViewModel(application) {
    companion object {
        /**
         * Paging starts at 1, and switchTab resets page to this value.
         */
        const val FIRST_PAGE = 1

        private fun createTabs(): MutableLiveData<List<SimpleItem>> = MutableLiveData()

        private fun createBooks(): MutableLiveData<ArrayList<TagBookInfo>> = MutableLiveData()

        private fun createHasMore(): MutableLiveData<Boolean> = MutableLiveData()

        private fun createLoading(): MutableLiveData<Boolean> = MutableLiveData()
    }

    private val httpHelper = HttpHelperFactory.create(HttpHelper)

    //tab数据
    val tabs by lazy {
        createTabs()
    }

    //书籍数据
    val books by lazy {
        createBooks()
    }

    //加载更多
    val hasMore by lazy {
        createHasMore()
    }

    //刷新状态
    val loading by lazy {
        createLoading()
    }

    private var selectedTab: SimpleItem? = null
    /**
     * Changed only inside the class: switchTab resets it and loadBooks(true) increments it.
     */
    var page = FIRST_PAGE
        private set
    /**
     * This is also the end-of-data threshold: a page shorter than this turns hasMore off.
     */
    val pageSize = 10


    fun getSelectedTab() = selectedTab

    fun setSelectedTab(item: SimpleItem?) {
        this.selectedTab = item
    }

    @MainThread
    fun switchTab(item: SimpleItem?) {
        // A null item is ignored, so reload with no tab selected does nothing.
        item?.let { tab ->
            selectedTab = tab
            page = FIRST_PAGE
            hasMore.value = true
            boolState.value = true
            // loadBooks makes a synchronous request, so it is launched off the main thread.
            viewModelScope.launch(Dispatchers.Default) {
                loadBooks()
            }
        }
    }

    @WorkerThread
    fun loadBooks(hasMore: Boolean = false) {
        selectedTab?.let {
            val nw = NetWriter()
            // The page is advanced before the request, so loadMore after the first page asks for
            // page 2.
            if (hasMore) page++
            nw.append("pi", page)
            nw.append("ps", pageSize)
            // requestData stores the tab id in count.
            nw.append("tabid", it.count)
            val item = httpHelper.builder<ProtocolData.Response155>()
                .setDataClass(ProtocolData.Response155::class.java)
                .setTag(155)
                .setUrl(nw.url(155))
                .setSync(true)
                .get()

            item?.books?.let {
                val bookList = ArrayList<TagBookInfo>(it.size)
                for (vo in it) {
                    val bookItem = TagBookInfo()
                    bookItem.id = vo.bookId
                    bookItem.name = vo.title
                    bookItem.tags = vo.tags
                    bookItem.cover = vo.introduce
                    bookItem.cornerMark = vo.cornerMark
                    bookItem.author = vo.href
                    bookItem.intro = vo.img
                    bookItem.status = vo.author
                    bookList.add(bookItem)
                }

                // The existing list object is reused. A fresh load clears it and loadMore appends
                // to it. For example, 10 books followed by a loadMore returning 4 posts 14 books.
                val list = books.value ?: ArrayList()
                if (!hasMore && list.isNotEmpty()) list.clear()
                list.addAll(bookList)
                books.postValue(list)
                loading.postValue(true)

                // With a pageSize of 10, a reply of 4 books posts false, which ends paging for
                // this tab until the next switchTab.
                if (bookList.size < pageSize) {
                    this@VipBookListViewModel.hasMore.postValue(false)
                }
            } ?: kotlin.run {
                loading.postValue(true)
                boolState.postValue(false)
            }
        }
    }

    @MainThread
    fun loadMore() {
        viewModelScope.launch(Dispatchers.Default) {
            loadBooks(true)
        }
    }

    @MainThread
    fun reload() {
        // Reloads the current tab starting again from FIRST_PAGE.
        switchTab(selectedTab)
    }

    fun requestData() {
        boolState.value = true
        viewModelScope.launch(Dispatchers.Default) {
            val nw = NetWriter()
            val item = httpHelper.builder<ProtocolData.Response154>()
                .setDataClass(ProtocolData.Response154::class.java)
                .setTag(154)
                .setUrl(nw.url(154))
                .setSync(true)
                .get()

            val tabList = item?.tabs
            // A null or empty tab list leaves tabs unposted and sets boolState to false.
            if (tabList == null || tabList.isEmpty()) {
                boolState.postValue(false)
                return@launch
            }
            val list = ArrayList<SimpleItem>(tabList.size)
            for (vo in tabList) {
                list.add(SimpleItem().apply {
                    title = vo.name
                    count = vo.id
                })
            }
            // The first tab becomes the default selection.
            selectedTab = list[0]
            tabs.postValue(list)
            // switchTab uses setValue on LiveData, which must run on the main thread, hence the
            // switch of context.
            withContext(Dispatchers.Main) {
                switchTab(selectedTab)
            }
        }
    }
}
