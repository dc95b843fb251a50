/*
 * Applies a Coil request's outcome to view backgrounds. Success puts the result drawable on
 * imageView and calls onPulled with code 0, a null bitmap and url. Error puts the request's error
 * drawable on errorImageView and does not notify the listener.
 */
package com.tormelin.common.data

import android.view.View
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import ui.inflate.ViewUtil

class CoilDrawablePullForViewBgInlinedListenerDefaultClosure2(
    private val errorImageView: View?,
    private val imageView: View?,
    private val pulledListener: IDrawablePullover.OnPullDrawableListener?,
    private val url: String?,
) : ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        ViewUtil.setBackground(imageView, result.drawable)
        pulledListener?.run {
            onPulled(0, null, url)
        }
    }

    override fun onCancel(request: ImageRequest) {

    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        // This drawable is null if the request has no error drawable.
        ViewUtil.setBackground(errorImageView, result.drawable)
    }

    override fun onStart(request: ImageRequest) {

    }

}
