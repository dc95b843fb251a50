/*
 * Forwards a Coil image request's outcome to onDrawablePullListener callbacks. On success the
 * result drawable is converted to a Bitmap and reported with code 0 and pulledUrl. On failure it
 * reports failUrl, code 0 and the throwable's message. Start and cancel are ignored.
 */
package com.tormelin.common.data

import androidx.core.graphics.drawable.toBitmap
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

class CoilDrawableDisplayGifLambdaInlinedListenerClosure7x1(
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
            // A null message is sent as an empty string.
            onFail(failUrl, 0, result.throwable.message.orEmpty())
        }
    }

    override fun onCancel(request: ImageRequest) {

    }

    override fun onStart(request: ImageRequest) {

    }

}
