/*
 * One reward slot in a sign-in day: a remote image and label, plus the local drawable and string
 * shown when the slot is the EMPTY placeholder.
 */
package com.tormelin.welfare.adapter.sign

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.tormelin.R

data class SignClientData(
    val giftUrl: String? = "",
    val name: String? = "",
    @DrawableRes val localRes: Int = R.drawable.welfare_sign_item_small_box,
    @StringRes val localTitle: Int = R.string.checkin_gift_button,
) {
    companion object {
        val EMPTY = SignClientData("", "")
    }
}
