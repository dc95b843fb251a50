/*
 * Wraps a ChapterPayEvdeLiaHolder in the adapter's BundleHolder contract: setupView styles the
 * card once and creates the inner holder on the same item view, then bindMixingArea hands each
 * RechargeMixingItem's charge item to it. Binding and the inner holder exist only after setupView,
 * so earlier binds do nothing.
 */
package com.tormelin.bookread.text.readfile

import active.ActiveDataBinder
import analytics.Exposable
import android.graphics.Color
import android.view.View
import app.evdelia.BundleViewHelper
import com.tormelin.R
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.LayoutChapterPayEvdeLiaStyle2Binding
import com.tormelin.netprotocol.data.RechargeMixingAreaVo
import com.tormelin.utilfile.view.setVisible
import com.tormelin.widgets.CustomCountDowView
import app.data.AppUtils
import app.recycle.DrawableUtils
import app.recharge.RechargeMixingItem

class ChapterPayEvdeLiaHolder2(
    listener: CountdownView.CountdownListener<CustomCountDowView>? = null,
    val nightMode: Boolean = false
) : PayEvdeLiaAdapter.BundleHolder(listener), Exposable {
    private var bundleHolder: ChapterPayEvdeLiaHolder? = null
    private var binding: LayoutChapterPayEvdeLiaStyle2Binding? = null

    private fun releaseHolder() {
        // Resets only the inner holder's corner badge, and only once setupView has set binding.
        binding?.apply {
            bundleHolder?.dispatchReset()
        } ?: return
    }

    override fun bindMixingArea(content: View, mixingAreaVo: RechargeMixingAreaVo) {
        val binding = binding ?: return
        // Areas that are not a RechargeMixingItem are ignored, leaving the card with its previous
        // content.
        val vo = mixingAreaVo as? RechargeMixingItem ?: return
        bundleHolder?.data = vo.chargeItem
        // The gradient stroke background shows only for the item flagged as default; a null charge
        // item counts as not default.
        setVisible(binding.strokeBg, vo.chargeItem?.isDefault == true)
    }

    override fun onVisible() {
        super.onVisible()
        ActiveDataBinder.bindCountdown(
            data?.chargeItem,
            null
        )
    }

    override fun setupView(itemView: View) {
        itemView.setOnClickListener(this)
        val binding = LayoutChapterPayEvdeLiaStyle2Binding.bind(itemView)
        val radius = AppUtils.dpToPxDeprecated(8f)
        val backgroundDrawable = DrawableUtils.createDrawable(
            itemView.context,
            Color.WHITE,
            0,
            0,
            radius
        )
        binding.bg.background = backgroundDrawable
        BundleViewHelper.applyGradientBackground(
            binding.strokeBg, radius,
            Color.parseColor("#ffbc3b"),
            intArrayOf(Color.parseColor("#fff9e8"), Color.parseColor("#ffebc3"))
        )
        binding.apply {
            coinIconImg.setImageResource(R.drawable.icon_chapter_pay_coin)
            boundIconImg.setImageResource(R.drawable.icon_chapter_pay_gift)
            freeCardImg.setImageResource(R.drawable.icon_free_card_charge)
            // Night mode only recolors the three value texts with a two-color pair; the icons set
            // just above are the day drawables in both modes.
            if (nightMode) {
                val tvColor = intArrayOf(Color.parseColor("#a24d00"), Color.parseColor("#602e00"))
                coinTv.setTextColors(*tvColor)
                boundTv.setTextColors(*tvColor)
                freeCardTv.setTextColors(*tvColor)
            }
        }
        this.binding = binding
        bundleHolder = ChapterPayEvdeLiaHolder(itemView, countdownListener = countdownListener)
        // Clears the corner badge right after the inner holder is created, so a fresh card starts
        // without one.
        releaseHolder()
    }

    override fun execute2() {
        releaseHolder()
    }
}
