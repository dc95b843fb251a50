package com.tormelin.activity_center

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tormelin.extend.HttpHelper
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.viewmodel.AbsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The activity center's cards (5701), a page at a time: the cards so far, whether the last page came, and the
 * first load's waiting state.
 */
class ActivityCenterViewModel(application: Application) : AbsViewModel(application) {
    companion object {
        const val PAGE_SIZE = 20
    }

    private val httpHelper = HttpHelperFactory.create(HttpHelper)

    val activityList by lazy { MutableLiveData<ArrayList<Any>>() }

    val noMoreData by lazy { MutableLiveData<Boolean>() }

    val loading by lazy { MutableLiveData<Boolean>() }

    private val cards = ArrayList<Any>()
    private var page = 1

    fun loadData() {
        loading.value = true
        load(1)
    }

    fun refresh() = load(1)

    /** A card's countdown ended: the list is asked for again. */
    fun reloadData() = load(1)

    fun loadMore() = load(page + 1)

    private fun load(pageIndex: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            val nw = NetWriter()
            nw.append("pi", pageIndex)
            nw.append("ps", PAGE_SIZE)
            val response = httpHelper.builder<ProtocolData.Response_5701>()
                .setDataClass(ProtocolData.Response_5701::class.java)
                .setTag(5701)
                .setUrl(nw.url(5701))
                .setSync(true)
                .get()
            withContext(Dispatchers.Main) {
                loading.value = false
                val items = response?.items
                // A failed load keeps the cards shown; the list is posted again to end the refresh.
                if (items != null) {
                    if (pageIndex == 1) cards.clear()
                    cards.addAll(items)
                    page = pageIndex
                    noMoreData.value = items.size < PAGE_SIZE
                }
                activityList.value = ArrayList(cards)
            }
        }
    }
}
