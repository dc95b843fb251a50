package consent

/**
 * Hears the end of the consent form, with whether ads may now be requested.
 */
interface AbsItemCreator2 {
    fun onFormResult(canRequestAds: Boolean)
}
