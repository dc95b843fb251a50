/*
 * Base row holder for the sign-in list: inflates the given layout against the parent without
 * attaching it, and gives every subclass the adapter's action callback.
 */
package com.tormelin.welfare.adapter.sign

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.tormelin.zone.adapter.AbsRecycleViewHolder
import popupdata.WelfareSignItem

abstract class SignBaseHolder(
    context: Context?,
    @LayoutRes layoutRes: Int,
    parent: ViewGroup? = null,
    val callBack: WelfareSignAdapter.SignActionCallback? = null
) : AbsRecycleViewHolder<WelfareSignItem>(
    LayoutInflater.from(context).inflate(layoutRes, parent, false), 0
) {
}
