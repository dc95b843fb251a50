/*
 * Shows a non-cancellable dialog about an automatic gift exchange, filled from a
 * WelfarePageHeaderVo. The fragment only sets its size and cancel behaviour, and ExchangeHolder
 * does the rest. setupView binds the layout once and styles it, then bindData fills the countdown
 * and texts through the stored binding, so setupView must run first. Every way out, including
 * missing data, goes through the holder's closeListener.
 */
package com.tormelin.welfare.dialog

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.graphics.toColorInt
import app.data.AppUtils
import app.device.DeviceUtils2
import app.recycle.DrawableUtils
import app.viewholder.CloseableItemHolder
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.common.view.TextViewHelper
import com.tormelin.databinding.WelfareGiftMoneyAutoExchangeDialogBinding
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder
import com.tormelin.netprotocol.data.WelfarePageHeaderVo

class AutoExchangeGiftDialog : BaseDialogFragmentWithViewHolder<WelfarePageHeaderVo, AutoExchangeGiftDialog.ExchangeHolder>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The width ratio is handed to the base class, and with cancelable turned off, closing is
        // left to the buttons wired in setupView.
        widthRatio = 0.85f
        cancelable = false
    }

    class ExchangeHolder(@get:JvmName("getHostActivity") val activity: Activity) :
        CloseableItemHolder<WelfarePageHeaderVo>(activity, R.layout.welfare_gift_money_auto_exchange_dialog) {
        /**
         * Stays null until setupView runs; while it is null, bindData does nothing after its null
         * check.
         */
        var binding: WelfareGiftMoneyAutoExchangeDialogBinding? = null

        override fun bindData(itemView: View?, data: WelfarePageHeaderVo?) {
            // With no data there is nothing to show, so the holder asks to be closed instead of
            // showing an empty dialog.
            data ?: run {
                closeListener?.onClose()
                return
            }

            binding?.run {
                // Passes the time left in milliseconds: an end time 90,000 ms after now starts a
                // 90-second countdown, and an end time already past gives a negative value.
                countDownView.startCountdown(data.countDownEndTime - System.currentTimeMillis())

                val giftLabelStr = TextViewHelper.styleBracketText(
                    activity,
                    data.lastExchangeText,
                    "#fd39a3".toColorInt(),
                    false,
                    false,
                    0
                )
                this.giftLabel.text = giftLabelStr

                timeLabel.text = data.nextExchangeText
                okButton.text = data.popupButtonText

                tipText.text = data.exchangePopupContent
            }
        }

        override fun setupView(itemView: View) {
            binding = WelfareGiftMoneyAutoExchangeDialogBinding.bind(itemView).apply {
                // The backgrounds are drawables built in code from a fill colour and a dp size
                // converted to pixels: 18 for the card, 8 for the gift area and 22 for the button.
                rootLayout.background = DrawableUtils.createDrawable(
                    activity,
                    Color.WHITE,
                    0,
                    0,
                    AppUtils.dpToPxPlain(18f)
                )
                giftBackgroundView.background = DrawableUtils.createDrawable(
                    activity,
                    "#fff3f8".toColorInt(),
                    0,
                    0,
                    DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 8f)
                )
                okButton.background = DrawableUtils.createDrawable(
                    activity,
                    "#fb5a9c".toColorInt(),
                    0,
                    0,
                    DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 22f)
                )

                // Both buttons only close the dialog; the OK button does nothing beyond that.
                okButton.setOnClickListener {
                    closeListener?.onClose()
                }
                closeButton.setOnClickListener {
                    closeListener?.onClose()
                }
            }
        }
    }
}
