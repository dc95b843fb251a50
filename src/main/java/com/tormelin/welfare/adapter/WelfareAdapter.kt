/*
 * Builds the welfare list's rows by view type, using each item's type field directly as its view
 * type. Types that carry the store mask bit have the bit cleared and go to the book store
 * registry, and the result is wrapped for this list. Task types are first taken from a pool of
 * prepared task holders, and a new holder is created when the pool is empty. mergeTaskHolders
 * fills the pool and then binds some pooled holders to current items ahead of time through
 * bindTaskItems. The items list, pooledTaskHolders, taskCounts and the prefetching flag are state
 * shared between these calls.
 */
package com.tormelin.welfare.adapter

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import androidx.core.util.putAll
import app.reader.widget.BookStoreViewRegistry
import analytics.CrashReporter
import app.util.core.ErrorLogger
import com.tormelin.welfare.WelfareCallback
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.bookstore.BookStoreChannelAdapter
import app.reader.widget.BookListItem
import com.tormelin.zone.bookstore.BookStoreEmptyViewHolder
import model.WelfareData

class WelfareAdapter(context: Context?, val callback: WelfareCallback) :
    AbsRecycleViewAdapter<WelfareData, WelfareHolder>(context) {
    companion object {
        const val TYPE_NONE = 0
        const val TYPE_TASK = 1
        const val TYPE_SIGN = 2
        const val TYPE_BANNER = 3
        const val TYPE_TASK_TITLE = 4
        const val TYPE_TASK_EXPAND = 5

        // stub类型
        const val TYPE_TASK_GROUP_START = 11
        const val TYPE_TASK_GROUP_MID = 12
        const val TYPE_TASK_GROUP_LATE = 13
        const val TYPE_TASK_GROUP_END = 14
        const val TYPE_TASK_GROUP_EXTRA = 15

        /**
         * 书城数据支持的类型
         */
        const val MASK_TYPE_STORE = 0x01000000

        /**
         * Returns the same value as getItemViewType, so bindTaskItems looks up pooled holders
         * under the key the adapter later asks for.
         */
        fun getViewType(welfare: WelfareData): Int {
            return welfare.type
        }
    }

    // 复用池，提前创建的任务ViewHolder
    private val pooledTaskHolders = SparseArray<ArrayList<WelfareTaskViewHolder>>()
    /**
     * Set by bindTaskItems when a run starts; while it stays true, later calls return early.
     */
    var prefetching = false
    var taskCounts = SparseArray<Int>() // 每个ViewType数量

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.type
    }

    override fun createAbsViewHolder(parent: ViewGroup, viewType: Int): WelfareHolder {
        // A type such as 0x01000003 has the mask bit set; xor clears it, giving store view type 3.
        if ((viewType and MASK_TYPE_STORE) == MASK_TYPE_STORE) {
            val storeViewType = viewType xor MASK_TYPE_STORE

            // If the registry throws, or returns a holder of another class so that the cast
            // throws, the error is logged and reported. The row then falls back to an empty store
            // holder so that creation still returns a holder.
            val viewHolder = try {
                BookStoreViewRegistry.createViewHolder(
                    context,
                    storeViewType
                ) as BookStoreChannelAdapter.ViewHolder<BookListItem>
            } catch (e: Exception) {
                ErrorLogger.log(e)
                CrashReporter.report(e)
                BookStoreEmptyViewHolder(context)
            }

            val welfareHolder = WelfareStoreViewHolder(context, viewHolder, callback)
            return welfareHolder
        }

        when (viewType) {
            TYPE_TASK -> {
                // Reuses a prepared holder when the pool has one for this type; otherwise a new
                // one is built.
                return pollTaskHolder(viewType) ?: WelfareTaskViewHolder(context, callback)
            }

            TYPE_SIGN -> {
                return WelfareSignViewHolder(context, callback, parent)
            }

            TYPE_BANNER -> {
                return WelfareBannerHolder(context, callback)
            }

            TYPE_TASK_TITLE -> {
                return WelfareTaskTitleHolder(context)
            }

            TYPE_TASK_EXPAND -> {
                return WelfareTaskExpandViewHolder(context, callback)
            }

            TYPE_TASK_GROUP_START,
            TYPE_TASK_GROUP_MID,
            TYPE_TASK_GROUP_LATE,
            TYPE_TASK_GROUP_END,
            TYPE_TASK_GROUP_EXTRA,
            -> {
                // Group types use the same pool lookup as TYPE_TASK, keyed by their own type
                // value.
                return pollTaskHolder(viewType) ?: WelfareTaskViewHolder(context, callback)
            }

            else -> return DefaultWelfareHolder(context, callback)
        }
    }

    /**
     * 预先创建任务Holder
     */
    fun createPrefetchHolders(): SparseArray<ArrayList<WelfareTaskViewHolder>> {
        // Builds eight holders keyed by type: one group start, one group end, two group middle and
        // four plain task holders. A holder whose creation or updatePanel throws is left out, so a
        // type's list may be shorter than planned or missing.
        val result = SparseArray<ArrayList<WelfareTaskViewHolder>>()
        val viewTypes = intArrayOf(
            TYPE_TASK_GROUP_START,
            TYPE_TASK_GROUP_END,
            TYPE_TASK_GROUP_MID,
            TYPE_TASK_GROUP_MID,
            TYPE_TASK,
            TYPE_TASK,
            TYPE_TASK,
            TYPE_TASK,
        )
        for (type in viewTypes) {
            try {
                val holder = WelfareTaskViewHolder(context, callback)
                holder.updatePanel(type)
                var list = result.get(type)
                if (list == null) {
                    list = ArrayList()
                    result.put(type, list)
                }
                list.add(holder)
            } catch (e: Throwable) {
                // ignore
            }
        }
        return result
    }

    /**
     * Takes the oldest holder in the type's pool. It returns null when the type has no list or an
     * empty list, and the caller then creates a new holder.
     */
    fun pollTaskHolder(viewType: Int): WelfareTaskViewHolder? {
        var array = pooledTaskHolders?.get(viewType)
        if ((array == null || array.size == 0)) {
            return null
        }
        return array.removeAt(0)
    }

    /**
     * Drops any Throwable from bindTaskItems, so mergeTaskHolders returns normally even if binding
     * a holder fails.
     */
    fun bindTaskItemsSafely() {
        try {
            bindTaskItems()
        } catch (e: Throwable) {
        }
    }

    /**
     * 用预创建的Holder提前绑定数据，每种类型最多两个
     */
    fun bindTaskItems() {
        // Returns at once when there are no items, the pool is empty or a run has already started.
        // Otherwise it walks the items in order and binds pooled holders to the first items of
        // each matching type.
        val count = items?.size ?: 0
        if (count == 0) {
            return
        }
        if (pooledTaskHolders.size() == 0) {
            return
        }
        if (prefetching) {
            return
        }
        prefetching = true
        var hits = SparseArray<ArrayList<WelfareTaskViewHolder>>()
        for (i in 0 until count) {
            val w = items!![i]
            val type = getViewType(w)
            val c = taskCounts.get(type) ?: 0
            // Caps binding ahead of time at two per type. For example, with four pooled TASK
            // holders and three TASK items, only the first two items get bound.
            if (c >= 2) {
                continue
            }
            val list = pooledTaskHolders.get(type)
            if (list == null || list.size == 0) {
                continue
            }
            // Bound holders are collected in hits and appended back to the end of their pool in
            // the second loop. A pool [a,b,c,d] becomes [c,d,a,b] after a and b are bound.
            val holder = list.removeAt(0)
            holder.doBind(w, i)
            var a = hits.get(type)
            if (a == null) {
                a = ArrayList<WelfareTaskViewHolder>()
                hits.put(type, a)
            }
            // This class never clears taskCounts, so the cap counts binds across all runs.
            taskCounts.put(type, c + 1)
            a.add(holder)
        }
        for (i in 0 until hits.size()) {
            val type = hits.keyAt(i)
            val array = hits.valueAt(i)
            if (array?.size ?: 0 > 0) {
                var list = pooledTaskHolders.get(type)
                if (list == null) {
                    list = ArrayList()
                    hits.put(type, list)
                }
                list.addAll(array!!)
            }
        }
    }

    /**
     * putAll replaces any existing list for a type with the incoming list, and then prepared
     * holders are bound to the current items.
     */
    fun mergeTaskHolders(holders: SparseArray<ArrayList<WelfareTaskViewHolder>>) {
        pooledTaskHolders.putAll(holders)
        bindTaskItemsSafely()
    }

    override fun setDataArray(array: MutableList<WelfareData>?) {
        super.setDataArray(array)
    }
}
