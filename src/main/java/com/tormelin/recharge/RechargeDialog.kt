/*
 * Shows a recharge popup that binds a RechargeItem into three product cards, a price panel, a
 * horizontal list of third-party payment methods, a countdown and a corner tip. setupView creates
 * the binding, sub-holders, adapter and styled backgrounds once. bindData and applyData then copy
 * the item with the chosen payment method into rechargeData, which the click, countdown, discount
 * and tracking callbacks all read. When the countdown ends and ActiveDataBinder reports the data
 * finished, loadActiveData requests cost data, and applyPayResponse merges it into getData() and
 * passes it to updateData. Tapping the price panel starts payment and registers a weakly held
 * PayManager listener that closes the dialog.
 */
package com.tormelin.recharge

import analytics.EventTracker
import analytics.TrackingConstants
import app.device.ActivityRunner
import app.device.DeviceUtils2
import app.recharge.PayHelper
import app.text2.StringUtils
import app.util.ResourceExtractor
import app.viewholder.CloseableItemHolder
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.stat.TrackParams
import com.tormelin.R
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.bookread.text.readfile.ChapterInfoUtils
import com.tormelin.bookread.text.readfile.ScrollLightView
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.common.view.CountdownView
import app.recycle.DrawableUtils
import com.tormelin.databinding.DialogRechargeBaseBinding
import com.tormelin.frame.pay.PayManager
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.LimitTimePopVo
import com.tormelin.netprotocol.data.ThirdPayInfo
import com.tormelin.pay.SubsInterfereHelper
import com.tormelin.setting.ReadSettings
import com.tormelin.pay.ThirdPayInfoV726Adapter
import com.tormelin.utilfile.view.setVisible
import com.tormelin.widgets.CustomCountDowView
import com.tormelin.widgets.RollingTextView
import com.tormelin.zone.ndaction.RequestPayNdAction
import app.reward.ChapterCostRequest
import active.ActiveDataBinder
import popup.CoinRechargeViewHolder
import recharge.popup.RechargeActionListener
import recharge.popup.SalePercentViewHolder
import recharge.popup.VipRechargeViewHolder
import java.lang.ref.WeakReference

/**
 * The activity must be non-null, because the superclass call applies !! to it and throws at
 * construction otherwise.
 */
class RechargeDialog(val activity: FragmentActivity?, val position: String,private val closeListener5: RechargeActionListener?) :
    CloseableItemHolder<RechargeItem>(
        activity!!,
        R.layout.dialog_recharge_base
    ), CountdownView.CountdownListener<CustomCountDowView>, RechargeDiscountNotifyDialog.RechargeDiscountHost, RollingTextView.ScrollEndListener,
    View.OnClickListener {
    /**
     * isRecommendPosition is a getter with no backing field and reads only the constructor
     * property position, so it already works while this initializer runs; RETURN_PUSH_SOURCE
     * selects the recommend tracking constants, and any other position gets the popup ones.
     */
    private val buttonInfo = if (isRecommendPosition) TrackingConstants.readerBackRecommend else TrackingConstants.popup
    /**
     * Highlight view shown when the price animation ends; dismissTip hides it and clears the
     * field, so at most one is kept.
     */
    private var tipPopup: ScrollLightView? = null
    private var rechargeHelper: DiscountPriceHelper? = null
    private var bannerView: SalePercentViewHolder? = null

    /**
     * Copy made by applyData with the selected payment method merged in; it stays null until the
     * first bind, and most handlers return early while it is null.
     */
    private var rechargeData: RechargeItem? = null
    private var leftCardBinder: CoinRechargeViewHolder? = null
    private var centerCardBinder: RechargePayCardHolder? = null
    private var rightCardBinder: VipRechargeViewHolder? = null
    private var payAdapter: ThirdPayInfoV726Adapter? = null
    private var binding: DialogRechargeBaseBinding? = null

    /**
     * Chapter info taken from the activity; it is passed to every tracking call in reportClick and
     * reportExpose.
     */
    private val readConfig: BookChapterInfo?

    init {
        readConfig = ChapterInfoUtils.getChapterInfoFromActivity(activity)
    }

    /**
     * Shared with DiscountPriceHelper, SalePercentViewHolder and ActiveDataBinder.bindDiscount, so
     * all of them see the same position.
     */
    val rechargeStat: RechargeDiscountHelper = RechargeDiscountHelper(activity, position)

    private val isRecommendPosition: Boolean
        get() = position == RechargeDiscountHelper.RETURN_PUSH_SOURCE

    /**
     * Runs once to build the views; applyData fills them in later and does nothing while binding
     * is null.
     */
    override fun setupView(view: View) {
        DialogRechargeBaseBinding.bind(view).also {
            binding = it
            // Small item size with night mode override turned off; night styling comes instead
            // from the foreground mask set at the end of this method.
            payAdapter = ThirdPayInfoV726Adapter(view.context, ThirdPayInfoV726Adapter.ViewSize.SMALL, true).also(fun(adapter) {
                adapter.nightModeOverride = false
                it.payWay.adapter = adapter
            })

            it.payWay.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            // Horizontal item gaps built from values of 20, 12 and 20 dp.
            it.payWay.addItemDecoration(
                SimpleHGapItemDecorator(
                    DeviceUtils2.dipToPx(
                        20F,
                    ),
                    DeviceUtils2.dipToPxWithContext(ActivityRunner.context, 12F),
                    DeviceUtils2.dipToPxWithContext(ActivityRunner.context, 20F))
            )

            centerCardBinder = RechargePayCardHolder(it.card)
            leftCardBinder = CoinRechargeViewHolder(it.coin, 0)
            rightCardBinder = VipRechargeViewHolder(it.vip, 0)

            // price
            rechargeHelper = DiscountPriceHelper(
                rechargeStat,
                null,
                it.price,
                it.origin,
                it.subText
            )
            // Strikes through the original price so it reads as the pre-discount value beside the
            // current price.
            it.origin.paint.setStrikeThruText(true)
            rechargeHelper?.setUseFormattedTitle(true)
            it.countDown.setTimeBgWidth(DeviceUtils2.dipToPxWithContext(ActivityRunner.context, 18F))
            // The rolling price view calls onScrollEnd when its animation finishes, which shows
            // the highlight tip.
            it.price.setScrollEndCallBack(this)

            payAdapter?.setItemClickListener { itemView ->
                onThirdPayItemClick(itemView)
            }

            it.closeIm.setOnClickListener(this)
            // Of the countdown callbacks, onTick is empty; only onEnd does work.
            it.countDown.setOnCountdownListener(1000,this)

            bannerView = SalePercentViewHolder(it.saleTv, rechargeStat.scrollPercentPolicy)

            // style
            val radius = DeviceUtils2.dipToPxWithContext(ActivityRunner.context, 6F).toFloat()
            it.rechargeTip.background = DrawableUtils.createGradientDrawableWithRadius(
                context3,
                intArrayOf(Color.parseColor("#ffecb9"), Color.parseColor("#ffdd80")),
                GradientDrawable.Orientation.LEFT_RIGHT,
                0,
                0,
                0
            ).apply {
                // The eight values are x and y radii for the top-left, top-right, bottom-right and
                // bottom-left corners, so the tip is rounded everywhere except its bottom-left
                // corner.
                setCornerRadii(floatArrayOf(radius, radius, radius, radius, radius, radius, 0f, 0f))
            }

            it.title.setTextColors(
                intArrayOf(
                    Color.parseColor("#ffcd47"),
                    Color.parseColor("#fffadd"),
                    Color.parseColor("#ffcd47")
                ), floatArrayOf(0.2F, 0.5F, 0.8F)
            )

            // Price button with a 23 dp radius and a pink-to-orange gradient running left to
            // right.
            it.panelPrice.background = DrawableUtils.createDefaultButtonBg(
                context3,
                true,
                DeviceUtils2.dipToPxWithContext(ActivityRunner.context, 23F)
            ).also{
                it.setColors(intArrayOf(
                    Color.parseColor("#ff5a92"),
                    Color.parseColor("#ff693a")
                ))
                it.orientation = GradientDrawable.Orientation.LEFT_RIGHT
            }

            // Overlay with a 16 dp radius whose white tint fades out from top to bottom.
            it.bgBtn1.background = DrawableUtils.createDefaultButtonBg(
                context3,
                true,
                DeviceUtils2.dipToPxWithContext(ActivityRunner.context, 16F)
            ).also{
                it.setColors(
                    intArrayOf(
                        Color.parseColor("#33ffffff"),
                        Color.parseColor("#00ffffff")
                    )
                )
                it.orientation = GradientDrawable.Orientation.TOP_BOTTOM
            }

            it.panelPrice.setOnClickListener(this)
            // The mask is applied when nightMode is true and removed when it is false.
            it.rootView.foreground = if (ReadSettings.getInstance().isNightMode) ResourceExtractor.getDrawable(R.drawable.night_dialog_mask) else null
        }
    }

    /**
     * Merges a cost response into the holder's model from getData(), not into the rechargeData
     * copy; a null response or missing model leaves everything unchanged.
     */
    private fun applyPayResponse(response: ProtocolData.Response_3721?) {
        if (response == null) return
        response.isEmpty

        val model = getData() ?: return

        model.chargeItem = response.chargeItem
        model.cardInfo = response.cardInfo
        model.vipItem = response.svipItem
        model.payInfoList = response.payInfoList

        // Only the four product and payment fields are replaced; every other model field keeps its
        // old value.
        updateData(model)
    }

    /**
     * The first payment method becomes the default selection; a null or empty list gives a null
     * selection.
     */
    override fun bindData(view: View?, data: RechargeItem?) {
        if (data == null) return

        applyData(data, data.payInfoList?.getOrNull(0))
    }

    /**
     * Shows the highlight view inside the recharges group, colored and sized at 10 dp, and
     * replaces any earlier tip.
     */
    override fun onScrollEnd() {
        val root = binding?.let( fun(it):ViewGroup{
            return it.recharges
        }) ?: return
        root.let { base ->
            val lightView = ScrollLightView.showInGroup(base, Color.parseColor("#ffb40b"), DeviceUtils2.dipToPx(10F).toFloat()).apply {
                updateData(1)
            }

            dismissTip()
            tipPopup = lightView
        }
    }

    override fun onTick(view: CustomCountDowView?, millis: Long) {
    }

    /**
     * Discount notify dialogs anchor to the price view; null is returned before setupView has run.
     */
    override fun findTargetView(vo: LimitTimePopVo?): View? {
        return binding?.price
    }

    /**
     * Skipped when there is no data or the countdown view is gone; otherwise, once
     * ActiveDataBinder reports the data finished, the countdown is hidden and fresh cost data is
     * requested.
     */
    override fun onEnd(view: CustomCountDowView?) {
        val data = rechargeData ?: return
        if (view == null || DeviceUtils2.isViewDestroyed(view)) return

        if (ActiveDataBinder.isFinished(data)) {
            view.visibility = View.GONE
            loadActiveData()
        }
    }

    override fun onClick(v: View?) {
        // A click that DeviceUtils2.isClickAllowed rejects for this view id with 800 is dropped,
        // which stops repeated taps from launching payment twice.
        if(v != null && !DeviceUtils2.isClickAllowed(v.id, 800)) return

        v?.run {
            when(id){
                R.id.panel_price->{
                    onPricePanelClicked()
                }
                R.id.close_im->{
                    onCloseClicked(this)
                }
            }
        }
    }

    /**
     * Rebinds every sub-view from a copy of model with selected merged in; both bindData and a
     * payment method change come through here.
     */
    fun applyData(model: RechargeItem?, selected: ThirdPayInfo?) {
        val data = RechargeItem.copyWithPayInfo(model, selected)

        binding?.run {
            rechargeData = data

            // Reports status using the copy's subscribeEffectMinutes.
            rechargeStat.reportStatus(data.subscribeEffectMinutes)

            centerCardBinder?.updateData(data.cardInfo)
            leftCardBinder?.updateData(data.chargeItem)
            rightCardBinder?.updateData(data.vipItem)
            val payInfoList = data.payInfoList
            // A null or empty list hides the payment row and leaves the adapter's old contents
            // untouched.
            val hitPay = (payInfoList?.size ?: 0) > 0
            setVisible(payWay, hitPay)
            if (hitPay) {
                payAdapter?.setDataArray(payInfoList)
                payAdapter?.setSelectItem(selected)
            }

            title.text = data.title

            // The false flags differ from setPayEnabled, which rebinds with true and the given pay
            // state.
            rechargeHelper?.bindDiscount(data, false, false, this@RechargeDialog)

            val rechargeTipStr = data.cornerMark
            // An empty corner mark hides the tip, and its old text stays in place.
            val hitTip = !StringUtils.isEmpty(rechargeTipStr)
            setVisible(rechargeTip, hitTip)
            if (hitTip) rechargeTip.text = rechargeTipStr

            ActiveDataBinder.bindCountdown(data, countDown)

            // A non-empty percent widens the side margins to 33 dp, otherwise 20 dp; the same
            // value goes to both the recharges group and the price panel.
            val margin = if (!StringUtils.isEmpty(data.percent)) {
                33f
            } else {
                20f
            }.let {
                DeviceUtils2.dipToPx(it)
            }

            (recharges.layoutParams as ViewGroup.MarginLayoutParams).apply {
                leftMargin = margin
                rightMargin = margin
            }
            (panelPrice.layoutParams as ViewGroup.MarginLayoutParams).apply {
                leftMargin = margin
                rightMargin = margin
            }

            bannerView?.updateData(data)
        }
    }

    private fun dismissTip() {
        tipPopup?.hide2()
        tipPopup = null
    }

    /**
     * The dialog is reached only through the weak reference, so a dialog that has already been
     * collected ignores the reply.
     */
    fun loadActiveData() {
        val data = rechargeData ?: return
        // the dialog is held weakly while the request is pending
        val reference = WeakReference(this)
        ChapterCostRequest.requestCost(
            data.activeData?.costKey,
            data.itemType,
            0,
            object : ChapterCostRequest.CostCallback {
                override fun onCostLoaded(response: ProtocolData.Response_3721?, type: Int) {
                    reference.get()?.applyPayResponse(response)
                }
            })
    }

    /**
     * Records the referrer and reports the click before launching payment with the currently
     * selected method.
     */
    private fun onPricePanelClicked() {
        val data = rechargeData ?: return
        RequestPayNdAction.pendingReferrer = if(isRecommendPosition) "returnRecommend" else ""
        reportClick(buttonInfo.positionId, false)

        SubsInterfereHelper.payRechargePop(
            activity,
            data,
            getSelectedItem(),
            rechargeData?.paySource,
            buttonInfo
        )

        // Registered after payment is launched; inside this object, onPayResult2 calls the
        // object's own onSuccess, so any pay result closes the dialog through closeDialog.
        val reference = WeakReference(this)
        PayManager.setListener(object : PayManager.PayListener {
            override fun onLaunch() {}

            override fun onSuccess() {
                reference.get()?.closeDialog()
            }

            override fun onPayResult2(result: PayManager.PayResult) {
                onSuccess()
            }
        })
    }

    /**
     * A user close notifies onClose; closeDialog notifies onConfirm instead, so listeners can tell
     * the two apart.
     */
    private fun onCloseClicked(view: View) {
        close()
        dismissTip()

        val closeListener = this.closeListener5
        closeListener?.onClose()

        EventTracker.trackElementClose(view, buttonInfo.positionId, TrackParams.ReportParamsBuilder().apply {
            setSensorsData(getSubTitle())
        }.params)
    }

    override fun onLaunch() {
    }

    private fun closeDialog() {
        close()

        val closeListener = this.closeListener5
        closeListener?.onConfirm()
    }

    override fun setPayEnabled(payEnabled: Boolean) {
        val model = rechargeData ?: return
        rechargeHelper?.bindDiscount(model, true, payEnabled, this)
    }

    /**
     * Returns the first selected payment method, or null when the adapter is missing or has no
     * selection.
     */
    private fun getSelectedItem(): ThirdPayInfo? {
        return payAdapter?.selectItems?.let {
            if(it.isNullOrEmpty()){
                null
            }else{
                it[0]
            }
        }
    }

    /**
     * Rebinds the countdown, then reports the click with exposeStatus true, reports the exposure,
     * and tracks the payment row and discount exposure.
     */
    override fun onVisible() {
        val data = rechargeData ?: return

        val id = buttonInfo.positionId

        ActiveDataBinder.bindCountdown(data, binding?.countDown)

        reportClick(id, true)
        reportExpose()

        showPopupTip(binding?.payWay, null, true)
        exposeAll()
    }

    override fun isPayProcessing(): Boolean {
        return false
    }

    override fun onSuccess() {
    }

    override fun onPayResult2(result: PayManager.PayResult) {
        onSuccess()
    }

    private fun getPayId(): String {
        return rechargeData?.payId ?: ""
    }

    /**
     * Nothing is reported before the binding exists; the countdown seconds from getViewType are
     * sent as the timer.
     */
    private fun reportClick(id: String, exposeStatus: Boolean) {
        val rootView = binding?.rootView ?: return

        // Report properties
        val timer = getViewType()
        val payId = getPayId()
        val subTitle = getSubTitle()

        EventTracker.trackCountdown(rootView, readConfig, timer, payId, subTitle, id, exposeStatus)
    }

    private fun reportExpose() {
        val rootView = binding?.rootView ?: return

        // Report properties
        val timer = getViewType()
        val productTitle = getProductTitle()

        EventTracker.trackRechargeViewWithBook(rootView, readConfig, timer, productTitle, buttonInfo.positionId)
    }

    private fun getProductTitle(): String {
        return rechargeData?.rechargeSensorsData ?: ""
    }

    private fun getSubTitle(): String {
        return rechargeData?.sensorsData ?: ""
    }

    /**
     * Remaining countdown seconds while the countdown is visible, else 0; a countdown hidden by
     * onEnd therefore reports 0.
     */
    override fun getViewType(): Int {
        return binding?.countDown?.let {
            if (it.visibility == View.VISIBLE) {
                it.remainingSeconds
            } else {
                0
            }
        } ?: 0
    }

    /**
     * Reports discount exposure through ActiveDataBinder, and the sale banner's exposure.
     */
    private fun exposeAll() {
        ActiveDataBinder.bindDiscount(rechargeData, rechargeStat, this)
        bannerView?.expose()
    }

    /**
     * Acts only on views tagged with a ThirdPayInfo that is not already selected; it rebinds from
     * getData() so the new copy carries the newly chosen method.
     */
    private fun onThirdPayItemClick(view: View) {
        if (view.tag is ThirdPayInfo) {
            payAdapter?.let {
                val info = view.tag as ThirdPayInfo
                if (!it.isSelected(info)) {
                    it.setSelectItem(info)
                    it.notifyDataSetChanged()
                    applyData(getData(), info)

                    // Tracked as an element click, not an exposure, then the highlight tip is
                    // removed and exposure is reported again.
                    showPopupTip(view, info, false)
                    dismissTip()
                    exposeAll()
                }
            }
        }
    }

    /**
     * Tracks the payment element with the item's third-party sensor data; nothing is sent before
     * rechargeData is set.
     */
    private fun showPopupTip(view: View?, info: ThirdPayInfo?, expose: Boolean) {
        rechargeData?.run {
            PayHelper.trackPayElement(
                view,
                info,
                thirdSensorsData,
                null,
                expose
            )
        }
    }
}
