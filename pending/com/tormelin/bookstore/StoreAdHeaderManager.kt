/*
 * Process-wide registry that passes ad-free header clicks to every registered ReportAction, in the
 * order they were added.
 */
package com.tormelin.bookstore

import android.view.View

import com.tormelin.netprotocol.data.AdFreeListHeaderVo

object StoreAdHeaderManager {

    private val listeners: ArrayList<ReportAction> by lazy {
        ArrayList()
    }

    fun notifyListeners(view: View, data: AdFreeListHeaderVo) {
        listeners.forEach {
            it.onAdFreeClick(view, data)
        }
    }

    fun addListener(l: ReportAction) {
        // contains uses equals, so an equal listener is never added twice.
        if (listeners.contains(l).not()) {
            listeners.add(l)
        }
    }

    fun removeListener(l: ReportAction) {
        if (listeners.contains(l)) {
            listeners.remove(l)
        }
    }
}
