/*
 * Shows three link rows, terms of service, subscription agreement and privacy policy, from an
 * async view stub, and opens each one in CDWebViewActivity when tapped. setupView binds the layout
 * and registers this object as the listener for all three rows, and onClick picks the url by view
 * id. The holder carries no data, so binding does nothing and validation just returns true.
 */
package com.tormelin.setting

import android.view.View
import display.DisplayUtils as ClickUtils
import com.tormelin.R
import com.tormelin.UrlConfig
import com.tormelin.databinding.ActTermsContentLayoutBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.zone.CDWebViewActivity

class TermsContentView(stub: AsyncViewStub?) : AsyncViewStubHolder<Void>(stub), View.OnClickListener {

    var binding: ActTermsContentLayoutBinding? = null

    fun onItemClick(view: View?, data: Void?) {

    }

    fun canShow(data: Void?): Boolean {
        return true
    }

    override fun bindData2(view: View?, data: Void?) {
    }

    override fun setupView(view: View) {
        binding = ActTermsContentLayoutBinding.bind(view).apply {
            privacyPolicyParentGroup.setOnClickListener(this@TermsContentView)
            termsParentGroup.setOnClickListener(this@TermsContentView)
            subscriptionParentGroup.setOnClickListener(this@TermsContentView)
        }
    }

    override fun onClick(v: View?) {
        v ?: return
        // Taps whose id fails this check are ignored before any url is fetched.
        if (!ClickUtils.checkDeviceFlag(v.id, 500)) {
            return
        }
        when (v.id) {
            R.id.terms_parent_group -> {
                val url = UrlConfig.getTermsOfServiceUrl()
                // Both null and empty urls end the tap here. The privacy row below stops only on
                // null, so an empty privacy url still reaches the web view.
                if (url.isNullOrEmpty()) {
                    return
                }
                CDWebViewActivity.launch(v.context, url)
            }
            R.id.subscription_parent_group -> {
                val url = UrlConfig.getAgreementUrl()
                if (url.isNullOrEmpty()) {
                    return
                }
                CDWebViewActivity.launch(v.context, url)
            }
            R.id.privacy_policy_parent_group -> {
                // Like the other two links, a null privacy url makes the tap do nothing
                // rather than throwing.
                val url = UrlConfig.getPrivacyPolicyUrl() ?: return
                // second argument: whether the url already carries a query string
                val fullURL = NetWriter.addBaseParatoUrl(url, url.contains("?"))
                // Only the privacy url gets the added parameters. For a url such as page?a=1 the
                // flag is true.
                CDWebViewActivity.launch(v.context, fullURL)
            }
        }
    }

    override fun isDataValid(data: Void?): Boolean {
        return true
    }
}
