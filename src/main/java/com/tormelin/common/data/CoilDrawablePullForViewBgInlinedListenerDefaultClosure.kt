/*
 * On success, sets the request's drawable as imageView's background through ViewUtil, then calls
 * onPulled with code 0, a null bitmap and url. Errors, start and cancel are ignored, so a failed
 * load leaves the background unchanged and notifies no one.
 */
package com.tormelin.common.data

import android.view.View
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import ui.inflate.ViewUtil

class CoilDrawablePullForViewBgInlinedListenerDefaultClosure(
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

    }

    override fun onStart(request: ImageRequest) {

    }

}
