package com.tormelin.shelf.shelftop

import android.graphics.Color
import android.graphics.Outline
import android.text.TextUtils
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewStub
import com.tormelin.ApplicationInit
import com.tormelin.bookshelf.ShelfAdViewHolder
import com.tormelin.bookshelf.ViewStubHolder
import com.tormelin.common.view.SpanTextHelper
import com.tormelin.databinding.ShelfTopLimitCardItemLayoutBinding
import com.tormelin.localprice.LocalPriceHelper
import com.tormelin.netprotocol.data.CardFreeBearLimit
import com.tormelin.zone.ndaction.NdActionHelper
import com.tormelin.zone.ndaction.RequestPayNdAction
import com.tormelin.frameutil.DimenUtils
import drawable.DrawableUtils
import track.TrackPositions
import util.CommonUtils

class ShelfTopLimitCardHolder(
    val viewStub: ViewStub, val reload: ShelfAdViewHolder.ReloadListener,
    val holderEvent: BookShelfTopGroupViewHolder.HolderEvent
) : ViewStubHolder<CardFreeBearLimit>(viewStub) {
    private var binding: ShelfTopLimitCardItemLayoutBinding? = null

    var tipText: String? = ""

    /**
     * Does nothing before initView has bound the layout, for null data, or once the context is
     * destroyed.
     */
    override fun bindData(v: View?, data: CardFreeBearLimit?) {
        binding?.apply {
            if (data == null) return
            val context = root?.context
            if (CommonUtils.isDestroyed(context)) return

            tvTip.text = data?.run {
                tip
            }

            var timesTitle = SpanTextHelper.formatText(
                context,
                data.timesTitle,
                Color.parseColor("#bb2000"),
                false,
                false,
                0
            )

            tvTimesTitle.text = timesTitle

            val jumpLink = NdActionHelper.Entity.parse(data.href, null)

            val priceAmount = RequestPayNdAction.getPriceAmount(jumpLink)

            var btnName = data.btnTitle
            // A formatted price is shown only when the flag is set and the pay link yields a
            // non-empty amount; otherwise btnTitle is shown unchanged.
            if (data.btnTitleIsPrice && !TextUtils.isEmpty(priceAmount))
                btnName = LocalPriceHelper.getPriceText(data.btnTitle, priceAmount, 0)

            tvAction.text = SpanTextHelper.formatText(
                context,
                btnName,
                0,
                false,
                true,
                DimenUtils.sp2px(12.0f).toInt()
            )

            // Exposure is reported on every bind, with the same href and position the click path
            // uses.
            NdActionHelper.trackExposure(data.href, root, TrackPositions.ShelfTopLimitCard.ID, null)
        }
    }

    override fun initView(v: View?) {
        if (null == v) return

        binding = ShelfTopLimitCardItemLayoutBinding.bind(v)
        binding?.apply {
            tvAction.background = DrawableUtils.createRoundDrawable(
                root.context,
                Color.parseColor("#d08441"),
                0,
                0,
                DimenUtils.dp2px(15f)
            )
            viewext.ViewActionHelper.applyTo(root) {
                //增加圆角
                root.clipToOutline = true
                // The size is read when the outline is requested, so the 8dp clip follows the
                // card's laid-out width and height.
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


            val radius = CommonUtils.dp2px(ApplicationInit.appContext, 6f)
            tvTip.background = DrawableUtils.createCornerDrawable(
                root.context,
                Color.parseColor("#ffc13e"),
                0,
                0,
                floatArrayOf(radius, radius, 0f, 0f, radius, radius, 0f, 0f)
            )

            tvAction.setOnClickListener {
                // A click on tvAction within 800 ms of the previous accepted one is ignored.
                if (!CommonUtils.isClickValid(
                        tvAction.id,
                        800
                    )
                ) return@setOnClickListener
                // Without bound data the click does nothing.
                val data = data ?: return@setOnClickListener
                // Track position and pay callback are set before the action runs, so a payment
                // started from href is attributed to this card and reported back to holderEvent.
                RequestPayNdAction.trackPosition = TrackPositions.ShelfTopLimitCard.ID
                pay.PayCallbackManager.setCallback(ActionCallback(this@ShelfTopLimitCardHolder))
                navigation.ActionExecutor.execute(it, data.href, null)
                holderEvent?.onActionClick()
            }

            // Card clicks go through tvAction, so they share its debounce, tracking and pay
            // callback.
            root.setOnClickListener {
                tvAction.performClick()
            }
        }
    }

    /**
     * Forwards pay completion to holderEvent.onPaySuccess; onStart is ignored.
     */
    internal class ActionCallback(val holder: ShelfTopLimitCardHolder) :
        pay.PayCallbackManager.Callback {
        override fun onStart() {
        }

        override fun onSuccess() {
            holder.holderEvent.onPaySuccess()
        }

        override fun onResult(result: pay.PayCallbackManager.Result?) {
            onSuccess()
        }

    }
}
