package ump

/**
 * Hears the end of a consent info request: whether ads may be requested, or that it failed.
 */
interface UmpPlatformListener {
    fun onSuccess(allowed: Boolean)

    fun onError()
}
