/*
 * Abstract request task that can hold an optional coroutine Job and HTTP response; cancelling it
 * cancels the Job, drops the reference and then runs the base RequestTask cancellation.
 */
package com.tormelin.extend

import app.http.HttpResponse
import http.RequestTask
import com.tormelin.net.app.NetInit
import kotlinx.coroutines.Job

abstract class CancellableRequestTask<T> @JvmOverloads constructor(var job: Job? = null, var result: HttpResponse? = null) :
    RequestTask<T>() {
    override fun cancel() {
        if (NetInit.isDebug()) {
            val currentJob = job
            if (currentJob != null && NetInit.isDebug()) {
                currentJob.isCancelled
                currentJob.isActive
                currentJob.isCompleted
            }
        }
        job?.cancel()
        // Clearing the field means a later cancel finds no Job and only repeats the base cancel.
        job = null
        super.cancel()
    }
}
