package com.tormelin.extend

import app.http.RequestCallback
import progress.OnLoadingListener

class ProgressListener(
    private val callback: RequestCallback?,
) : OnLoadingListener {
    /**
     * Progress is dropped when there is no callback.
     */
    override fun onLoading(current: Long, total: Long) {
        callback?.onLoading(current, total)
    }
}
