package ump

/**
 * Hears the consent form's answer.
 */
fun interface UmpActionListener {
    fun onResult(consent: Boolean)
}
