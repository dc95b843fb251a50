package consent

/**
 * Hears the end of a consent info update, with whether ads may be requested.
 */
interface ChapterRecognizeDao {
    fun onConsentInfoResult(result: Boolean)

    fun onError()
}
