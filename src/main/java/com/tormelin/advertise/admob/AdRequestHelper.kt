/*
 * Copies an optional content URL from a request's extra Bundle onto an AdMob request builder, so
 * callers can attach it without touching the builder themselves.
 */
package com.tormelin.advertise.admob

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import com.tormelin.common.CommonUtils
import com.google.android.gms.ads.AbstractAdRequestBuilder

class AdRequestHelper {

    companion object {
        fun <T : AbstractAdRequestBuilder<T>> applyContentUrl(
            activity: Context?,
            adRequestBuilder: AbstractAdRequestBuilder<T>,
            extParams: Bundle?
        ) {
            if (activity == null) {
                return
            }
            if (extParams == null) {
                return
            }
            // A missing context, Bundle or URL key ends the call with the builder left unchanged.
            val contentUrl = extParams.getString("AD_CONTENT_URL")
            if (contentUrl == null) {
                return
            }
            // In debug builds the URL is shown in a toast before the empty check, so an empty
            // value still shows up there.
            if (CommonUtils.isDebug) {
                adRequestBuilder.toString()
                Toast.makeText(
                    activity,
                    "contentUrl:$contentUrl",
                    Toast.LENGTH_LONG
                ).show()
            }
            if (contentUrl.isEmpty()) {
                return
            }
            // Any exception from the SDK is swallowed, so the request goes ahead without a content
            // URL.
            try {
                adRequestBuilder.setContentUrl(contentUrl)!!
            } catch (ignored: Throwable) {
            }
        }
    }
}
