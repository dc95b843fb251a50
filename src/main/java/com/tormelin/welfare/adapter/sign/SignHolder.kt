/*
 * Renders a regular sign-in day whose background is one mutable GradientDrawable, recoloured on
 * every bind. onBindData adds an orange stroke when the item is selected and switches to a
 * two-tone gradient when giftNum is 4. The state hooks fill one of three reward groups. The
 * completed hook shows highLight, and the other two hooks hide it, so a reused holder does not
 * keep a stale highlight. Unlike the greyed holder, the four-icon layout passes plus markers to
 * bindSignData for slots 2 to 4.
 */
package com.tormelin.welfare.adapter.sign

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.data.AppUtils.dpToPxPlain
import app.recycle.DrawableUtils
import com.tormelin.R
import com.tormelin.databinding.WelfareSignGroupItemBinding
import popupdata.WelfareSignItem

/**
 * 普通签到项：选中时加描边，礼物数为 4 时使用渐变底色
 */
class SignHolder(
    context: Context,
    viewGroup: ViewGroup,
    adapter: WelfareSignAdapter
) : SignMultiHolder( context, R.layout.welfare_sign_group_item, viewGroup, adapter.callBack) {


    private val binding = WelfareSignGroupItemBinding.bind(itemView)

    /**
     * The drawable starts as a solid colour. Setting orientation BL_TR makes the two-colour arrays
     * assigned in onBindData run from bottom-left to top-right.
     */
    private val background = DrawableUtils.createDrawable(context, Color.parseColor("#fff4d1"), 0, 0, dpToPxPlain(8f)).apply {
        orientation = GradientDrawable.Orientation.BL_TR
        itemView.background = this
    }

    /**
     * Each check writes the drawable in both branches because the holder is reused across items. A
     * selected item gets a 1.5dp stroke, and a width of 0 removes it otherwise. Example: giftNum 4
     * gives the #FCEDBC to #FFF3CB gradient; any other count sets both stops to the same colour,
     * which looks flat.
     */
    override fun onBindData(data: WelfareSignItem) {
        if(data.selected) {
            background.setStroke(dpToPxPlain(1.5f), Color.parseColor("#ffa14a"))
        }
        else {
            background.setStroke(0, 0)
        }

        if (data.giftNum==4){
            background.colors= intArrayOf(
                Color.parseColor("#FCEDBC"),
                Color.parseColor("#FFF3CB"))
        }else{
            background.colors= intArrayOf(
                Color.parseColor("#fff4d1"),
                Color.parseColor("#fff4d1"))
        }
    }

    override fun bindAlreadyState(data: WelfareSignItem) {
        binding.highLight.visibility=View.GONE
        bindSignData(binding.num1Group.num1Icon,binding.num1Group.num1Tv, data.rewardItems.getOrNull(0))
    }

    override fun bindMakeUpState(data: WelfareSignItem) {
        binding.highLight.visibility=View.GONE
        bindSignData(binding.num2Group.num21Icon,binding.num2Group.num21Tv,data.rewardItems.getOrNull(0))
        bindSignData(binding.num2Group.num22Icon,binding.num2Group.num22Tv,data.rewardItems.getOrNull(1))
    }

    /**
     * A size of 1 routes through bindAlreadyState and hides the four-icon group. Any other size,
     * including 0, shows the four-icon group with absent indices bound as null.
     */
    override fun bindCompletedState(data: WelfareSignItem) {
        binding.highLight.visibility=View.VISIBLE
        if(data.rewardItems.size==1) {
            getAlreadyView().visibility = View.VISIBLE
            bindAlreadyState(data)
            getExtraView().visibility = View.GONE
        }
        else {
            getExtraView().visibility = View.VISIBLE
            bindSignData(
                binding.num4Group.num41Icon,  null,
                data.rewardItems.getOrNull(0))
            // The first slot passes no marker, while slots 2 to 4 each pass their own addFlag view
            // with the reward.
            bindSignData(
                binding.num4Group.num42Icon, null,
                data.rewardItems.getOrNull(1),
                binding.num4Group.addFlag1)

            bindSignData(
                binding.num4Group.num43Icon,  null,
                data.rewardItems.getOrNull(2),
                binding.num4Group.addFlag2)
            bindSignData(
                binding.num4Group.num44Icon,  null,
                data.rewardItems.getOrNull(3),
                binding.num4Group.addFlag3)
        }
    }

    override fun getAlreadyView(): View {
        return binding.num1Group.root
    }

    override fun getMakeUpView(): View {
        return binding.num2Group.root
    }

    override fun getExtraView(): View {
        return binding.num4Group.root
    }

    override fun getDateTextView(): TextView {
        return binding.titleTv
    }
}
