/*
 * Shows a purchase card dialog with a countdown card, a row of payment methods, a buy button, a
 * discount tag and a title. initView binds the layout and builds the card holder, and
 * attachDataToView then creates the payment adapter, fills the method list and selects the first
 * entry. selectPayInfo is the shared refresh path. It merges the chosen method into data.item,
 * rebinds the card and redraws the button, title and discount tag. handeOnResponse3721Result feeds
 * refreshed card and method data back through that same path. Because attachDataToView creates
 * thirdAdapter, any method that reads the adapter needs attachDataToView to have run first.
 */
package com.tormelin.shelfpop

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.tormelin.R
import com.tormelin.analytics.ElementTracker
import com.tormelin.analytics.ExposeTracker
import com.tormelin.analytics.SaConst
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.bookread.text.readfile.BookChapterInfoFactory
import com.tormelin.bookread.text.readfile.PayInfoCardMainHolder
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.changdulib.util.StringUtil
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.ShelfDialogCardLayoutBinding
import com.tormelin.frame.ActivityUtil
import com.tormelin.frame.inflate.DialogViewStubHolder
import com.tormelin.frameutil.SpanTextUtils
import com.tormelin.localprice.LocalPriceHelper
import com.tormelin.mainutil.tutil.ClickThrottle
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.ThirdPayInfo
import com.tormelin.pay.ThirdPayInfoV726Adapter
import com.tormelin.pay.shop.PayActions
import com.tormelin.returnpush.ReturnPushCoinDialog
import com.tormelin.returnpush.ReturnPushHelper
import com.tormelin.tracking.TrackingParams
import com.tormelin.tracking.TrackingUtils
import ui.inflate.ViewUtil
import com.tormelin.widgets.CustomCountDowView
import com.tormelin.widgets.DrawableUtil
import app.billing.ItemIdResolver
import java.lang.ref.WeakReference

/**
 * Binds one PribeRelBundleData into the inflated shelf_dialog_card_layout, and reports clicks and
 * exposure under one tracking element.
 */
class ShelfCardDialogViewHolder(val activity: FragmentActivity) : DialogViewStubHolder<PribeRelBundleData>(activity, R.layout.shelf_dialog_card_layout) {

    /**
     * Assigned in initView; every update and tracking method below reads views through it.
     */
    private lateinit var layoutBinding: ShelfDialogCardLayoutBinding
    /**
     * A new adapter is created on each attachDataToView; its selection is the payment method that
     * buy and tracking use.
     */
    private lateinit var thirdAdapter: ThirdPayInfoV726Adapter
    private var payInfoCardMainHolder: PayInfoCardMainHolder? = null
    /**
     * The method list currently shown; a refreshed response can replace it.
     */
    var payInfoList: ArrayList<ThirdPayInfo>? = null
    var bookChapterInfo: BookChapterInfo? = null

    /**
     * One element is used for card click and exposure tracking, and it is also passed to startPay.
     */
    private val element = SaConst.SHELF_CARD_DIALOG

    override fun initView(view: View) {
        bookChapterInfo = BookChapterInfoFactory.create(activity)
        layoutBinding = ShelfDialogCardLayoutBinding.bind(view)
        layoutBinding.bgView.setBackground(DrawableUtil.createRoundRectDrawable(context, Color.WHITE, 0, 0, ClickThrottle.dp2px(20f)))

        // The card holder owns the countdown; this listener only reacts when the countdown
        // finishes.
        payInfoCardMainHolder = PayInfoCardMainHolder(layoutBinding.cardViewStub, object : CountdownView.CountDownListener<CustomCountDowView> {
            override fun onTick(cdv: CustomCountDowView?, arg: Long) {
                // ticks need no handling here
            }

            // Returns early if the countdown's host is already destroyed. Otherwise it hides the
            // countdown and asks for new card data with type 2 and the active cost key.
            override fun onEnd(cdv: CustomCountDowView?) {
                if (ActivityUtil.isDestroyed(cdv)) {
                    return
                }

                cdv?.visibility = View.GONE

                // activity is over: ask for the refreshed card data
                dataSeletedListener.onDataSelected(2, getData()?.item?.activeData?.costKey)
            }
        }).apply {
            setCardStyle(1)
        }

        // The buy button gets a two-colour gradient running from top-left to bottom-right, with
        // 24dp corners.
        layoutBinding.btnBuy.background = DrawableUtil.createGradientDrawable(
            layoutBinding.btnBuy.context,
            intArrayOf(Color.parseColor("#faddae"), Color.parseColor("#fbbc70")),
            GradientDrawable.Orientation.TL_BR, 0, 0,
            ClickThrottle.dp2px(24f)
        )
        layoutBinding.btnBuy.setOnClickListener { onBuyClick(it) }
        layoutBinding.closeIm.setOnClickListener { onCloseClick(it) }
    }
    /**
     * The holder is passed inside a WeakReference, so a pending request does not keep the dialog
     * holder reachable.
     */
    private val dataSeletedListener: ReturnPushCoinDialog.CoinDialogListener = object : ReturnPushCoinDialog.CoinDialogListener {
        override fun onDataSelected(type: Int, tag: String?) {
            ReturnPushHelper.requestReturnPush(tag, type, 0, ReturnPushCallback(WeakReference(this@ShelfCardDialogViewHolder)))
        }
    }

    /**
     * data.item is reassigned before the three update calls because each of them reads data.item;
     * called in the other order, they would show the old card.
     */
    private fun selectPayInfo(payInfo: ThirdPayInfo?) {
        val bundleData: PribeRelBundleData = getData()
        bundleData.item = PayActions.applyPayInfo(bundleData.item, payInfo)
        payInfoCardMainHolder?.bindCardInfo(bundleData.item)
        updateBtnText()
        updateTitle()
        updateDisTv()
    }

    /**
     * Gives the remaining activity time only when it is present and positive; a null, 0 or -5
     * value all give 0.
     */
    private fun getActLeftTime(): Int {
        if (data?.item?.activeData?.actLeftTime != null && data?.item?.activeData?.actLeftTime!! > 0) {
            return data?.item?.activeData?.actLeftTime as Int
        }
        return 0
    }

    /**
     * The adapter's first selected entry, or null when nothing is selected.
     */
    private fun getSelThirdPayWay(): ThirdPayInfo? {
        if (thirdAdapter.selectItems != null && !thirdAdapter.selectItems.isEmpty()) {
            return thirdAdapter.selectItems.get(0) as ThirdPayInfo?
        }
        return null
    }

    /**
     * Merges a refreshed method list while keeping the user's choice by code. For example, if the
     * selected method has code X and X sits at index 2 of the new list, that new entry is
     * selected; if X is absent, index 0 is used. An empty new list leaves both the list and the
     * selection unchanged.
     */
    private fun handeOnResponse3721Result(response: ProtocolData.Response_3721?, iSelIndex: Int) {
        if (response == null) return
        val mSelThirdPay = getSelThirdPayWay()
        var needSel = mSelThirdPay

        if (!response.payInfoList.isNullOrEmpty()) {
            var takePayInfo: ThirdPayInfo? = null
            if (mSelThirdPay != null) {
                // The loop does not stop at the first match, so with duplicate codes the last
                // matching entry wins.
                for (itemThirdPayInfo in response.payInfoList) {
                    if (itemThirdPayInfo.code == mSelThirdPay.code) {
                        takePayInfo = itemThirdPayInfo
                    }
                }
            }
            payInfoList = response.payInfoList
            // The new data is set before the selection so the selected entry belongs to the
            // current array.
            thirdAdapter.setDataArray(payInfoList)
            if (takePayInfo == null) {
                takePayInfo = payInfoList?.get(0)
            }
            if (takePayInfo != null) {
                thirdAdapter.setSelectItem(takePayInfo)
            }
            if (takePayInfo != null) needSel = takePayInfo
        }
        // The new selection reaches the card only when cardInfo is present; without it, the
        // adapter changes but the card and button keep the old item.
        response.cardInfo?.let {
            data.item = it
            selectPayInfo(needSel)
        }
    }
    /**
     * Takes the method list from the bound data, adds spacing between items and selects the first
     * method when one exists.
     */
    private fun initPayWay() {
        val data = getData()
        payInfoList = data.payInfoList
        val gap12 = ClickThrottle.dp2px(12f)
        val gap24 = ClickThrottle.dp2px(24f)
        val simpleHGapItemDecorator = SimpleHGapItemDecorator(gap24, gap12, gap24)
        layoutBinding.payWay.addItemDecoration(simpleHGapItemDecorator)

        thirdAdapter.setDataArray(payInfoList)
        // The row is shown only for two or more methods. A single method stays hidden but is still
        // selected, so buying uses it.
        if (payInfoList?.let { !it.isEmpty() && it.size > 1 } == true) {
            layoutBinding.payWay.visibility = View.VISIBLE
        } else {
            layoutBinding.payWay.visibility = View.GONE
        }
        payInfoList?.let {
            if (!it.isEmpty()) {
                thirdAdapter.setSelectItem(it[0])
            }
        }
    }

    /**
     * Reports the click first, then starts payment with the current item and selected method; the
     * method may be null when the list was empty.
     */
    private fun onBuyClick(view: View) {
        reportOperation(element.id, false)
        val mSelThirdPay: ThirdPayInfo? = getSelThirdPayWay()
        PayActions.startPay(activity, data.item, mSelThirdPay, data.paySource, element)
    }

    private fun onCloseClick(view: View) {
        ElementTracker
            .trackClick(view, element.id, TrackingParams.Builder().setSensorsData(data?.item?.sensorsData).build())
        closeListener?.onClose()
    }

    /**
     * Sends card tracking with the remaining activity time, the chapter info and both sensors
     * payloads; isExposure tells exposure apart from a click.
     */
    private fun reportOperation(elId: String?, isExposure: Boolean) {
        val actLeftTime = getActLeftTime()
        ElementTracker
            .trackCardOperation(layoutBinding.root, bookChapterInfo, actLeftTime,
                data?.item?.eleSensorsData, data?.item?.sensorsData, elId, isExposure)
    }

    private fun reportRechargeExposure() {
        ElementTracker.trackRechargeExposure(layoutBinding.root, getActLeftTime(),
            data?.item?.rechargeSensorsData, element.id)
    }

    /**
     * Reports the payment-method element. A click adds the selected method's channel under "zffs",
     * and an exposure sends no channel.
     */
    private fun reportThirdStyle(isExpose: Boolean) {
        val jsonObject = TrackingUtils.createElementJson(SaConst.THIRD_PAY_STYLE.id)
        if (!isExpose) {
            val thirdPayWay = getSelThirdPayWay()
            if (thirdPayWay != null) {
                jsonObject.put("zffs", thirdPayWay.payment_Channel)
            }
        }
        TrackingUtils.appendParams(jsonObject,
            TrackingParams.Builder().setSensorsData(data.thirdSensorsData).build()
        )
        TrackingUtils.trackEvent(
            activity, if (isExpose) "element_expose" else "element_click",
            jsonObject
        )
    }

    /**
     * Builds the button label from the localized price. When originalTitle is set, it appends a
     * line break and the struck-through original price.
     */
    private fun updateBtnText() {
        val data = getData() ?: return
        val item = data.item ?: return
        val priceText = LocalPriceHelper.getPriceText(
            item.title,
            ItemIdResolver.findChargeItemId(item.itemId, item.allItemIdList),
            item.code,
            item.priceTitleFloat,
            item.price,
            true
        )

        var buyBtnText: CharSequence = SpanTextUtils.floatSpan(
            activity, priceText,
            1.5333333f, 0, 1
        )

        if (!TextUtils.isEmpty(item.originalTitle)) {
            // This call leaves out the final true argument that the main price call passes.
            val priceText = LocalPriceHelper.getPriceText(
                item.originalTitle,
                ItemIdResolver.findChargeItemId(item.itemId, item.allItemIdList),
                item.code,
                item.originalTitleFloat,
                item.price
            )

            buyBtnText = SpannableStringBuilder(buyBtnText).apply {
                append(Html.fromHtml("<br>"))
                append(
                    SpanTextUtils.createSpan(
                        priceText, null,
                        SpanTextUtils.SpanOptions().apply {
                            strikeThrough = true
                            color = Color.parseColor("#992c1802")
                        }, -1
                    )
                )
            }
        }

        layoutBinding.btnBuy.text = buyBtnText
    }

    /**
     * Shows the discount tag only when extPercent has text. The tag is drawn bold at 1.3× size,
     * rotated -30°, and uses the new-style background only when tipNewStyle is true.
     */
    private fun updateDisTv() {
        val foneSpanOptions = SpanTextUtils.SpanOptions().apply {
            textStyle = 1
            sizeScale = 1.3f
        }

        val text = data?.item?.extPercent
        val isNewStyle = data?.item?.tipNewStyle

        val visibility = StringUtil.isEmpty(text)
        ViewUtil.setVisible(layoutBinding.txtDiscount, !visibility)

        if (!visibility) {
            layoutBinding.txtDiscount.text =
                SpanTextUtils.formatSpan(text, foneSpanOptions, -1)
            layoutBinding.txtDiscount.rotation = -30f
            layoutBinding.txtDiscount.setBackgroundResource(if (isNewStyle == true) R.drawable.dialog_saleoff_new_bg_day else R.drawable.dialog_saleoff_bg_day)
        }
    }

    /**
     * Hides the title view when the bundle title is empty; otherwise it shows the title.
     */
    private fun updateTitle() {
        val visibility = StringUtil.isEmpty(data.title)
        ViewUtil.setVisible(layoutBinding.title, !visibility)
        if (!visibility) {
            layoutBinding.title.text = data.title
        }
    }

    override fun attachDataToView(parent: View?, data: PribeRelBundleData) {
        thirdAdapter = ThirdPayInfoV726Adapter(activity)
        // Tapping an unselected method selects it, redraws the list and refreshes the card.
        // Tapping the selected method only sends the click report.
        val thirdClick: (View) -> Unit = { view ->
            val itemTag = view.tag
            if (itemTag is ThirdPayInfo) {
                if (!thirdAdapter.isSelected(itemTag)) {
                    thirdAdapter.setSelectItem(itemTag)
                    thirdAdapter.notifyDataSetChanged()
                    selectPayInfo(itemTag)
                }
                reportThirdStyle(false)
            }
        }
        thirdAdapter.setItemClickListener(thirdClick)
        layoutBinding.payWay.adapter = thirdAdapter
        initPayWay()
        // The first method, or null for an empty list, is applied so the button and card match the
        // preselected entry.
        selectPayInfo(
            payInfoList?.takeIf {
                it.isNotEmpty()
            }?.get(0)
        )
    }

    /**
     * One exposure fires four reports: card operation, recharge, payment-method style and the
     * position exposure.
     */
    override fun doExpose() {
        reportOperation(element.id, true)
        reportRechargeExposure()
        reportThirdStyle(true)
        ExposeTracker.reportExpose(data.trackPosition, null)
    }
}
