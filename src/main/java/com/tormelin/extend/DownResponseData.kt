/*
 * Carries a code, a success flag (false by default), an optional file path and an optional
 * throwable.
 */
package com.tormelin.extend

data class DownResponseData(
    var code: Int,
    var isSuccess: Boolean =false,
    var filePath: String?,
    var t: Throwable?
)
