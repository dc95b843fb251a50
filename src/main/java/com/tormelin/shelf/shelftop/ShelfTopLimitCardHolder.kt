/*
 * Shows a shelf-top card offering a limited recharge. initView binds the layout once, styles the
 * button, the tip and the rounded card, and wires the clicks; bindData then fills the texts from a
 * CardFreeBearLimit. The button label becomes a localized price when the card asks for it and its
 * href carries an item id. A click on the button or the card registers an ActionCallback with
 * PayManager, dispatches the card's href and asks holderEvent to dismiss. A later pay result is
 * passed back to holderEvent as a recharge success.
 */
package com.tormelin.shelf.shelftop

import android.graphics.Color
import android.graphics.Outline
import android.text.TextUtils
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewStub
import com.tormelin.ApplicationInit
import com.tormelin.bookshelf.ShelfAdViewHolder
import com.tormelin.bookshelf.AbsDetailViewHolder
import com.tormelin.common.view.TextViewHelper
import com.tormelin.databinding.ShelfTopLimitCardItemLayoutBinding
import com.tormelin.localprice.LocalPriceHelper
import com.tormelin.netprotocol.data.CardFreeBearLimit
import com.tormelin.zone.ndaction.RequestPayNdAction
import com.tormelin.frameutil.DimenUtils
import app.recycle.DrawableUtils
import analytics.TrackingConstants
import android.app.Activity
import app.data.AppUtils
import app.device.DeviceUtils2
import app.util.ActionDispatcher
import com.tormelin.frame.pay.PayManager
import com.tormelin.zone.ndaction.ActionHandler
import tracking.ClickTrackUtils

class ShelfTopLimitCardHolder(
    val viewStub: ViewStub, val reload: ShelfAdViewHolder.RefreshListener,
    val holderEvent: BookShelfTopGroupViewHolder.RechargeEvents
) : AbsDetailViewHolder<CardFreeBearLimit>(viewStub) {
    /**
     * Null until initView binds the view, so bindData does nothing before that.
     */
    private var binding: ShelfTopLimitCardItemLayoutBinding? = null

    var tipText: String? = ""

    override fun bindData(v: View?, data: CardFreeBearLimit?) {
        binding?.apply {
            if (data == null) return
            val context = root?.context
            // Stops binding into a destroyed Activity.
            if (context is Activity && DeviceUtils2.isActivityDestroyed(context)) return

            tipLeft.text = data?.run {
                tip
            }

            var timesTitle = TextViewHelper.styleBracketText(
                context,
                data.timesTitle,
                Color.parseColor("#bb2000"),
                false,
                false,
                0
            )

            titleTv.text = timesTitle

            // The href is parsed into a request, and its item id is used as the price amount for
            // the button label.
            val jumpLink = ActionHandler.ActionRequest.parse(data.href, null)

            val priceAmount = RequestPayNdAction.getItemId(jumpLink)

            var btnName = data.btnTitle
            // Without btnTitleIsPrice, or with an empty item id, the button keeps btnTitle as
            // given.
            if (data.btnTitleIsPrice && !TextUtils.isEmpty(priceAmount))
                btnName = LocalPriceHelper.getPriceText(data.btnTitle, priceAmount, 0)

            actionTv.text = TextViewHelper.styleBracketText(
                context,
                btnName,
                0,
                false,
                true,
                DimenUtils.sp2px(12.0f).toInt()
            )

            // Exposure is tracked on each bind, using the book id read from the same href.
            ClickTrackUtils.trackBookExposure(root.context, ActionHandler.getBookId(data.href), TrackingConstants.shelfTop.positionId, null)
        }
    }

    override fun initView(v: View?) {
        if (null == v) return

        binding = ShelfTopLimitCardItemLayoutBinding.bind(v)
        binding?.apply {
            actionTv.background = DrawableUtils.createDrawable(
                root.context,
                Color.parseColor("#d08441"),
                0,
                0,
                DimenUtils.dp2px(15f).toInt()
            )
            run {
                //增加圆角
                root.clipToOutline = true
                // Together with clipToOutline above, this clips the card and its children to an
                // 8dp rounded rectangle, sized to the view when the outline is requested.
                val roundOutlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View?, outline: Outline?) {
                        view?.apply {
                            val left = 0
                            val right = view.width
                            val top = 0
                            val bottom = view.height
                            //最后传入的是圆角的半径
                            outline?.setRoundRect(left, top, right, bottom, DimenUtils.dp2px(8f))
                        }
                    }
                }
                root.outlineProvider = roundOutlineProvider
            }


            val radius = DimenUtils.dp2px(6f)
            // Eight values form four x/y corner pairs. If the helper reads them in the usual
            // top-left, top-right, bottom-right, bottom-left order, the 6dp radius rounds only the
            // top-left and bottom-right corners.
            tipLeft.background = DrawableUtils.createCornerRadiiDrawable(
                root.context,
                Color.parseColor("#ffc13e"),
                0,
                0,
                floatArrayOf(radius, radius, 0f, 0f, radius, radius, 0f, 0f)
            )

            actionTv.setOnClickListener {
                // A click on actionTv within 800 ms of the previous accepted one is ignored.
                if (!AppUtils.checkDeviceFlag(
                        actionTv.id,
                        800
                    )
                ) return@setOnClickListener
                // The holder's data is read at click time, so the click acts on the latest bound
                // card and does nothing when none is bound.
                val data = data ?: return@setOnClickListener
                // Set before the href is dispatched, so the position id is in place when the pay
                // action runs.
                RequestPayNdAction.pendingOrderId = TrackingConstants.shelfTop.positionId
                PayManager.setListener(ActionCallback(this@ShelfTopLimitCardHolder))
                ActionDispatcher.executeForViewWithCallback(it, data.href, null)
                holderEvent?.onRechargeDismiss()
            }

            // Card clicks go through actionTv, so they share its debounce, tracking and pay
            // callback.
            root.setOnClickListener {
                actionTv.performClick()
            }
        }
    }

    /**
     * Forwards pay completion to holderEvent.onRechargeSuccess; onLaunch is ignored.
     */
    internal class ActionCallback(val holder: ShelfTopLimitCardHolder) :
        PayManager.PayListener {
        override fun onLaunch() {
        }

        override fun onSuccess() {
            holder.holderEvent.onRechargeSuccess()
        }

        /**
         * The result is not inspected; any result reported here is forwarded as success.
         */
        override fun onPayResult2(result: PayManager.PayResult?) {
            onSuccess()
        }

    }
}
