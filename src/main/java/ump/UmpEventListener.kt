package ump

/**
 * Hears that consent no longer holds ads back.
 */
interface UmpEventListener {
    fun onReady()
}
