/*
 * Shows a discount entry whose DTO type is 6, made of a styled title and a countdown to the DTO's
 * localEndTime, on the same lazily inflated market-holder base. setupView binds the layout and
 * wires a countdown listener and a root click handler. bindData then shows or hides the countdown
 * and refreshes the title. execute2 restyles the card for reader or normal mode and refreshes the
 * title again. When the countdown ends it hides itself and asks the page callback to reload
 * through a weak reference, and onVisible reports exposure and restarts a visible countdown.
 */
package app.bookdetail.holder

import android.graphics.Color
import android.view.View
import com.tormelin.R
import com.tormelin.bookdetail.BookDetailCallBack
import com.tormelin.common.view.CountdownView
import com.tormelin.common.view.TextViewHelper
import com.tormelin.databinding.BookDetailDiscountViewLayoutBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.netprotocol.data.DetailBookMarketInfoDto
import com.tormelin.setting.ReadSettings
import com.tormelin.widgets.CustomCountDowView
import app.data.AppUtils
import app.recycle.ColorUtils
import app.recycle.DrawableUtils
import app.util.ActionDispatcher
import java.lang.ref.WeakReference

/**
 * 折扣
 */
class DiscountHolder(viewStub: AsyncViewStub, val viewCallBack: BookDetailCallBack) :
    DetailBookMarketViewHolder(viewStub, viewCallBack) {

    private var binding: BookDetailDiscountViewLayoutBinding? = null

    override fun onVisible() {
        reportExpose(true)

        binding?.let {
            // Calling stop then start restarts the ticking only for a visible countdown, so one
            // that was hidden as expired stays hidden.
            if (it.discountCountDown.visibility == View.VISIBLE) {
                it.discountCountDown.stop()
                it.discountCountDown.start()
            }
        }
    }

    override fun isDataValid(dto: DetailBookMarketInfoDto?): Boolean {
        // Accepts only type 6, and a null DTO yields false.
        return dto?.type == 6
    }

    override fun bindData(view: View?, dto: DetailBookMarketInfoDto?) {
        // Does nothing before setupView; a null dto skips the whole run block, so the views keep
        // their previous state.
        val binding = this.binding ?: return

        dto?.run {
            // Remaining milliseconds. For example, an end time 60000 ms after now gives end =
            // 60000 and a visible countdown, while an end time already passed gives end <= 0 and
            // hides the countdown.
            val end = localEndTime - System.currentTimeMillis()
            if (end <= 0) {
                binding.discountCountDown.visibility = View.GONE
            } else {
                binding.discountCountDown.visibility = View.VISIBLE
                binding.discountCountDown.setCountdownMillis(end)
            }

            updatePriceText()
        }
    }

    fun updatePriceText(){
        // Reads the holder's data property rather than the dto argument passed to bindData.
        val dto = this.data ?: return
        val binding = this.binding ?: return
        // The tag is plain red, or red at 0.87 alpha while in reader mode and not resumed.
        val tagColor = if (inReader && !resumed) ColorUtils.withAlpha(Color.RED, 0.87f) else Color.RED

        binding.discountTitleTv.text = TextViewHelper.styleBracketText(
            context3, dto.text, tagColor,
            false, true, AppUtils.dp2px(15f).toInt()
        )
    }

    override fun setupView(view: View) {
        val binding = BookDetailDiscountViewLayoutBinding.bind(view).also {
            this.binding = it
        }

        // The listener holds the callback only weakly, so once the callback has been collected,
        // onEnd skips the reload.
        val callBackRef = WeakReference(viewCallBack)
        val onCountdownListener = object : CountdownView.CountdownListener<CustomCountDowView> {
            override fun onTick(view: CustomCountDowView?, millis: Long) {
            }

            override fun onEnd(view: CustomCountDowView?) {
                // Hides the finished countdown, then asks the page to refresh its data; onTick is
                // empty, so only the end has any effect.
                view?.visibility = View.GONE
                callBackRef.get()?.onDataChanged()
            }
        }
        binding.discountCountDown.setOnCountdownListener(1000, onCountdownListener)
        binding.root.setOnClickListener { view -> onBindClick(this, view) }
    }

    override fun execute2() {
        val binding = this.binding ?: return
        val rootView = binding.root

        if (inReader) {
            applyOutlineBackground(rootView)

            val tagColor = ReadSettings.getInstance().getTextColor()
            // Reader mode clears the highlight background, and the normal branch sets the drawable
            // resource back.
            binding.highLight.setBackgroundResource(0)
            binding.discountTitleTv.setTextColor(tagColor)
            binding.discountImg.alpha = if (inReader && !resumed) 0.87f else 1f
            applyCountdownStyle(binding.discountCountDown)
        } else {
            binding.highLight.setBackgroundResource(R.drawable.book_detail_discount_heigh_light)
            binding.discountImg.alpha = 1f

            binding.discountTitleTv.setTextColor(Color.parseColor("#852517"))
            // Normal mode gives the countdown a translucent white background behind the time, with
            // one shared dark color for the time, word and suffix text.
            binding.discountCountDown.setTimeBgColor(Color.parseColor("#80ffffff"))
            binding.discountCountDown.apply {
                val color = Color.parseColor("#7e2424")
                setTimeTextColor(color)
                setWordTextColor(color)
                setSuffixTextColor(color)
            }

            rootView.background = DrawableUtils.createDrawable(
                rootView.context,
                Color.parseColor("#ffe2de"),
                0,
                0,
                AppUtils.dpToPxPlain(10f)
            )
        }

        // Runs last in both modes so the title picks up the current reader and resumed state.
        updatePriceText()
    }

    companion object {
        @JvmStatic
        fun onBindClick(holder: DiscountHolder, view: View) {
            // Returns without acting unless AppUtils.checkDeviceFlag accepts the view id together
            // with 800.
            if (!AppUtils.checkDeviceFlag(view.id, 800)) return
            ActionDispatcher.executeForViewWithCallback(view, holder.data?.href, null)
            holder.reportExpose(false)
        }
    }
}
