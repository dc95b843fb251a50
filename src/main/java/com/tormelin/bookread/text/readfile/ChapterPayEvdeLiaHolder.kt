/*
 * Fills one recharge option card from a ChargeItem_3707: onUpdate reads the bound data and sets
 * the coin, gift, free-card and price rows, and a ChargeTopCornerViewHolder built on the card's
 * top group draws the corner badge and its countdown. Day or night mode only changes which icon
 * drawables are picked. setDayMode re-runs onUpdate so the icons follow the mode, while
 * setBigLayout swaps constraints without rebinding. dispatchReset, handleClick and dispatchRelease
 * pass reset, countdown binding with exposure, and teardown on to the corner helper.
 */
package com.tormelin.bookread.text.readfile

import active.ActiveDataBinder
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import app.billing.ItemIdResolver
import app.charge3.ChargeTopCornerViewHolder
import com.tormelin.R
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.LayoutChapterPayEvdeLiaStyle2Binding
import com.tormelin.localprice.LocalPriceHelper
import com.tormelin.netprotocol.data.ChargeItem_3707
import com.tormelin.utilfile.view.DataViewHolder
import com.tormelin.widgets.CustomCountDowView
import app.data.AppUtils
import app.text2.StringUtils

class ChapterPayEvdeLiaHolder(
    val itemView: View,
    /**
     * 圆角大小
     */
    private val style: Int = AppUtils.dpToPxPlain(8f),
    var countdownListener: CountdownView.CountdownListener<CustomCountDowView>? = null
) : DataViewHolder<ChargeItem_3707>(itemView) {
    /**
     * Strike-through is set once on the paint here, so every later original-price text is drawn
     * crossed out without onUpdate touching it again.
     */
    private val binding = LayoutChapterPayEvdeLiaStyle2Binding.bind(itemView).also {
        it.originPriceTv.paint.isStrikeThruText = true
    }

    private var isDayMode = true

    fun setDayMode(value: Boolean) {
        // Returning when the mode is unchanged skips a full rebind; a real change re-runs onUpdate
        // so the coin, gift and free-card icons switch drawables.
        if (isDayMode == value) return
        isDayMode = value
        onUpdate()
    }

    /**
     * 布局样式，大版本中布局不一样，所以需要重新set
     */
    fun setBigLayout(value: Boolean) {
        // Only constraints are cloned from the chosen layout and applied to the existing children,
        // matched by view id; the views and their bound text stay as they are, so no onUpdate is
        // needed.
        val constraint = ConstraintSet()
        constraint.clone(
            itemView.context,
            if (value) R.layout.layout_chapter_pay_coin_bundle_style_2_big
            else R.layout.layout_chapter_pay_coin_bundle_style_2
        )
        constraint.applyTo(binding.root)
    }

    /**
     * Declared after binding because Kotlin runs property initializers in order and
     * binding.topGroup must already exist; the constructor's countdownListener and corner size are
     * handed to the helper here.
     */
    val bundleHelper = ChargeTopCornerViewHolder(
        binding.topGroup,
        null,
        countdownListener,
        style
    )

    override fun onUpdate() {
        val item = data ?: return
        val resolvedItemId = ItemIdResolver.findChargeItemId(item.itemId, item.allItemIdList)
        // A value of "0" is treated the same as empty, so a zero amount hides its row instead of
        // showing 0.
        val hasExt = !StringUtils.isEmpty(item.extStr) && item.extStr != "0"
        val hasDetail = !StringUtils.isEmpty(item.detail) && item.detail != "0"
        val hasFreeCard = !StringUtils.isEmpty(item.freeCardStr) && item.freeCardStr != "0"
        bundleHelper.updateData(item)

        // With both values, detail takes the coin row and extStr the bound row; with only extStr,
        // it moves up into the coin row with the gift icon and the bound row hides. Example:
        // detail "0" and extStr "50" shows one row, gift icon with 50.
        if (hasDetail) {
            getCoinIconPair(item.detail).let {
                binding.coinIconImg.setImageResource(it.first)
                binding.coinTv.text = it.second
            }
            binding.coinGroup.visibility = View.VISIBLE
            if (hasExt) {
                getGiftIconPair(item.extStr).let {
                    binding.boundTv.text = it.second
                    binding.boundIconImg.setImageResource(it.first)
                }
                binding.boundGroup.visibility = View.VISIBLE
            } else {
                binding.boundGroup.visibility = View.GONE
            }
        } else if (hasExt) {
            getGiftIconPair(item.extStr).let {
                binding.coinIconImg.setImageResource(it.first)
                binding.coinTv.text = it.second
            }
            binding.coinGroup.visibility = View.VISIBLE
            binding.boundGroup.visibility = View.GONE
        } else {
            binding.coinGroup.visibility = View.GONE
            binding.boundGroup.visibility = View.GONE
        }

        // 绑定打折免费阅读
        if (hasFreeCard) {
            binding.freeCardTv.text = item.freeCardStr
            binding.freeCardImg.setImageResource(if (isDayMode) R.drawable.icon_free_card_charge else R.drawable.icon_free_card_charge_night)
            binding.freeCardGroup.visibility = View.VISIBLE
        } else {
            binding.freeCardGroup.visibility = View.GONE
        }
        binding.currentPriceTv.text =
            LocalPriceHelper.getPriceText(item.title, resolvedItemId, item.code)

        // 绑定原价
        val straightDown = item.straightDown
        // The crossed-out original price is shown only when straightDown exists and carries a
        // non-empty downOriginalPrice; otherwise the view is hidden and keeps its old text.
        val hideOriginPrice = straightDown == null || StringUtils.isEmpty(straightDown.downOriginalPrice)
        binding.originPriceTv.visibility = if (hideOriginPrice) View.GONE else View.VISIBLE
        val priceFloat = item.getActualPriceYuan()
        if (!hideOriginPrice) {
            val originalPriceString = LocalPriceHelper.getPriceText(
                straightDown.downOriginalPrice, resolvedItemId, item.code, straightDown.downOriginalPriceFloat, priceFloat
            )
            binding.originPriceTv.text = originalPriceString
        }
    }

    fun dispatchReset() {
        bundleHelper.updateData(null)
    }

    fun handleClick() {
        // Binds the item's activeData to the helper's countdown view first and then calls expose;
        // with no data, null is passed on.
        ActiveDataBinder.bindCountdown(data?.activeData, bundleHelper.getCountdownView())
        bundleHelper.expose()
    }

    fun dispatchRelease() {
        bundleHelper.onDestroy()
    }

    val helperHeight: Int
        get() = bundleHelper.extraHeight

    /**
     * 圆角大小
     */
    val cornerSize: Int
        get() {
            return style
        }

    fun getCoinIconPair(string: String): Pair<Int, String> {
        return Pair(
            if (isDayMode) R.drawable.icon_chapter_pay_coin else R.drawable.icon_chapter_pay_coin_night,
            string
        )
    }

    fun getGiftIconPair(string: String): Pair<Int, String> {
        return Pair(
            if (isDayMode) R.drawable.icon_chapter_pay_gift else R.drawable.icon_chapter_pay_gift_night,
            string
        )
    }

    fun emptyIconPair(): Pair<Int, String> {
        return Pair(NO_ICON, "")
    }

    /**
     * Position 0 falls through to position 1 when detail has no value; any other position yields
     * NO_ICON with empty text.
     */
    fun getIconPair(item: ChargeItem_3707, position: Int): Pair<Int, String> {
        // Example: detail "0" and extStr "20" at position 0 gives the gift icon with "20"; detail
        // "0" and an empty extStr gives NO_ICON with "". Icons follow the current day mode.
        return when (position) {
            0 -> {
                // This branch is taken only when detail is not null, empty or "0".
                if (!item.detail.isNullOrEmpty() && item.detail != "0") getCoinIconPair(item.detail)
                else getIconPair(item, 1)
            }

            1 -> {
                // This branch is taken only when extStr is not null, empty or "0".
                if (!item.extStr.isNullOrEmpty() && item.extStr != "0") getGiftIconPair(item.extStr)
                else emptyIconPair()
            }

            else -> emptyIconPair()
        }
    }

    companion object {
        // 没有图标
        const val NO_ICON: Int = -1
    }
}
