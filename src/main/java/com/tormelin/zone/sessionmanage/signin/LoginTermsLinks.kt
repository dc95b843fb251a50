/*
 * Builds the sign-in terms sentence by filling a format string with the service and privacy
 * labels, then turns the first occurrence of each label into a clickable, underlined span that
 * opens the matching policy page in the in-app web view. ServicePolicySpan reuses the link styling
 * of PrivacyPolicySpan and only changes which URL it opens.
 */
package com.tormelin.zone.sessionmanage.signin

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.tormelin.R
import com.tormelin.UrlConfig
import com.tormelin.zone.CDWebViewActivity
import app.util.FormatUtils
import app.util.ResourceExtractor

/**
 * Applies clickable Service/Privacy policy spans inside a [TextView] using the
 * placeholders defined in [R.string.email_login_terms].
 */
object LoginTermsLinks {

    /**
     * Replaces the text of the given [view] with clickable links for the service and privacy policy.
     */
    fun applyPolicyLinks(view: TextView?) {
        if (view == null) return

        val serviceLabel = ResourceExtractor.getString(R.string.common_service_policy)
        val privacyLabel = ResourceExtractor.getString(R.string.user_privacy)
        val raw = FormatUtils.format(
            ResourceExtractor.getString(R.string.email_login_terms),
            serviceLabel,
            privacyLabel
        )

        val spannable = SpannableString(raw)
        // indexOf finds only the first match; if the translated sentence lacks a label it returns
        // -1 and that label stays plain text. The span covers start to start plus length, so a
        // label found at 10 with length 14 spans 10 to 24, end exclusive.
        val serviceStart = raw.indexOf(serviceLabel)
        if (serviceStart >= 0) {
            spannable.setSpan(
                ServicePolicySpan(),
                serviceStart,
                serviceStart + serviceLabel.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        val privacyStart = raw.indexOf(privacyLabel)
        if (privacyStart >= 0) {
            spannable.setSpan(
                PrivacyPolicySpan(),
                privacyStart,
                privacyStart + privacyLabel.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        view.text = spannable
        // Without LinkMovementMethod the ClickableSpans never receive taps; the transparent
        // highlight hides the colored box drawn while a link is pressed.
        view.movementMethod = LinkMovementMethod.getInstance()
        view.highlightColor = Color.TRANSPARENT
    }

    open class PrivacyPolicySpan : ClickableSpan() {
        override fun onClick(widget: View) {
            // When no URL is configured the tap does nothing.
            UrlConfig.getPrivacyPolicyUrl()?.let { url ->
                CDWebViewActivity.launch(widget.context, url)
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // super applies the default link styling first; the color is then replaced with the
            // resource color while the underline is kept.
            ds.color = ResourceExtractor.getColor(R.color.switch_account_privacy_policy_text_link)
            ds.isUnderlineText = true
        }
    }

    /**
     * Inherits updateDrawState, so both links look the same.
     */
    class ServicePolicySpan : PrivacyPolicySpan() {
        override fun onClick(widget: View) {
            UrlConfig.getTermsOfServiceUrl()?.let { url ->
                CDWebViewActivity.launch(widget.context, url)
            }
        }
    }
}
