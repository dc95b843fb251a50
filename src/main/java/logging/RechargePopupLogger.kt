package logging

import android.util.Log

/**
 * Log of the recharge popups and pay bubbles: each entry names the popup type (for example 3 for
 * the third-party pay bubble) and its detail, under one tag.
 */
object RechargePopupLogger {
    const val TAG = "RechargePopup"

    @JvmStatic
    fun log(type: Int, message: CharSequence?) {
        Log.i(TAG, "$type: $message")
    }
}
