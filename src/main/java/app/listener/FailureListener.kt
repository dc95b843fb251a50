package app.listener

/** Told of a request that failed. */
interface FailureListener {
    fun onFailure(e: Throwable?)
}
