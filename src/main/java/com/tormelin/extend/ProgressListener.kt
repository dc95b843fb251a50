/*
 * Forwards current and total progress counts to the request callback, and does nothing when there
 * is no callback.
 */
package com.tormelin.extend

import app.http.RequestCallback

class ProgressListener(
    private val callback: RequestCallback<*>?,
) : app.listener.ProgressListener {
    override fun onLoading(current: Long, total: Long) {
        callback?.onLoading(current, total)
    }
}
