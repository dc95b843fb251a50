/*
 * Turns Coil's success callback into onPulled with code 0, the result drawable converted to a
 * Bitmap, and pulledUrl. Its error callback becomes onFail with failUrl, code 0 and the error
 * message, or an empty string when there is none. Start and cancel do nothing.
 */
package com.tormelin.common.data

import androidx.core.graphics.drawable.toBitmap
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

class CoilDrawableLoadImageInlinedListenerDefaultClosure(
    private val failListener: IDrawablePullover.onDrawablePullListener?,
    private val failUrl: String?,
    private val pulledListener: IDrawablePullover.onDrawablePullListener?,
    private val pulledUrl: String?,
) : ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        pulledListener?.run {
            onPulled(
                0,
                result.drawable.toBitmap(),
                pulledUrl,
            )
        }
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        failListener?.run {
            onFail(failUrl, 0, result.throwable?.message.orEmpty())
        }
    }

    override fun onCancel(request: ImageRequest) {

    }

    override fun onStart(request: ImageRequest) {

    }

}
