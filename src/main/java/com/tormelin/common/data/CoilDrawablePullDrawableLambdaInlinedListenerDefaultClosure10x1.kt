/*
 * Relays a Coil request's result to OnPullDrawableListener. Success gives onPulled code 0, the
 * drawable as a Bitmap and pulledImgUrl. Failure gives onFail failImgUrl, code -1 and the error
 * message. Start and cancel do nothing.
 */
package com.tormelin.common.data

import androidx.core.graphics.drawable.toBitmap
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

class CoilDrawablePullDrawableLambdaInlinedListenerDefaultClosure10x1(
    private val failListener: IDrawablePullover.OnPullDrawableListener?,
    private val failImgUrl: String?,
    private val pulledListener: IDrawablePullover.OnPullDrawableListener?,
    private val pulledImgUrl: String?,
) : ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        pulledListener?.run {
            // toBitmap draws the drawable at its intrinsic size unless it already wraps a bitmap
            // of that size.
            onPulled(0, result.drawable.toBitmap(), pulledImgUrl)
        }
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        failListener?.run {
            onFail(failImgUrl, -1, result.throwable?.message.orEmpty())
        }
    }

    override fun onCancel(request: ImageRequest) {

    }

    override fun onStart(request: ImageRequest) {

    }

}
