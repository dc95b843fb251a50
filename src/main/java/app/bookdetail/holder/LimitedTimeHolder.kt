/*
 * Shows a limited-time offer in the book detail market area: a title plus a countdown to the
 * offer's end. It accepts only market entries of type 1 or 2. It binds the countdown from the
 * entry's local end time and restarts it whenever the section becomes visible. execute2 switches
 * between reader-themed styling and a fixed warm palette. When the countdown ends, a nested
 * listener hides it and asks the callback to reload data. A click dispatches the entry's link.
 */
package app.bookdetail.holder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.bookdetail.BookDetailCallBack
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.BookDetailLimitedTimeLayoutBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.netprotocol.data.DetailBookMarketInfoDto
import com.tormelin.setting.ReadSettings
import com.tormelin.widgets.CustomCountDowView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.data.AppUtils
import app.device.DeviceUtils2
import app.recycle.DrawableUtils
import app.util.ActionDispatcher
import java.lang.ref.WeakReference

class LimitedTimeHolder(
    val viewStub8: AsyncViewStub,
    val viewCallBack: BookDetailCallBack,
) : DetailBookMarketViewHolder(viewStub8, viewCallBack) {

    private var binding: BookDetailLimitedTimeLayoutBinding? = null

    /**
     * Null entries are rejected, and so is any type other than 1 and 2.
     */
    override fun isDataValid(dto: DetailBookMarketInfoDto?): Boolean {
        return dto != null && (dto.type == 1 || dto.type == 2)
    }

    override fun setupView(view: View) {
        binding = BookDetailLimitedTimeLayoutBinding.bind(view)
        binding?.run {
            // The countdown ticks every 1000 ms. The listener holds the callback only weakly, so
            // the countdown never keeps the callback alive, and an end event after the callback is
            // collected is dropped.
            countDown.setOnCountdownListener(
                1000,
                CountdownListener(WeakReference<BookDetailCallBack?>(viewCallBack))
            )
            countDown.setDayWordTxtPaddingLR(
                AppUtils.dpToPxPlain(5F),
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5F),
            )
            root.setOnClickListener(::onHrefClick)
        }
    }

    override fun bindData(view: View?, dto: DetailBookMarketInfoDto?) {
        binding?.run {
            // On a null entry this returns from bindData entirely, leaving the previous title and
            // countdown untouched.
            val dto = dto ?: return
            // Remaining time is the end time minus now. For example, an end 90,000 ms ahead gives
            // a 90-second countdown, while an end already in the past hides the countdown.
            val countTime = dto.localEndTime - System.currentTimeMillis()
            if (countTime <= 0) {
                countDown.visibility = View.GONE
            } else {
                countDown.visibility = View.VISIBLE
                countDown.setCountdownMillis(countTime)
            }
            limitTitleTv.setText(dto.text)
        }

    }

    override fun onVisible() {
        reportExpose(true)
        binding?.run {
            // Only a countdown left visible by bindData is restarted. stop comes first, so start
            // always begins from a stopped state.
            if (countDown.visibility == View.VISIBLE) {
                countDown.stop()
                countDown.start()
            }
        }
    }

    override fun execute2() {
        binding?.run {
            val view = root
            // Both branches set the background, title color, highlight, image alpha and countdown
            // colors, so switching modes leaves no styling behind from the other branch.
            if (inReader) {
                applyOutlineBackground(view)
                val textColor = ReadSettings.getInstance().textColor
                limitTitleTv.setTextColor(textColor)
                highLight.setImageResource(0)
                // The image is dimmed to 0.87 alpha in the reader while the page is not resumed.
                limitImg.alpha = if (resumed) 1F else 0.87F
                applyCountdownStyle(countDown)
            } else {
                limitImg.alpha = 1F
                highLight.setImageResource(R.drawable.book_detail_limit_time_high_light)
                limitTitleTv.setTextColor(Color.parseColor("#503c28"))
                countDown.setTimeBgColor(Color.parseColor("#99ffffff"))
                val countDownTextColor = Color.parseColor("#8d6a4a")
                countDown.setTimeTextColor(countDownTextColor)
                countDown.setWordTextColor(countDownTextColor)
                countDown.setSuffixTextColor(countDownTextColor)
                val gradientColors =
                    intArrayOf(Color.parseColor("#f9d7ab"), Color.parseColor("#ffd7a4"))
                view.setBackground(
                    DrawableUtils.createGradientDrawableWithRadius(
                        view.context,
                        gradientColors,
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        0,
                        0,
                        AppUtils.dpToPxPlain(10F)
                    )
                )
            }
        }
    }


    class CountdownListener(private val callBackRef: WeakReference<BookDetailCallBack?>) :
        CountdownView.CountdownListener<CustomCountDowView> {

        override fun onTick(view: CustomCountDowView?, millis: Long) {
        }

        override fun onEnd(view: CustomCountDowView?) {
            // Hides the finished countdown even if the callback is already gone.
            view?.visibility = View.GONE
            callBackRef.get()?.onDataChanged()
        }
    }

    // 生成点击回调方法，用于神策全量埋点
    @SensorsDataInstrumented
    fun onHrefClick(v: View) {
        // If the flag check fails, the dispatch and the click report are skipped, but the
        // auto-track call still runs.
        if (!AppUtils.checkDeviceFlag(v.id, 800)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        ActionDispatcher.executeForViewWithCallback(v, data?.href, null)
        reportExpose(false)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


}
