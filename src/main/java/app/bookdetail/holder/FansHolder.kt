/*
 * Shows the fan ranking card as a title plus up to six avatar views filled from
 * FanListDto.imgList, inflated lazily through AsyncViewStubHolder with keepAlive set in init.
 * setupView binds the layout, gives the root a white rounded background, collects the six head
 * views with white borders and sets the click handler. bindData depends on that setup and returns
 * early without it. Clicks open the DTO's actionUrl and report the fan-rank element.
 */
package app.bookdetail.holder

import android.graphics.Color
import android.view.View
import com.tormelin.ApplicationInit
import com.tormelin.UserHeadView
import com.tormelin.bookdetail.BookDetailCallBack
import com.tormelin.databinding.BookDetailFensLayoutBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.netprotocol.data.FanListDto
import app.data.AppUtils
import app.device.DeviceUtils2
import app.recycle.DrawableUtils
import app.util.ActionDispatcher
import analytics.TrackingConstants

/**
 * 粉丝榜
 */
class FansHolder(viewStub: AsyncViewStub, val viewCallBack: BookDetailCallBack) :
    AsyncViewStubHolder<FanListDto>(viewStub) {

    private var binding: BookDetailFensLayoutBinding? = null

    /**
     * Holds fend1 to fend6 in order, so head view i shows imgList[i]; it is null until setupView
     * runs.
     */
    private var headViews: ArrayList<UserHeadView>? = null

    init {
        keepAlive = true
    }

    override fun bindData(view: View?, dto: FanListDto?) {
        // A null DTO leaves the previous title and avatars unchanged.
        dto ?: return

        val binding = this.binding ?: return
        val headViews = this.headViews ?: return

        binding.title.text = dto.text

        val len = headViews.size
        // For example, with four items views 0 to 3 are shown with their frame and head URLs and
        // views 4 and 5 are hidden, while any items beyond six are ignored.
        for (index in 0 until len) {
            if (index < dto.imgList.size) {
                val listDetailItem = dto.imgList[index]
                headViews[index].apply {
                    visibility = View.VISIBLE
                    setHeadFrameUrl(listDetailItem.headFrameUrl)
                    setHeadUrl(listDetailItem.headUrl)
                }
            } else {
                headViews[index].visibility = View.GONE
            }
        }
    }

    override fun setupView(view: View) {
        val binding = BookDetailFensLayoutBinding.bind(view).also {
            this.binding = it
        }

        val rootView = binding.root
        // White background with a 10dp corner radius converted to pixels.
        rootView.background = DrawableUtils.createDrawable(
            rootView.context,
            Color.WHITE,
            0,
            0,
            AppUtils.dpToPxPlain(10f)
        )

        headViews = arrayListOf(
            binding.fend1,
            binding.fend2,
            binding.fend3,
            binding.fend4,
            binding.fend5,
            binding.fend6
        ).apply {
            forEach {
                it.setBorderColor(Color.WHITE)
                // A 1.5dp border converted to pixels with the application context.
                it.setBorderWidth(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1.5f))
            }
        }

        rootView.setOnClickListener { view -> onBindClick(this, view) }
    }

    companion object {
        @JvmStatic
        fun onBindClick(holder: FansHolder, view: View) {
            // Returns without acting unless AppUtils.checkDeviceFlag accepts the view id together
            // with 800.
            if (!AppUtils.checkDeviceFlag(view.id, 800)) return
            ActionDispatcher.executeForViewWithCallback(view, holder.data?.actionUrl, null)
            // Reports the fan-rank element with false after dispatching; the click is reported
            // even when data or its actionUrl is null.
            holder.viewCallBack.onReportElement(view, TrackingConstants.fanRank.positionId, false)
        }
    }
}
