/*
 * Drives the book detail page's bottom bar, which holds an add-to-shelf button, a read button and
 * an embedded download panel, all inflated through an async view stub. setupView binds the layout
 * once, creates the DownloadHolder and wires both click handlers. bindData later forwards the book
 * data to the download panel and derives the shelf state from that data. Each click handler checks
 * a guard on the root view id, dispatches an action link and reports the element through the
 * callback. When a countdown it listens to ends, it asks the callback to refresh.
 */
package app.bookdetail.holder

import android.graphics.Color
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.tormelin.R
import com.tormelin.bookdetail.BookDetailCallBack
import com.tormelin.bookdetail.data.BookDetailData
import com.tormelin.common.data.ObjectPoolCenter
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.LayoutBookDetailBottomNavBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.widgets.CustomCountDowView
import com.tormelin.zone.ndaction.PushToShelfNdAction
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import analytics.TrackingConstants
import tracking.ClickTrackUtils
import app.device.DeviceUtils2
import app.recycle.DrawableUtils
import app.util.ActionDispatcher
import app.util.ResourceExtractor

class BottomNavHolder(
    val viewStub9: AsyncViewStub, val viewCallBack: BookDetailCallBack,
) : AsyncViewStubHolder<BookDetailData>(viewStub9), CountdownView.CountdownListener<CustomCountDowView> {

    init {
        keepAlive = true
    }

    /**
     * Null until setupView runs. setInShelf and onVisible return early while it is null, so calls
     * made before inflation do nothing.
     */
    var bottomNavBinding: LayoutBookDetailBottomNavBinding? = null
    private var downloadPanel: DownloadHolder? = null

    override fun setupView(view: View) {
        val binding = LayoutBookDetailBottomNavBinding.bind(view)
        bottomNavBinding = binding
        downloadPanel = DownloadHolder(binding.downloadBinding, viewCallBack)
        val backgroundColor = Color.parseColor("#fb5a9c")
        // The 19dp radius is passed as all eight radius values, which rounds every corner of the
        // pink read button.
        val radius = DeviceUtils2.dipToPx(19F).toFloat()
        val drawable = DrawableUtils.createCornerRadiiDrawable(
            view.context,
            backgroundColor,
            0,
            0,
            floatArrayOf(
                radius,
                radius,
                radius,
                radius,
                radius,
                radius,
                radius,
                radius
            )
        )
        binding.readButton.background = drawable

        // The click guard is keyed on the root view's id, shared by both buttons
        binding.addShelfParent.setOnClickListener { v ->
            onAddShelfClick(view, this@BottomNavHolder, binding, v)
        }
        binding.readButton.setOnClickListener { v ->
            onReadClick(view, this@BottomNavHolder, v)
        }
    }

    override fun onTick(view: CustomCountDowView?, millis: Long) {
    }

    /**
     * Once the book is in the shelf, this hides the add-to-shelf button and switches the read
     * button label between two string resources.
     */
    fun setInShelf(isInShelf: Boolean) {
        val binding = this.bottomNavBinding ?: return
        binding.addShelfParent.visibility = if (isInShelf) View.GONE else View.VISIBLE
        binding.readButton.text =
            ResourceExtractor.getString(if (isInShelf) R.string.btn_yes_download_continue else R.string.btn_yes_download_end)
    }

    /**
     * The download panel is bound first, then the shelf state is read from the data through
     * refreshShelfState.
     */
    override fun bindData(view: View?, data: BookDetailData?) {
        downloadPanel?.bindData(data)
        refreshShelfState()
    }

    @SensorsDataInstrumented
    fun onAddShelfClick(
        v: View,
        holder: BottomNavHolder,
        binding: LayoutBookDetailBottomNavBinding,
        v2: View
    ) {
        // If the guard fails, only the auto-track call runs and no action is dispatched. Every
        // exit path ends with trackViewOnClick.
        if (!DeviceUtils2.isSameDimension(v.id, 800)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v2)
            return
        }
        val data = holder.data
        val bookId = data?.bookDefault?.bookId
        // If the data or its default book id is missing, only tracking happens.
        if (data != null && bookId != null) {
            ActionDispatcher.executeForViewWithCallback(
                v2,
                PushToShelfNdAction.buildUrl(bookId.toString()).toString(),
                null
            )
            // The navigation flag and the button visibility are updated locally right after
            // dispatch, without waiting for new data.
            data.detailInfo?.navigation?.hasCollect = true
            val callBack = holder.viewCallBack
            callBack.onReportElement(
                v2,
                TrackingConstants.addToShelfButton.positionId,
                false
            )
            binding.addShelfParent.visibility = View.GONE
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v2)
    }

    @SensorsDataInstrumented
    fun onReadClick(v: View, holder: BottomNavHolder, v2: View) {
        if (!DeviceUtils2.isSameDimension(v.id, 800)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v2)
            return
        }
        val data = holder.data
        if (data != null) {
            ActionDispatcher.executeForViewWithCallback(
                v2,
                data.detailInfo?.navigation?.readLink,
                null
            )
            val callBack = holder.viewCallBack
            callBack.onReportElement(
                v2,
                TrackingConstants.directReadButton.positionId,
                false
            )
            // A second click event is built for the same position id, given the view's context and
            // submitted. It goes back to the JSON object pool only after submit has used it.
            val trackObject =
                ClickTrackUtils.createTrackObject(TrackingConstants.directReadButton.positionId)
            ClickTrackUtils.attachContext(trackObject, v2.context)
            ClickTrackUtils.submit(trackObject)
            ObjectPoolCenter.getInstance(JSONObject::class.java).release(trackObject)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v2)
    }

    override fun onEnd(view: CustomCountDowView?) {
        // Skips the refresh when the countdown view is already destroyed, so a late end event does
        // not reach the callback.
        if (DeviceUtils2.isViewDestroyed(view)) {
            return
        }
        viewCallBack.onDataChanged()
    }

    override fun onVisible() {
        val binding = bottomNavBinding ?: return
        downloadPanel?.onShow()
        // Exposure reports pass true here, while the click handlers pass false for the same
        // position ids.
        viewCallBack.onReportElement(
            binding.addShelfParent,
            TrackingConstants.addToShelfButton.positionId,
            true
        )
        viewCallBack.onReportElement(
            binding.readButton,
            TrackingConstants.directReadButton.positionId,
            true
        )
    }

    fun refreshShelfState() {
        // Null data counts as not in the shelf, so the add button stays visible.
        val shelf = data?.let { detailData -> detailData.isInShelf } ?: false
        setInShelf(shelf)
    }

}
