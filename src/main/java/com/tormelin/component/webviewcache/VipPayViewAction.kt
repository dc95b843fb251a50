/*
 * Calls the listener's showVipPayView with the payload and the selected index on whatever
 * dispatcher invokes it; VipPayViewTask runs it on the main one.
 */
package com.tormelin.component.webviewcache

import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class VipPayViewAction(
    private val listener: CDWebViewJsBridgeListener,
    private val paramsJson: JSONObject,
    private val selectIndex: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listener.showVipPayView(paramsJson, selectIndex)
    }
}
