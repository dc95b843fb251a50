/*
 * Passes a Coil request's outcome to OnFileLoadListener callbacks. Success hands over url and the
 * disk-cache file stored under cacheKey, while failure passes only the error message.
 */
package com.tormelin.common.data

import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.tormelin.ApplicationInit

class CoilDrawableLoadFileLambdaInlinedListenerDefaultClosure43x1(
    private val failListener: IDrawablePullover.OnFileLoadListener?,
    private val cacheKey: String,
    private val successListener: IDrawablePullover.OnFileLoadListener?,
    private val url: String?,
) : ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        // debugFile is null when the loader has no disk cache or no entry for cacheKey; use closes
        // the snapshot once the path is read.
        val debugFile = Coil.imageLoader(ApplicationInit.appContext)
            .diskCache?.openSnapshot(cacheKey)?.use {
                it.data.toFile()
            }

        successListener?.onSuccess(url, debugFile)
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        failListener?.run {
            onFail(result.throwable?.message.orEmpty())
        }
    }

    override fun onCancel(request: ImageRequest) {

    }

    override fun onStart(request: ImageRequest) {

    }

}
