package login

/**
 * A sign-in platform offered on the login screen, by its platform code (901, 905 ...), which is
 * also the id remembered as the last login type.
 */
data class LoginType(val type: Int) {
    val id: Int
        get() = type
}
