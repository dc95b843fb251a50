/*
 * Renders a day that can still be signed in retroactively. The card is translucent and dark, and a
 * makeUpFlag badge with an orange background is styled once at construction. The layout has only
 * the one-reward and two-reward groups. The completed hook does nothing and getExtraView returns
 * null, so there is no four-icon layout. Rewards are bound as icons only, with null passed for
 * every text view.
 */
package com.tormelin.welfare.adapter.sign

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.data.AppUtils.dpToPxPlain
import app.device.DeviceUtils2
import app.recycle.DrawableUtils
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.databinding.WelfareSignMakeUpGroupItemBinding
import popupdata.WelfareSignItem

class SignMakeUpHolder( context: Context,
                        viewGroup: ViewGroup,
                        adapter: WelfareSignAdapter
) : SignMultiHolder(context, R.layout.welfare_sign_make_up_group_item, viewGroup,adapter.callBack) {

    private val binding = WelfareSignMakeUpGroupItemBinding.bind(itemView)

    private val background = DrawableUtils.createDrawable(
        context,
        Color.parseColor("#66000000"),
        0,
        0,
        dpToPxPlain(8f)
    ).apply {
        itemView.background = this
    }

    init {
        // The drawable is built with a 0dp radius because cornerRadii below replaces the uniform
        // radius.
        DrawableUtils.createDrawable(
            context, Color.parseColor("#ffb85b"), 0, 0,
            DeviceUtils2.dipToPxWithContext(
                ApplicationInit.appContext,
                0.0f
            )
        ).let {
            val radius = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 8f)
            // cornerRadii takes x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left. This array rounds the top-right and bottom-left corners by 8dp and
            // leaves the other two square.
            it.cornerRadii= floatArrayOf(0f,0f,radius.toFloat(),radius.toFloat(),0f,0f,radius.toFloat(),radius.toFloat())
            binding.makeUpFlag.background=it
        }
    }

    override fun bindAlreadyState(data: WelfareSignItem) {
        bindSignData(binding.num1Group.numIcon,null, data.rewardItems.getOrNull(0))
    }

    override fun bindMakeUpState(data: WelfareSignItem) {
        bindSignData(binding.num2Group.num21Icon,null,data.rewardItems.getOrNull(0))
        // Only the second slot passes the group's addFlag view. Its reward is null when the list
        // has fewer than two entries.
        bindSignData(binding.num2Group.num22Icon,null,data.rewardItems.getOrNull(1),binding.num2Group.addFlag)
    }

    override fun bindCompletedState(data: WelfareSignItem) {}

    override fun getAlreadyView(): View {
        return binding.num1Group.root
    }

    override fun getMakeUpView(): View {
        return binding.num2Group.root
    }

    /**
     * Returns null because this layout has no four-icon group, consistent with the empty
     * bindCompletedState.
     */
    override fun getExtraView(): View? {
        return null
    }

    override fun getDateTextView(): TextView {
        return binding.titleTv
    }
}
