package http

import app.http.DataRequest
import app.http.RequestHandle

/**
 * A request as a task: the call attached when it starts can be cancelled through the task, and
 * getData gives the result.
 */
abstract class RequestTask<T> : DataRequest<T> {
    private var call: RequestHandle? = null

    @Volatile
    private var canceled = false

    fun attachCall(call: RequestHandle) {
        this.call = call
        if (canceled) call.cancel()
    }

    override fun cancel() {
        canceled = true
        call?.cancel()
    }

    override fun isCanceled(): Boolean = canceled || call?.isCanceled == true

    override fun isExecuted(): Boolean = call?.isExecuted == true
}
