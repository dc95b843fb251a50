package com.tormelin.welfare.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.tormelin.zone.adapter.AbsRecycleViewHolder
import model.WelfareData

/**
 * Base of the welfare tab's row holders: inflates the row layout and binds one WelfareData. Rows
 * that show fixed content (title, expand) keep the empty bindData.
 */
open class WelfareHolder(context: Context, @LayoutRes layoutId: Int, parent: ViewGroup? = null) :
    AbsRecycleViewHolder<WelfareData>(LayoutInflater.from(context).inflate(layoutId, parent, false), 0) {

    override fun bindData(data: WelfareData?, position: Int) {
    }
}
