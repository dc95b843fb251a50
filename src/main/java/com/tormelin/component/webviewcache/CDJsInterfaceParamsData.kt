package com.tormelin.component.webviewcache

import org.json.JSONObject

/** One call of a page through the bridge: its action, its parameters and the reply sent back. */
class CDJsInterfaceParamsData(
    val action: String,
    val callbackId: String,
    val paramsJson: JSONObject,
) {
    var respData: HashMap<String, Any>? = null
}
