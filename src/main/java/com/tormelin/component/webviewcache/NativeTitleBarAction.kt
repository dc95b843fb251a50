/*
 * Asks the bridge listener to show or hide the native title bar on the calling dispatcher, and
 * returns the listener's Boolean result.
 */
package com.tormelin.component.webviewcache

import kotlinx.coroutines.CoroutineScope

class NativeTitleBarAction(
    private val listener: CDWebViewJsBridgeListener,
    private val visible: Boolean,
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope) = listener.nativeTitleBarVisible(isVisible = visible)
}
