/*
 * Renders a past sign-in day in a greyed style. Construction does all the styling once: it sets a
 * light grey gradient card, hides the plus markers, greys the reward texts and fades all seven
 * reward icons. The three state hooks from SignMultiHolder then fill one of three reward groups:
 * one reward, two rewards, or up to four icons. The get*View overrides return those group roots
 * and the title view. The completed state reuses the single-reward group only when there is
 * exactly one reward.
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
import com.tormelin.databinding.WelfareSignAlreadyGroupItemBinding
import popupdata.WelfareSignItem

/**
 * 已签到的日期：奖励图标与文字置灰
 */
class SignAlreadyHolder ( context: Context,
                          viewGroup: ViewGroup,
                          adapter: WelfareSignAdapter
) : SignMultiHolder( context, R.layout.welfare_sign_already_group_item, viewGroup, adapter.callBack) {

    private val binding = WelfareSignAlreadyGroupItemBinding.bind(itemView)

    /**
     * The drawable is assigned to itemView inside apply, so the card background is set as a side
     * effect of initialising this field.
     */
    private val background = DrawableUtils.createGradientDrawableWithRadius(
        context,
        intArrayOf(
            Color.parseColor("#f1f1f1"),
            Color.parseColor("#f9f9f9")
        ),
        GradientDrawable.Orientation.TL_BR,
        0,
        0,
        dpToPxPlain(8f)
    ).apply {
        itemView.background = this
    }

    /**
     * Runs after binding and background exist, because property initialisers and init blocks
     * execute in declaration order. Nothing in the bind methods undoes this styling, so it holds
     * for every item the holder shows.
     */
    init {
        // No bind call here passes these markers to bindSignData, so they stay hidden for the
        // holder's lifetime.
        binding.num2Group.addFlag.visibility=View.INVISIBLE
        binding.num4Group.addFlag1.visibility=View.INVISIBLE
        binding.num4Group.addFlag2.visibility=View.INVISIBLE
        binding.num4Group.addFlag3.visibility=View.INVISIBLE

        Color.parseColor("#c8c8c8").let { color ->
            listOf(
                binding.num1Group.num1Tv,
                binding.num2Group.num21Tv,
                binding.num2Group.num22Tv,
            ).forEach {
                it.setTextColor(color)
            }
        }

        // Icons are faded to 20% opacity rather than hidden, so each reward stays recognisable.
        // The four-icon slots are bound without text, so only their icons need fading.
        listOf(
            binding.num1Group.num1Icon,
            binding.num2Group.num21Icon,
            binding.num2Group.num22Icon,
            binding.num4Group.num41Icon,
            binding.num4Group.num42Icon,
            binding.num4Group.num43Icon,
            binding.num4Group.num44Icon,
        ).forEach {
            it.alpha=0.2f
        }
    }

    /**
     * getOrNull yields null when rewardItems is empty, so bindSignData then receives a null item.
     */
    override fun bindAlreadyState(data: WelfareSignItem) {
        bindSignData(binding.num1Group.num1Icon,binding.num1Group.num1Tv,
            data.rewardItems.getOrNull(0))
    }

    /**
     * Rewards 0 and 1 go to the two slots; a one-reward list gives null for the second slot.
     */
    override fun bindMakeUpState(data: WelfareSignItem) {
        bindSignData(binding.num2Group.num21Icon,binding.num2Group.num21Tv,
            data.rewardItems.getOrNull(0))
        bindSignData(binding.num2Group.num22Icon,binding.num2Group.num22Tv,
            data.rewardItems.getOrNull(1))
    }

    /**
     * Example: a size of 1 shows num1Group and hides num4Group. A size of 0, 2, 3 or 4 shows
     * num4Group, and missing indices are bound as null. Entries past index 3 are never displayed.
     */
    override fun bindCompletedState(data: WelfareSignItem) {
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
            bindSignData(
                binding.num4Group.num42Icon, null,
                data.rewardItems.getOrNull(1))

            bindSignData(
                binding.num4Group.num43Icon,  null,
                data.rewardItems.getOrNull(2))
            bindSignData(
                binding.num4Group.num44Icon,  null,
                data.rewardItems.getOrNull(3))
        }
    }

    /**
     * All four accessors return non-null views here, unlike SignMakeUpHolder, whose extra view is
     * null.
     */
    override fun getAlreadyView(): View {
        return binding.num1Group.root
    }

    override fun getMakeUpView(): View {
        return  binding.num2Group.root
    }

    override fun getExtraView(): View {
        return binding.num4Group.root
    }

    override fun getDateTextView(): TextView {
        return binding.titleTv
    }
}
