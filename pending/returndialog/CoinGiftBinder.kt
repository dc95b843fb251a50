/*
 * Fills the return dialog's coin, gift and free-card row from one ChargeItem_3707. Each of the
 * three amounts (detail, extStr, freeCardStr) shows only when it is non-empty and not "0". Icon,
 * text and separator sizes switch to a compact set when all three show. bindTwoTypeMoneyView binds
 * every view in one pass and counts the shown groups to decide how many separator views appear.
 * setTipText is independent: it sets a tip's text and picks a rotation from the text's length.
 */
package returndialog

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import app.data.AppUtils
import app.device.DeviceUtils2
import app.util.ResourceExtractor
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.databinding.ReturnDialogCoinGiftFreeLayoutBinding
import com.tormelin.netprotocol.data.ChargeItem_3707
import com.tormelin.utilfile.view.setTextSizePx
import com.tormelin.utilfile.view.setVisible
object CoinGiftBinder {

    @JvmStatic
    fun bindTwoTypeMoneyView(
        itemGroup: ReturnDialogCoinGiftFreeLayoutBinding,
        data: ChargeItem_3707
    ) {
        // TextUtils.isEmpty is true for null as well as "", so a missing value hides its group
        // just as "0" does; values such as "0.0" still show.
        val needMoney = !TextUtils.isEmpty(data.detail) && data.detail != "0"
        val needGiftMoney = !TextUtils.isEmpty(data.extStr) && data.extStr != "0"
        val needFreeCardTime = !TextUtils.isEmpty(data.freeCardStr) && data.freeCardStr != "0"

        // Compact sizing applies only when all three groups show; with one or two groups the
        // larger values are used (23dp icon, 5dp margin, text_size_28).
        val threeLine = needGiftMoney && needFreeCardTime && needMoney
        val iconSize: Int = AppUtils.dpToPxPlain(if (threeLine) 17f else 23f)
        val iconMargin = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, if (threeLine) 3f else 5f)
        // Left padding shared by all three amount texts, e.g. 17dp + 3dp in the compact case, each
        // part converted to px on its own.
        val contentPadding = iconSize + iconMargin

        // moneySize goes to the textSize property, which TextView reads as sp, while addSize and
        // originalSize below go through setTextSizePx.
        val moneySize = ResourceExtractor.getUnscaledDimension(if (threeLine) R.dimen.text_size_23 else R.dimen.text_size_28).toFloat()
        val addSize = ResourceExtractor.getUnscaledDimension(if (threeLine) R.dimen.text_size_13 else R.dimen.text_size_18).toFloat()
        val originalSize = ResourceExtractor.getUnscaledDimension(if (threeLine) R.dimen.text_size_12 else R.dimen.text_size_14).toFloat()
        val addSidePadding = ResourceExtractor.getScaledDimension(if (threeLine) R.dimen.return_dialog_coin_layout_content_item_edge else R.dimen.return_dialog_coin_layout_content_item_edge_big).toInt()

        // With no money but a free-card time, the constraints of
        // return_dialog_coin_gift_free_layout_2 are cloned and applied to rootLayout before any
        // visibility is set.
        if (!needMoney && needFreeCardTime) {
            val set = ConstraintSet()
            set.clone(itemGroup.rootLayout.context, R.layout.return_dialog_coin_gift_free_layout_2)
            set.applyTo(itemGroup.rootLayout)
        }

        itemGroup.onceMoneyIcon.setVisible(needMoney)
        itemGroup.coinText.setVisible(needMoney)
        itemGroup.coinLabel.setVisible(needMoney)
        // Number of groups shown, read at the end to choose separator visibility.
        var showCount = 0
        if (needMoney) {
            showCount++
            itemGroup.coinText.text = data.detail
            itemGroup.coinText.textSize = moneySize
            // Width and height are written into the view's existing layout params object in place.
            itemGroup.onceMoneyIcon.layoutParams.apply {
                width = iconSize
                height = iconSize
            }
            itemGroup.coinText.setPadding(contentPadding, 0, 0, 0)
        }

        itemGroup.onceGiftIcon.setVisible(needGiftMoney)
        itemGroup.giftCoinLayout.setVisible(needGiftMoney)
        itemGroup.giftCoinLabel.setVisible(needGiftMoney)
        if (needGiftMoney) {
            showCount++
            itemGroup.giftCoinText.text = data.extStr
            itemGroup.giftCoinText.textSize = moneySize
            itemGroup.onceGiftIcon.layoutParams.apply {
                width = iconSize
                height = iconSize
            }
            itemGroup.giftCoinText.setPadding(contentPadding, 0, 0, 0)
        }

        itemGroup.freeCardIcon.setVisible(needFreeCardTime)
        itemGroup.minsFreeText.setVisible(needFreeCardTime)
        itemGroup.minsFreeLabel.setVisible(needFreeCardTime)
        if (needFreeCardTime) {
            showCount++
            itemGroup.minsFreeText.text = data.freeCardStr
            itemGroup.minsFreeText.textSize = moneySize
            itemGroup.freeCardIcon.layoutParams.apply {
                width = iconSize
                height = iconSize
            }
            itemGroup.minsFreeText.setPadding(contentPadding, 0, 0, 0)
        }

        // The original gift amount shows only when gift coins show, it is non-empty and not "0",
        // and it does not equal extStr.
        val originalVisible = (needGiftMoney && !data.orignGiftMoneyStr.isNullOrEmpty() && (data.orignGiftMoneyStr?.equals("0"))==false) && !data.orignGiftMoneyStr.equals(data.extStr, false)
        itemGroup.giftCoinOriginText.setVisible(originalVisible)
        if (originalVisible) {
            itemGroup.giftCoinOriginText.text = data.orignGiftMoneyStr
            itemGroup.giftCoinOriginText.setTextSizePx(originalSize)
        }

        // Separators follow the count alone, not which groups show: one group gives none, two give
        // add1Text only, three give add1Text and add2Text.
        val showAdd1 = showCount > 1
        val showAdd2 = showCount > 2
        itemGroup.add1Text.setVisible(showAdd1)
        if (showAdd1) {
            itemGroup.add1Text.setTextSizePx(addSize)
            itemGroup.add1Text.setPadding(addSidePadding, 0, addSidePadding, 0)
        }
        itemGroup.add2Text.setVisible(showAdd2)
        if (showAdd2) {
            itemGroup.add2Text.setTextSizePx(addSize)
            itemGroup.add2Text.setPadding(addSidePadding, 0, addSidePadding, 0)
        }
    }

    @JvmStatic
    fun setTipText(textView: TextView, text: String?) {
        // Null or empty text hides the view and returns before text or rotation change; the
        // non-empty path never sets visibility, so the view keeps whatever visibility it had.
        if (text.isNullOrEmpty()) {
            textView.setVisibility(View.GONE)
            return
        }
        // A trailing or embedded "." is left out of the length when the text contains one, so
        // "1.99" counts as 3.
        var size = text.length
        if (text.contains(".")) {
            size--
        }
        // longer text gets a smaller tilt
        textView.rotation = if (size < 6) -11f
        else if (6 <= size && size < 11) -17f + size
        else if (11 <= size && size < 13) -7f
        else if (13 <= size && size < 15) -6f
        else if (15 <= size && size < 19) -5f
        else -4f

        textView.text = text
    }
}
