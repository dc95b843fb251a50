package app.listener

/** Told of a finished download. */
interface Authenticator {
    fun onDownSuccess(path: String?)
}
