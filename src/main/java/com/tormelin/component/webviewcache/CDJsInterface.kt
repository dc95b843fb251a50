package com.tormelin.component.webviewcache

import android.webkit.JavascriptInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * The object a [CDWebView] shows to its pages as `window.CDJsInterface`. A page calls
 * `CDJsInterface.postMessage(JSON.stringify({action, callbackId, params}))`; the call runs off the
 * main thread and reaches the web view's [CDWebViewJsBridgeListener]. A reply goes back to the
 * page's `window.cdJsBridgeCallback({callbackId, data})`.
 */
class CDJsInterface(webView: CDWebView) {
    private val webViewRef = WeakReference(webView)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val webView: CDWebView?
        get() = webViewRef.get()

    @JavascriptInterface
    fun postMessage(message: String?) {
        val json = try {
            JSONObject(message ?: return)
        } catch (e: JSONException) {
            return
        }
        val data = CDJsInterfaceParamsData(
            json.optString("action"), json.optString("callbackId"), json.optJSONObject("params") ?: JSONObject()
        )
        val listener = webView?.cdJsBridgeListener ?: return
        scope.launch {
            when (data.action) {
                "showBookDetail" -> BookDetailHandler(data, listener)(this)
                "showBookList" -> BookListHandler(data, listener)(this)
                "readBook" -> ReadBookHandler(data, listener)(this)
                "openWebView" -> OpenWebViewHandler(data, listener)(this)
                "ndAction" -> NdActionHandler(data, this@CDJsInterface)(this)
                "nativeTitleBarVisible" -> NativeTitleBarTask(data, this@CDJsInterface, listener)(this)
                "showVipPayView" -> VipPayViewTask(data, listener)(this)
                "firebaseDataReport" -> FirebaseDataReportTask(data, this@CDJsInterface)(this)
                "closePage" -> withContext(Dispatchers.Main) { listener.closePage() }
                "enableNativePullToRefresh" -> withContext(Dispatchers.Main) { listener.enableNativePullToRefresh() }
                "disableNativePullToRefresh" -> withContext(Dispatchers.Main) { listener.disableNativePullToRefresh() }
                else -> BridgeRequestTask(data, this@CDJsInterface, data.action)(this)
            }
        }
    }

    fun responseToWebView(data: CDJsInterfaceParamsData) {
        val reply = JSONObject()
            .put("callbackId", data.callbackId)
            .put("data", JSONObject(data.respData ?: HashMap<String, Any>()))
        val view = webView ?: return
        view.post { view.evaluateJavascript("window.cdJsBridgeCallback && window.cdJsBridgeCallback($reply)", null) }
    }
}
