package app.listener

/** Told of progress of a request body or download. */
interface ProgressListener {
    fun onLoading(loaded: Long, total: Long)
}
