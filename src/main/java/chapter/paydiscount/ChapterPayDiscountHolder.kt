/*
 * Shows a discount tip strip with a countdown, inflated through an async view stub, plus an
 * optional arrow popup holding the offer's remark. isDataValid decides whether a
 * DiscountCardInfoDto counts as showable, and setupView binds the inflated layout. bindData2 fills
 * the text and countdown, execute2 recolors the countdown, and onVisible refreshes it. bindData2
 * and execute2 read the binding field and do nothing until setupView has set it. Tapping the tips
 * image calls showTip, and the popup it opens is stored in tipWindow through
 * ArrowWindowFactory.onShown, so dismissTipWindow can close it later.
 */
package chapter.paydiscount

import android.content.Context
import android.view.View
import com.tormelin.ActivityUtils
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.LayoutChapterPayDiscountBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.frame.window.ArrowMessagePopupWindow
import com.tormelin.frame.window.PopupPositioner
import com.tormelin.netprotocol.data.DiscountCardInfoDto
import com.tormelin.setting.ReadSettings
import com.tormelin.widgets.CustomCountDowView
import app.data.AppUtils
import app.device.DeviceUtils2
import app.util.ResourceExtractor
import active.ActiveDataBinder
import java.lang.ref.WeakReference

class ChapterPayDiscountHolder(viewStub: AsyncViewStub) :
    AsyncViewStubHolder<DiscountCardInfoDto>(viewStub) {
    private var binding: LayoutChapterPayDiscountBinding? = null
    var shown = false
    private var tipWindow: ArrowMessagePopupWindow? = null
    var countdownListener: CountdownView.CountdownListener<CustomCountDowView>? = null

    /**
     * Data is valid only when tips is non-null and non-empty; a null dto is invalid too, because
     * dto?.tips is then null.
     */
    override fun isDataValid(dto: DiscountCardInfoDto?): Boolean {
        if (dto?.tips.isNullOrEmpty()) {
            return false
        }

        return true
    }

    /**
     * If dismiss throws, the exception is ignored and tipWindow keeps its reference, because the
     * reset comes after dismiss inside the try.
     */
    fun dismissTipWindow() {
        tipWindow?.let {
            try {
                it.dismiss()
                tipWindow = null
            } catch (_: Exception) {
            }
        }
    }

    override fun setupView(view: View) {
        binding = LayoutChapterPayDiscountBinding.bind(view).apply {
            this.discountTipsImage.setOnClickListener {
                showTip(it)
            }
            // The listener passed is whatever countdownListener holds when setupView runs;
            // assigning the property afterwards does not reach this view.
            this.countDownView.setOnCountdownListener(
                1000,
                countdownListener
            )
        }
    }

    override fun bindData2(
        view: View?,
        data: DiscountCardInfoDto?
    ) {
        if (view == null)
            return

        val currentBinding = binding ?: return
        val currentData = data ?: return

        currentBinding.discountText.text = currentData.tips
        ActiveDataBinder.bindCountdown(currentData.activeData, currentBinding.countDownView)
    }

    override fun execute2() {
        // When resumed is false, the _night color resources are used for the time background, time
        // text and word text; otherwise the plain ones are used. The word text reuses the
        // time-text colors in both cases.
        binding?.let {
            it.countDownView.setTimeBgColor(
                ResourceExtractor.getColor(
                    if (!resumed)
                        R.color.chapter_pay_discount_layout_content_time_bg_night
                    else
                        R.color.chapter_pay_discount_layout_content_time_bg
                )
            )
            it.countDownView.setTimeTextColor(
                ResourceExtractor.getColor(
                    if (!resumed)
                        R.color.chapter_pay_discount_layout_content_time_text_night
                    else
                        R.color.chapter_pay_discount_layout_content_time_text
                )
            )
            it.countDownView.setWordTextColor(
                ResourceExtractor.getColor(
                    if (!resumed)
                        R.color.chapter_pay_discount_layout_content_time_text_night
                    else
                        R.color.chapter_pay_discount_layout_content_time_text
                )
            )
        }
    }

    override fun onVisible() {
        // Returns when no data has been bound; otherwise the countdown is refreshed from the
        // current activeData.
        data ?: return
        ActiveDataBinder.refreshCountdown(data?.activeData, binding?.countDownView)
    }

    fun showTip(v: View) {
        // The tip opens only if the view belongs to an activity, the data has a non-null,
        // non-empty remark, and DeviceUtils2.isSameDimension accepts the view id with 800.
        ActivityUtils.getActivity(v) ?: return
        val currentData = this.data ?: return
        val remark = currentData.remark ?: return

        if (remark.isEmpty())
            return

        if (!DeviceUtils2.isSameDimension(v.id, 800))
            return

        // The factory holds the holder only weakly, so a pending popup does not keep it alive; if
        // the holder is gone by then, onShown simply skips storing the window.
        val holderRef = WeakReference(this@ChapterPayDiscountHolder)

        PopupPositioner.showPopupAt(
            v,
            AppUtils.dpToPxPlain(66f),
            DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, -3f),
            0,
            true,
            ArrowWindowFactory(remark, holderRef),
        )
    }

    private class ArrowWindowFactory(
        private val remark: String,
        private val holderRef: WeakReference<ChapterPayDiscountHolder>
    ) : PopupPositioner.PopupCreator<ArrowMessagePopupWindow> {
        /**
         * Builds the popup in day or night style from ReadSettings. It is 218dp wide, has a 5dp
         * horizontal margin and starts with alpha set to 0.
         */
        override fun create(context: Context): ArrowMessagePopupWindow {
            return ArrowMessagePopupWindow(
                context,
                remark,
                ReadSettings.getInstance().isDayMode()
            ).apply {
                width = AppUtils.dpToPxDeprecated(218f)
                setHorizontalMargin(
                    DeviceUtils2.dipToPxWithContext(
                        ApplicationInit.appContext,
                        5f
                    ).toFloat()
                )
                setAlpha(0)
            }
        }

        override fun onShown(instance: ArrowMessagePopupWindow) {
            holderRef.get()?.tipWindow = instance
        }
    }
}
