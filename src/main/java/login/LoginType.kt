package login

import com.tormelin.R

/**
 * A sign-in platform offered on the login screen, by its platform code (901, 905 ...), which is
 * also the id remembered as the last login type.
 */
data class LoginType(val type: Int) {
    val id: Int
        get() = type

    /** The platform's name, as the share panel shows it; 0 for a code it does not name. */
    val labelRes: Int
        get() = when (type) {
            901 -> R.string.title_facebook
            902 -> R.string.title_line
            903 -> R.string.title_twitter
            905 -> R.string.title_google
            else -> 0
        }

    /** The platform's icon, as the share panel shows it; 0 for a code it does not name. */
    val iconRes: Int
        get() = when (type) {
            901 -> R.drawable.fenxiang_facebook
            902 -> R.drawable.fenxiang_line
            903 -> R.drawable.fenxiang_twitter
            905 -> R.drawable.fenxiang_google
            else -> 0
        }
}
