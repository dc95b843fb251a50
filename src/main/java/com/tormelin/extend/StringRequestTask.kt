/*
 * Request task whose data is the file path of its DownResponseData; cancel stops the coroutine
 * Job, clears it, then runs the base cancel.
 */
package com.tormelin.extend

import http.RequestTask
import com.tormelin.net.app.NetInit
import kotlinx.coroutines.Job

class StringRequestTask @JvmOverloads constructor(
    var job: Job? = null,
    var result: DownResponseData? = null
) : RequestTask<String>() {
    /**
     * Null while result is unset.
     */
    override fun getData(): String? = result?.filePath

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
        job = null
        super.cancel()
    }
}
