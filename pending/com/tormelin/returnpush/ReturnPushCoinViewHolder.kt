/*
 * Shows a themed bottom popup that sells one coin charge item and lets the user pick a third-party
 * payment channel before paying. attachDataToView copies the TagChargeInfoDto into fields, fills
 * whichever channel adapter thirdNewStyle selects and preselects the first channel. bindData then
 * re-derives chargeItem for that channel and refreshes the buy button price, the sale tip and
 * coinHolder. Channel clicks and the 3721 response handler both go through bindData, and the buy
 * button passes chargeItem and the selected channel to PayActions.pay. Tracking helpers read
 * chargeItem, so exposure and click events reflect whatever item was last bound.
 */
package com.tormelin.returnpush

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormelin.R
import com.tormelin.analytics.ElementTracker
import com.tormelin.analytics.SaConst
import com.tormelin.bookread.text.ExitReadingPopupWindow
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.bookread.text.readfile.ThirdPayReturnCoinAdapter
import com.tormelin.common.ViewThemeUtils
import com.tormelin.databinding.ReturnPushCoinLayoutBinding
import com.tormelin.frame.ActivityUtil
import com.tormelin.frame.inflate.DialogViewStubHolder
import com.tormelin.frame.pay.PayRequestHelper
import com.tormelin.frameutil.DimenUtils
import com.tormelin.frameutil.SpanTextUtils
import com.tormelin.localprice.LocalPriceHelper
import com.tormelin.mainutil.tutil.DisplayUtil
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.ChargeItem_3707
import com.tormelin.netprotocol.data.TagChargeInfoDto
import com.tormelin.netprotocol.data.ThirdPayInfo
import com.tormelin.pay.ThirdPayInfoV726Adapter
import com.tormelin.pay.shop.PayActions
import com.tormelin.setting.SettingManager
import com.tormelin.shelfpop.CoinPriceFormatter
import com.tormelin.tracking.TrackingParams
import com.tormelin.tracking.TrackingUtils
import com.tormelin.widgets.DrawableUtil
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder
import com.tormelin.zone.ndaction.RequestPayNdAction
import app.billing.ItemIdResolver
import java.lang.ref.WeakReference

/**
 * 返书币支付弹窗
 */
class ReturnPushCoinViewHolder (val activity: Activity) :
    DialogViewStubHolder<TagChargeInfoDto>(activity, R.layout.return_push_coin_layout){

    /**
     * Listener typed from ExitReadingPopupWindow, exposed for callers to set; nothing in this
     * holder invokes it.
     */
    var listener:ExitReadingPopupWindow.Listener? = null

    /**
     * Chapter context handed to every ElementTracker call in reportOperation and doExpose; may
     * stay null.
     */
    var bookChapterInfo:BookChapterInfo? = null

    private lateinit var layoutBinding:ReturnPushCoinLayoutBinding

    var hGapItemDecorator: SimpleHGapItemDecorator?= null

    private lateinit var thirdAdapter: ThirdPayReturnCoinAdapter
    /**
     * Created on first use, which happens only through getThirdAdapter or getSelThirdPayWay when
     * thirdNewStyle is true, or when initView attaches the shared click listener.
     */
    private val third726Adapter: ThirdPayInfoV726Adapter by lazy {
        ThirdPayInfoV726Adapter(
            activity,
            ThirdPayInfoV726Adapter.ViewSize.LARGE,
            true
        )
    }

    /**
     * Passed unchanged to PayActions.pay as the pay source; overwritten on each attachDataToView.
     */
    var paySource:String = ""

    var titleStr:String = ""

    private lateinit var coinHolder: ReturnPushCoinHolder

    /**
     * Current item being sold; replaced by PayActions.applyPayInfo on every bindData and by a
     * non-null 3721 response item.
     */
    private var chargeItem: ChargeItem_3707? = null

    /**
     * Chooses the channel adapter: true uses third726Adapter, false uses thirdAdapter. Set only in
     * attachDataToView, so reads before that see false.
     */
    var thirdNewStyle = false
    var thirdSensorsData: String? = ""

    /**
     * Tracking element shared by click, exposure and pay calls; getElementId returns its id.
     */
    val element = SaConst.RETURN_PUSH_COIN

    /**
     * Builds the day or night appearance, wires the channel list and registers the close and buy
     * handlers; must run before attachDataToView, which uses layoutBinding, coinHolder and
     * hGapItemDecorator.
     */
    protected override fun initView(view: View) {
        thirdAdapter = ThirdPayReturnCoinAdapter(view.context)
        layoutBinding = ReturnPushCoinLayoutBinding.bind(view)

        // 购买按钮背景
        val isDay = SettingManager.getInstance().isDayMode()
        layoutBinding.btnBuy.setBackground(
            DrawableUtil.createGradientDrawable(
                layoutBinding.btnBuy.getContext(),
                intArrayOf(
                    Color.parseColor(if (isDay) "#f966a9" else "#c75186"),
                    Color.parseColor(if (isDay) "#f94698" else "#c7397a")
                ),
                GradientDrawable.Orientation.LEFT_RIGHT,
                0,
                0,
                ActivityUtil.dpToPx(22f)
            )
        )

        // 背景
        val isDay2 = SettingManager.getInstance().isDayMode()
        layoutBinding.bgView.setBackground(
            DrawableUtil.createShapeDrawable(
                layoutBinding.bgView.getContext(),
                Color.parseColor(if (isDay2) "#ffffff" else "#252525"),
                0,
                0,
                0
            ).apply {
                // cornerRadii takes four x/y pairs clockwise from top-left, so only the top two
                // corners get the 40dp radius and the bottom stays square.
                ActivityUtil.dpToPx(40f).toFloat().let { radius ->
                    this.cornerRadii = floatArrayOf(
                        radius, radius,
                        radius, radius,
                        0f, 0f,
                        0f, 0f
                    )
                }
            }
        )
        // 关闭
        layoutBinding.closeIm.setImageDrawable(
            DimenUtils.tintDrawable(
                Color.parseColor(if (SettingManager.getInstance().isDayMode()) "#FFD28FA7" else "#FF5A5A5A"),
                R.drawable.icon_batch_buy_close
            )
        )

        layoutBinding.bgViewDayTop.visibility = if (SettingManager.getInstance().isDayMode()) View.VISIBLE else View.GONE

        ViewThemeUtils.applyTheme(view,SettingManager.getInstance().isDayMode())

        coinHolder = ReturnPushCoinHolder(layoutBinding.viewStub, dataSeletedListener)

        val hGapItemDecorator = SimpleHGapItemDecorator(
            0,
            DisplayUtil.dp2px(20f),
            0
        )

        layoutBinding.payWay.addItemDecoration(hGapItemDecorator)
        // Kept so attachDataToView can narrow the channel gap from 20dp to 15dp for the new style.
        this.hGapItemDecorator = hGapItemDecorator

        layoutBinding.payWay.let {
            it.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        }

        // One listener serves both adapters; each item view carries its ThirdPayInfo in its tag.
        // Tapping the already selected channel skips the rebind but still reports the click.
        val clickListener: (View) -> Unit = {
            val info = it.tag
            if (info is ThirdPayInfo) {
                val thirdAdapter = getThirdAdapter()
                if (!thirdAdapter.isSelected(info)) {
                    thirdAdapter.setSelectItem(info)
                    thirdAdapter.notifyDataSetChanged()
                    bindData(info)
                }
                reportThirdStyle(false)
            }
        }
        third726Adapter.setItemClickListener(clickListener)
        thirdAdapter.setItemClickListener(clickListener)

        // Reports the close click with the current item's exposure data before notifying
        // closeListener.
        layoutBinding.closeIm.setOnClickListener {
            ElementTracker.trackClick(
                it,
                getElementId(),
                TrackingParams.Builder().sensorsData(getExposeData()).build()
            )
            closeListener?.onClose()
        }  //关闭弹窗

        // 购买按钮
        layoutBinding.btnBuy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Reported before the pay request, using the clickData and exposeData of the
                // currently bound chargeItem.
                reportOperation(getElementId(), false)

                bookChapterInfo
                PayRequestHelper.registerCallback(object : PayRequestHelper.Callback() {
                    override fun onCancel() {
                    }

                    override fun onSuccess() {
                    }

                    override fun onFailure(errorStr: String?, errorCode: Int) {
                    }
                })

                // Uses the first selected channel, or null when nothing is selected, so
                // PayActions.pay can run without a channel.
                val selectItems = getThirdAdapter().selectItems!!
                val info = if (selectItems.isNotEmpty()) selectItems[0] else null
                // Marks the source as returnRecommend on RequestPayNdAction before the pay request
                // starts.
                RequestPayNdAction.payFrom = "returnRecommend"
                PayActions.pay(
                    activity,
                    chargeItem,
                    info,
                    paySource,
                    element,
                )
            }
        })
    }

    /**
     * Everything is read from data each time, so rebinding a new dto fully replaces channels,
     * item, title and style.
     */
    override fun attachDataToView(view: View?, data: TagChargeInfoDto) {
        payInfoList = data.payInfoList
        chargeItem = data.chargeItem
        paySource = data.paySource
        titleStr = data.title
        thirdNewStyle = data.thirdNewStyle
        thirdSensorsData = data.thirdSensorsData

        val thirdAdapter = getThirdAdapter()
        thirdAdapter.setDataArray(payInfoList)

        if (thirdNewStyle) {
            // The gap is only narrowed here, never reset to 20dp, so a later dto with
            // thirdNewStyle false keeps 15dp on the same holder.
            hGapItemDecorator?.setHGap(DisplayUtil.dp2px(15f))
        }

        layoutBinding.payWay.adapter = thirdAdapter

        // Elvis binds tighter than the comparison, so a null list gives 0 > 0, false, and selInfo
        // stays null.
        var selInfo  = if (payInfoList?.size?:0 > 0) payInfoList?.get(0) else null

        if (selInfo != null) {
            thirdAdapter.setSelectItem(selInfo)
        }

        layoutBinding.title.text = titleStr

        // The channel row is shown only for two or more channels; with zero or one it is hidden.
        // Both branches still bind selInfo so price and tip are refreshed.
        if (!payInfoList.isNullOrEmpty() && payInfoList?.size != 1) {
            layoutBinding.payWay.visibility =View.VISIBLE
            bindData(selInfo)
        } else {
            layoutBinding.payWay.visibility = View.GONE
            bindData(selInfo)
        }
    }

    /**
     * Applies the chosen channel to chargeItem first, since the price text and coinHolder must
     * reflect that channel's version of the item.
     */
    private fun bindData(selectPayInfo: ThirdPayInfo?) {
        chargeItem = PayActions.applyPayInfo(chargeItem, selectPayInfo)
        coinHolder.bindData(chargeItem)
        chargeItem?.let { item ->
            if (!TextUtils.isEmpty(item.title)) {
                val price = LocalPriceHelper.getPriceText(
                    item.title,
                    ItemIdResolver.findChargeItemId(item.itemId, item.allItemIdList),
                    item.code
                )
                val straightDown = item.straightDown
                // Without a straightDown discount downPrice is empty, and CoinPriceFormatter gets
                // only the regular price to work with.
                val downPrice = if (straightDown != null) LocalPriceHelper.getPriceText(
                    item.title,
                    ItemIdResolver.findChargeItemId(item.itemId, item.allItemIdList),
                    item.code,
                    straightDown.downOriginalPriceFloat,
                    straightDown.downTipFloat
                ) else ""
                val text = CoinPriceFormatter.format(price, downPrice)
                // The button keeps its previous text when the formatter returns null or the item
                // title is empty.
                text?.let {
                    layoutBinding.btnBuy.text = text
                }
            }
            chargeItem?.let { ChargeItem ->
                if (ChargeItem.isStyleTypeGift() && !TextUtils.isEmpty(ChargeItem.tipStr)) {
                    val options = SpanTextUtils.SpanOptions()
                    options.textStyle = Typeface.BOLD
                    options.relativeSize = 1.3f
                    layoutBinding.saleTv.text = SpanTextUtils.buildSpan(ChargeItem.tipStr,options, -1)
                    layoutBinding.saleTv.visibility = View.VISIBLE
                } else {
                    layoutBinding.saleTv.visibility = View.GONE
                }
            }
        }
    }


    /**
     * The popup is shown only when the dto carries a charge item; a null dto gives false.
     */
    override fun shouldShowView(dto: TagChargeInfoDto?): Boolean = dto?.chargeItem != null

    /**
     * 获取活动剩余时间
     */
    private fun getActLeftTime(): Int {
        // Returns actLeftTime only when positive: 120 gives 120, while -5 or a missing activeData
        // gives 0.
        return if (chargeItem?.activeData?.actLeftTime != null && chargeItem?.activeData?.actLeftTime!! > 0) chargeItem?.activeData?.actLeftTime!! else 0
    }

    /**
     * 获取点击数据
     */
    private fun getClickData(): String {
        // Returns eleSensorsData, or an empty string when it is null or empty.
        return if (chargeItem?.eleSensorsData?.isEmpty() == false) chargeItem?.eleSensorsData!! else ""
    }

    /**
     * 获取元素id
     */
    private fun getElementId(): String {
        return element.id
    }

    /**
     * 曝光数据
     */
    private fun getExposeData():String{
        return if (chargeItem?.sensorsData?.isEmpty() == false) chargeItem?.sensorsData!! else ""
    }

    /**
     * 购买数据
     */
    private fun getRechargeSensorsData():String{
        return if (chargeItem?.rechargeSensorsData?.isEmpty() == false) chargeItem?.rechargeSensorsData!! else ""
    }

    var payInfoList: ArrayList<ThirdPayInfo>? = null

    /**
     * Reads the selection from the adapter thirdNewStyle chooses and returns its first item, or
     * null if none is selected.
     */
    private fun getSelThirdPayWay(): ThirdPayInfo? {
        var result: ThirdPayInfo? = null
        if (thirdNewStyle) {
            if (!third726Adapter.selectItems.isNullOrEmpty())
                result = third726Adapter.selectItems[0]
        } else {
            if (!thirdAdapter.selectItems.isNullOrEmpty())
                result = thirdAdapter.selectItems[0]
        }
        return result
    }

    private fun getThirdAdapter(): AbsRecycleViewAdapter<ThirdPayInfo, out AbsRecycleViewHolder<ThirdPayInfo>> {
        return if (thirdNewStyle) {
            third726Adapter
        } else {
            thirdAdapter
        }
    }

    /**
     * Replaces the channel list from a 3721 response while trying to keep the user's channel: with
     * A selected and new list [B, A], A stays selected; with [B, C], B is chosen. If several
     * entries match, the loop keeps the last one.
     */
    private fun handeOnResponse3721Result(response3721: ProtocolData.Response_3721, type: Int) {
        var thirdPayInfo = getSelThirdPayWay()
        var findThird : ThirdPayInfo? = null
        if (!response3721.payInfoList.isNullOrEmpty()) {
            if (thirdPayInfo != null) {
                for (it in response3721.payInfoList) {
                    if (it.code == thirdPayInfo.code) {
                        findThird = it
                    }
                }
            }
            // Only a non-empty response list replaces payInfoList; an empty or null list leaves
            // channels and selection as they were.
            payInfoList = response3721.payInfoList
            val thirdAdapter = getThirdAdapter()
            thirdAdapter.setDataArray(payInfoList)
            if (findThird == null) {
                findThird = payInfoList!![0]
            }
            if (findThird != null) {
                thirdAdapter.setSelectItem(findThird)
            }
        }
        if (findThird != null) {
            thirdPayInfo = findThird
        }

        // The item is rebound only when the response carries one, using the matched or first
        // channel, or the previous selection otherwise.
        if (response3721.chargeItem != null) {
            chargeItem = response3721.chargeItem
            bindData(thirdPayInfo)
        }
    }

    /**
     * Bundles the left time and the click and exposure data of chargeItem; isExpo separates an
     * exposure from a click.
     */
    private fun reportOperation(elementId: String, isExpo: Boolean) {
        var actLeftTime = getActLeftTime()
        ElementTracker.trackOperation(
            layoutBinding.root,
            bookChapterInfo,
            actLeftTime,
            getClickData(),
            getExposeData(),
            elementId,
            isExpo
        )
    }

    /**
     * Runs only for the new channel style. A click adds the selected channel under zffs; an
     * exposure omits it. Both attach thirdSensorsData and differ only in event name.
     */
    private fun reportThirdStyle(isExpo: Boolean) {
        if (!thirdNewStyle)
            return
        val obj = TrackingUtils.createElementJson(SaConst.PAY_WAY.id)
        if (!isExpo) {
            val thirdPayInfo = getSelThirdPayWay()
            if (thirdPayInfo != null) {
                obj!!.put("zffs", thirdPayInfo.payment_Channel)
            }
        }

        TrackingUtils.appendParams(
            obj,
            TrackingParams.Builder().sensorsData(thirdSensorsData).build()
        )
        TrackingUtils.track(activity, if (isExpo) "element_expose" else "element_click", obj)
    }

    /**
     * Sends the operation exposure, the recharge exposure, coinHolder's exposure and then the
     * channel style exposure.
     */
    override fun doExpose() {
        reportOperation(getElementId(), true)
        ElementTracker.trackRechargeExpose(
            layoutBinding.root,
            bookChapterInfo,
            getActLeftTime(),
            getRechargeSensorsData(),
            getElementId()
        )

        coinHolder.expose()

        reportThirdStyle(true)
    }

    /**
     * Given to ReturnPushCoinHolder in initView. The callback receives only a weak reference to
     * this holder, so the request alone does not keep it reachable.
     */
    private val dataSeletedListener = object : ReturnPushCoinDialog.CoinDialogListener {
        override fun requestCoinPurchase(itemId: Int, tag: String?) {
            val weak = WeakReference(this@ReturnPushCoinViewHolder)
            ReturnPushHelper.request(
                tag,
                itemId,
                0,
                CoinPurchaseCallback(weak)
            )
        }
    }
}
