/*
 * Shows a book-detail ad banner from a DetailBookMarketInfoDto: its text, an optional countdown to
 * the offer's end, and an ad-free header. bindView must run first, because it creates the binding
 * that applyTheme, bindData and stopCountdown skip while it is null. Tapping the banner routes to
 * the offer's href. Tapping the button broadcasts an ad-free notice through StoreAdHeaderManager.
 * When the countdown runs out, it hides itself and tells the callback.
 */
package com.tormelin.bookdetail.holder

import router.HrefRouter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.core.view.isVisible

import com.tormelin.R
import com.tormelin.bookdetail.BookDetailViewCallBack
import com.tormelin.bookstore.StoreAdHeaderManager
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.BookDetailAdReadViewLayoutBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.netprotocol.data.AdFreeListHeaderVo
import com.tormelin.netprotocol.data.DetailBookMarketInfoDto
import com.tormelin.setting.SettingManager
import com.tormelin.widgets.CustomCountDowView

import graphics.ColorUtil
import com.tormelin.widgets.DrawableUtil

import header.AdFreeHeaderHolder

import ui.inflate.ViewUtil

import java.lang.ref.WeakReference

/**
 * 广告阅读
 */
class AdReadHolder(val viewStub: AsyncViewStub, val viewCallBack: BookDetailViewCallBack) :
    BookDetailHolder(viewStub, viewCallBack) {

    /**
     * Null until bindView; every other method checks it before touching views.
     */
    private var binding: BookDetailAdReadViewLayoutBinding? = null
    private var adViewHelper: AdFreeHeaderHolder? = null
    /**
     * Created once and reused across bindData calls rather than rebuilt each time.
     */
    private val adData by lazy { AdFreeListHeaderVo() }

    companion object {
        @JvmStatic
        private fun onAdClick(adHolder: AdReadHolder, v: View) {
            // Drops repeat clicks on the same view id within 800 ms.
            if (!ViewUtil.isClickAllowed(v.id, 800)) {
                return
            }
            // The href is null when marketInfo is not a DetailBookMarketInfoDto.
            HrefRouter.navigate(
                v,
                (adHolder.marketInfo as? DetailBookMarketInfoDto)?.href,
                null
            )
            adHolder.updateAdState(false)
        }
    }

    /**
     * Holds the callback weakly, so a pending countdown does not keep it reachable; if the
     * callback has been collected, onEnd only hides the view.
     */
    private class CountdownEndListener(private val reference: WeakReference<BookDetailViewCallBack>) :
        CountdownView.OnCountdownListener<CustomCountDowView> {
        override fun onTickView(view: CustomCountDowView?, millis: Long) {}

        override fun onEnd(view: CustomCountDowView?) {
            view?.isVisible = false
            reference.get()?.onAdCountdownEnd()
        }
    }

    override fun stopCountdown() {
        // Runs before the visibility check, so the ad state is updated even when no countdown is
        // shown.
        updateAdState(true)
        binding?.run {
            // bindData starts the countdown only when it makes it visible.
            if (countDown.isVisible) {
                countDown.end()
                countDown.release()
            }
        }
    }

    override fun applyTheme() {
        binding?.run {
            val adContainer = root
            val radius = ViewUtil.dp2px(10f)
            val color: Int
            // Both branches assign color, which fills the button background built after them.
            if (isNightTheme) {
                applyRootStyle(adContainer)
                val themeTextColor: Int = SettingManager.getInstance().textColor
                adIcon.setImageResource(0)
                adView.setTextColor(themeTextColor)
                // Night mode still checks isLightTheme to pick the button alpha and fill opacity.
                tvBtn.alpha = if (isLightTheme) 1.0f else 0.87f
                applyCountdownStyle(countDown)
                tvBtn.setTextColor(themeTextColor)
                color = ColorUtil.applyAlpha(Color.WHITE, if (isLightTheme) 0.87f else 0.15f)
            } else {
                tvBtn.alpha = 1f
                adView.setTextColor(Color.parseColor("#503c28"))
                adIcon.setImageDrawable(null)
                adIcon.setImageResource(R.drawable.book_detail_limit_time_high_light)
                adIcon.isVisible = true
                adContainer.background = DrawableUtil.createGradient(adContainer.context,
                    intArrayOf(
                        Color.parseColor("#f9d7ab"),
                        Color.parseColor("#ffd7a4")
                    ), GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, radius
                )
                countDown.setTimeBgColor(Color.parseColor("#99ffffff"))
                Color.parseColor("#8d6a4a").run {
                    countDown.setTimeTextColor(this)
                    countDown.setWordTextColor(this)
                    countDown.setSuffixTextColor(this)
                }
                tvBtn.setTextColor(Color.parseColor("#a48971"))
                color = Color.parseColor("#99ffffff")
            }
            // Only the second and fourth radius pairs get the 10 dp radius; the other pairs are
            // zero.
            tvBtn.background = DrawableUtil.createShape(context, color, 0, 0, floatArrayOf(
                0f, 0f,
                radius.toFloat(), radius.toFloat(),
                0f, 0f,
                radius.toFloat(), radius.toFloat()))
            adViewHelper?.refreshHeader()
        }
    }

    override fun bindView(view: View) {
        binding = BookDetailAdReadViewLayoutBinding.bind(view)
        adViewHelper = binding?.adFreeHeader?.let { AdFreeHeaderHolder(it) }
        binding?.run {
            // Ticks every 1000 ms; ticks are ignored, and only the end is handled.
            countDown.setOnCountdownListener(1000, CountdownEndListener(WeakReference(viewCallBack)))
            tvBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (v == null) return
                    // Builds a fresh value on each tap with hasAdFreeNum false, unlike the shared
                    // adData, which bindData sets to true.
                    val vo = AdFreeListHeaderVo()
                    vo.hasAdFreeNum = false
                    vo.adFreeTip = (marketInfo as? DetailBookMarketInfoDto)?.adFreeTip
                    StoreAdHeaderManager.notifyListeners(v, vo)
                }

            })
            root.setOnClickListener { v -> onAdClick(this@AdReadHolder, v) }
        }
    }

    override fun bindData(view: View?, momBook: DetailBookMarketInfoDto?) {
        binding?.let { binding ->
            if (momBook == null) {
                binding.root.isVisible = false
                return
            } else {
                binding.root.isVisible = true
            }
            binding.adView.setText(momBook.text)
            // Remaining time is taken from the local end time. For example, an end 90,000 ms from
            // now starts a 90 s countdown, while zero or less hides the countdown instead.
            val time = momBook.localEndTime - System.currentTimeMillis()
            if (time <= 0) {
                binding.countDown.isVisible = false
            } else {
                binding.countDown.isVisible = true
                binding.countDown.start(time)
            }
            adData.hasAdFreeNum = true
            adViewHelper?.updateHeader(adData)
        }
    }

    override fun isAdType(momBook: DetailBookMarketInfoDto?): Boolean {
        // Only type 7 counts; a null item never does.
        return momBook != null && momBook.type == 7
    }
}
