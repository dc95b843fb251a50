/*
 * Fills a sign-in card: the title, a subtitle with an optional re-sign arrow, a button label that
 * may begin with an inline icon, and a tip line under the button. bind works out the label and
 * icon from btnInfo in a fixed order in which later rules overwrite earlier ones, then sets the
 * enabled state through isSignEnabled, which applies the same rules for type 0, third page and
 * text. Each icon is drawn by a DrawableSpan laid over a placeholder string from the companion
 * constants.
 */
package com.tormelin.welfare.holder

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.tormelin.ApplicationInit
import com.tormelin.R

import analytics.AdEventReporter
import app.data.AppUtils
import app.device.DeviceUtils2
import app.util.ResourceExtractor
import popupdata.WelfareSignInfo
import span.DrawableSpan

class WelfareSignButtonHolder(val rootView: View) {
    private val signButton: TextView = rootView.findViewById(R.id.sign_btn)
    /**
     * Nullable because findViewById returns null when the layout has no such view; bind then skips
     * the tip.
     */
    private val btnTipText: TextView? = rootView.findViewById(R.id.btn_tip_tv)
    val buttonGroup: View = rootView.findViewById(R.id.btn_group)
    private val titleText: TextView = rootView.findViewById(R.id.title_tv)
    private val subTitleText: TextView = rootView.findViewById(R.id.sub_title_tv)
    fun bind(welfareSignDto: WelfareSignInfo, isThirdPage: Boolean = true) {
        // Later branches overwrite this: type 3 clears it, and every other type takes btnSubTitle,
        // which may be null. The tip is hidden in both cases.
        var subTitle: String? = welfareSignDto.signInfo.btnInfo?.btnSubTitle ?: ""
        val btnTitle: String? = welfareSignDto.signInfo.btnInfo?.btnTitle

        var buttonSrStr: SpannableString? = null
        // Label and icon are rebuilt only when a title exists; otherwise the button keeps its old
        // text, but its enabled state is still updated.
        if (!btnTitle.isNullOrEmpty()) {
            // The sign icon is 24x18 dp and is shown only on a third page with non-empty text; the
            // deep-link view is reported at the same time.
            if (welfareSignDto.signInfo.btnInfo.btnType == BUTTON_TYPE_SIGN && !welfareSignDto.text.isNullOrEmpty() && isThirdPage) {
                val mSrStr = SpannableString(BTN_IMG)
                val mDrawable: Drawable =
                    ResourceExtractor.getDrawable(R.drawable.welfare_sign_dialog_btn_padding_left)
                mDrawable.setBounds(
                    0,
                    0,
                    AppUtils.dpToPxPlain(24f),
                    DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 18f)
                )
                val mDrawableSpan = DrawableSpan(mDrawable)
                mSrStr.setSpan(mDrawableSpan, 0, BTN_IMG.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                buttonSrStr = mSrStr
                AdEventReporter.reportViewDeepLink(rootView, welfareSignDto.text)
            }

            var btnShowTitle: String? = welfareSignDto.signInfo.btnInfo.btnTitle
            // Watch-ad type replaces any earlier icon with a 17x13 dp one, shows btnSubTitle as
            // the label and clears the tip. For example, title "A", subtitle "B" and type 3 give
            // the icon followed by "B", with no tip.
            if (welfareSignDto.signInfo.btnInfo.btnType == BUTTON_TYPE_NEED_WATCH_AD_SIGN) {
                val mSrStr = SpannableString(BTN_IMG)
                val mDrawable: Drawable =
                    ResourceExtractor.getDrawable(R.drawable.welfare_watch_ad_btn_icon)
                mDrawable.setBounds(
                    0,
                    0,
                    AppUtils.dpToPxPlain(17f),
                    DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 13f)
                )
                val mDrawableSpan = DrawableSpan(mDrawable)
                mSrStr.setSpan(mDrawableSpan, 0, BTN_IMG.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                buttonSrStr = mSrStr
                btnShowTitle =
                    welfareSignDto.signInfo.btnInfo.btnSubTitle ?: ""
                subTitle = ""
            } else {
                subTitle = welfareSignDto.signInfo.btnInfo.btnSubTitle
            }

            //浏览第三方页面
            if (welfareSignDto.signInfo.btnInfo.isBrowseThirdPage) {
                val mSrStr = SpannableString(BTN_IMG)
                val mDrawable: Drawable =
                    ResourceExtractor.getDrawable(R.drawable.browse_third_page_icon)
                mDrawable.setBounds(
                    0,
                    0,
                    AppUtils.dpToPxPlain(13f),
                    DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 13f)
                )
                val mDrawableSpan = DrawableSpan(mDrawable)
                mSrStr.setSpan(mDrawableSpan, 0, BTN_IMG.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                buttonSrStr = mSrStr
                btnShowTitle =
                    welfareSignDto.signInfo.btnInfo.btnTitle
            }

            // Runs last, so for type 0 on a third page with text the label is always the
            // get_rewards string.
            if (isThirdPage == true && welfareSignDto.signInfo.btnInfo.btnType == BUTTON_TYPE_SIGN) {
                if (!welfareSignDto.text.isNullOrEmpty()) {
                    btnShowTitle =
                        ResourceExtractor.getString(R.string.get_rewards_button)
                }
            }

            // The icon span is appended before the label, which places the icon to the left of the
            // text.
            val builder = SpannableStringBuilder()
            buttonSrStr?.let {
                builder.append(it)
            }

            val sr1 = SpannableString(btnShowTitle)
            builder.append(sr1)
            signButton.text = builder
        }

        btnTipText?.let {
            // Checks the length, so both a null and an empty subtitle hide the tip.
            it.visibility = if ((subTitle?.length ?: 0) > 0) View.VISIBLE else View.GONE
            it.text = subTitle
        }

        titleText.text = welfareSignDto.signInfo.title
        // Text is set only when a subtitle exists; otherwise the view is hidden below and keeps
        // its old text.
        if (!welfareSignDto.signInfo.subTitle.isNullOrEmpty()) {
            val subTitle = welfareSignDto.signInfo.subTitle
            val srStr = SpannableStringBuilder()
            val sr2 = SpannableString(subTitle)
            srStr.append(sr2)
            if (welfareSignDto.signInfo.hasReSign) {
                val width = AppUtils.dpToPxPlain(9f)
                val bitmapDrawable: Drawable =
                    ResourceExtractor.getDrawable(R.drawable.welfare_sign_make_up_arrow_icon)
                bitmapDrawable.setBounds(0, 0, width, width)
                val imageSpan = DrawableSpan(bitmapDrawable)
                val ss2 = SpannableString(SUB_TITLE_IMG)
                ss2.setSpan(
                    imageSpan,
                    0,
                    SUB_TITLE_IMG.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The space separates the 9 dp square arrow from the subtitle text.
                srStr.append(" ")
                srStr.append(ss2)
            }
            subTitleText.text = srStr
        }
        subTitleText.visibility = if (welfareSignDto.signInfo.subTitle.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        signButton.isEnabled = isSignEnabled(welfareSignDto, isThirdPage)
    }
    /**
     * Only type 0 can disable the button. Off a third page, type 0 is always disabled; on a third
     * page it is enabled only when text is non-empty. A null btnInfo gives a null type, which is
     * not 0, so the button is enabled.
     */
    fun isSignEnabled(welfareSignDto: WelfareSignInfo, isThirdPage: Boolean = true): Boolean {
        if (!isThirdPage) {
            return welfareSignDto.signInfo.btnInfo?.btnType != BUTTON_TYPE_SIGN
        }
        return welfareSignDto.signInfo.btnInfo?.btnType != BUTTON_TYPE_SIGN || !TextUtils.isEmpty(
            welfareSignDto.text
        )
    }

    companion object {
        /**
         * Compared against btnType; 3 switches the label to btnSubTitle.
         */
        private const val BUTTON_TYPE_SIGN = 0//领取按钮就是签到按钮
        private const val BUTTON_TYPE_NEED_WATCH_AD_SIGN: Int = 3//需要观看激励视频广告才能签到
        /**
         * The span covers the full length of each placeholder, so the icon hides every character
         * of it.
         */
        private const val BTN_IMG = "<left_img>"
        private const val SUB_TITLE_IMG = "<img>"
    }
}
