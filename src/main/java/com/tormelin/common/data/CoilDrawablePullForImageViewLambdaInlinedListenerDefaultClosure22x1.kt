/*
 * Reports a Coil request's outcome to onDrawablePullListener without handing over the image.
 * Success calls onPulled with code 0, a null bitmap and pulledUrl. Error calls onFail with
 * failUrl, code 0 and the message, or an empty string. Start and cancel are ignored.
 */
package com.tormelin.common.data

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

class CoilDrawablePullForImageViewLambdaInlinedListenerDefaultClosure22x1(
    private val failListener: IDrawablePullover.onDrawablePullListener?,
    private val failUrl: String?,
    private val pulledListener: IDrawablePullover.onDrawablePullListener?,
    private val pulledUrl: String?,
) : ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        pulledListener?.run {
            onPulled(0, null, pulledUrl)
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
