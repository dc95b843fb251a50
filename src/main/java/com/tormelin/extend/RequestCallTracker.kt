/*
 * For each request, the call is attached to the CancellableRequestTask when it starts and kept in
 * the builder's callList until it ends, when it is removed.
 */
package com.tormelin.extend

import app.http.RequestHandle
import app.http.RequestListener

class RequestCallTracker(
    private val task: CancellableRequestTask<*>,
    private val builder: HttpHelper.Builder<*>,
) : RequestListener {
    override fun onRequestStart(call: RequestHandle) {
        task.attachCall(call)
        builder.callList.add(call)
    }

    override fun onRequestEnd(call: RequestHandle) {
        builder.callList.remove(call)
    }
}
