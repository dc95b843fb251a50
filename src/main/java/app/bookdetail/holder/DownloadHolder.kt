/*
 * Drives the batch-buy entry on the book detail page from an already bound layout, and shows the
 * root only when the detail data holds a batchBuy navigation item. A CountdownTipController
 * created in init owns the tip views and countdown, with this holder as its listener, theme
 * following turned off and the timer turned on. bindData stores the data and passes the prompt and
 * activity data to the controller. onShow reports exposure and refreshes the countdown, onEnd asks
 * the page to reload, and clicks open the batchBuy actionUrl.
 */
package app.bookdetail.holder

import android.view.View
import com.tormelin.bookdetail.BookDetailCallBack
import com.tormelin.bookdetail.data.BookDetailData
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.LayoutBookDetailDownloadBinding
import com.tormelin.utilfile.view.setVisible
import com.tormelin.widgets.CustomCountDowView
import app.device.DeviceUtils2
import app.util.ActionDispatcher
import analytics.TrackingConstants
import chapter.paydiscount.CountdownTipController

/**
 * 书籍详情页-下载holder
 */
class DownloadHolder(
    val bind: LayoutBookDetailDownloadBinding,
    val viewCallBack: BookDetailCallBack
) : CountdownView.CountdownListener<CustomCountDowView> {

    /**
     * Null until bindData runs and read by onBindClick for the action URL.
     */
    private var detailData: BookDetailData? = null

    /**
     * Assigned only in init, so the safe calls below never find it null.
     */
    private var controller: CountdownTipController? = null

    init {
        controller = CountdownTipController(
            bind.tipLayout, bind.tipText, bind.spaceView, bind.countDownView
        ).apply {
            countdownListener = this@DownloadHolder
            followTheme = false
            timerEnabled = true
        }

        bind.root.setOnClickListener { onBindClick(this, it) }
    }

    fun bindData(value: BookDetailData?) {
        detailData = value

        val batchBuy = value?.detailInfo?.navigation?.batchBuy
        // Hidden whenever any link from the data down to batchBuy is null.
        bind.root.setVisible(batchBuy != null)

        batchBuy?.let {
            controller?.update(it.prompt, it.activeData, true)
        }
    }

    fun onShow() {
        // Passes true for an exposure report, whereas a click reports with false.
        viewCallBack.onReportElement(bind.root, TrackingConstants.bulkBuyButton.positionId, true)

        controller?.refreshCountdown()
    }

    // 显示时间回调
    override fun onTick(view: CustomCountDowView?, millis: Long) {
    }

    // 倒计时结束回调
    override fun onEnd(view: CustomCountDowView?) {
        // Skips the reload when the countdown view is already destroyed.
        if (DeviceUtils2.isViewDestroyed(view)) return
        viewCallBack.onDataChanged()
    }

    companion object {
        @JvmStatic
        fun onBindClick(holder: DownloadHolder, view: View) {
            // 打开批量购买页面
            if (!DeviceUtils2.isSameDimension(view.id, 800)) return

            // With no data bound, the click neither opens anything nor reports.
            holder.detailData?.let {
                val actionUrl = it.detailInfo?.navigation?.batchBuy?.actionUrl
                ActionDispatcher.executeForViewWithCallback(view, actionUrl, null)
                holder.viewCallBack.onReportElement(
                    view, TrackingConstants.bulkBuyButton.positionId, false
                )
            }
        }
    }


}
