/*
 * Holds a process-wide listener list; dispatch passes a header view and its data to each listener
 * in the order it was added.
 */
package app.adfree

import android.view.View
import com.tormelin.netprotocol.data.AdFreeListHeaderVo

object AppEventBus {

    /**
     * 事件通知
     */
    val listeners : ArrayList<AdFreeListener> by lazy { ArrayList<AdFreeListener>() }

    /**
     * 分发通知
     */
    fun dispatch(view: View, data: AdFreeListHeaderVo) {
        for(item in listeners) {
            item.onBindHeader(view, data)
        }
    }

    fun addListener(listener: AdFreeListener) {
        // Duplicates are skipped, so a listener added twice still gets one call per dispatch.
        if(!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: AdFreeListener) {
        if(listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }
}
