package com.tormelin.component.webviewcache

import org.json.JSONObject

/**
 * What a page asks of the app through the bridge of a [CDWebView]; each call arrives on the main
 * thread. A screen overrides the calls it serves; the others do nothing.
 */
abstract class CDWebViewJsBridgeListener {
    open fun showBookDetail(paramsJson: JSONObject, bookId: String) {}

    open fun showBookList(
        paramsJson: JSONObject, channel: String, title: String, id: String, type: String, isVipArea: Boolean
    ) {}

    open fun readBook(paramsJson: JSONObject, bookId: String, chapterIndex: Int, pageIndex: Int) {}

    open fun openWebView(paramsJson: JSONObject, url: String) {}

    open fun ndAction(paramsJson: JSONObject, ndAction: String?) {}

    /** Shows or hides the screen's own title bar; true when it did. */
    open fun nativeTitleBarVisible(isVisible: Boolean): Boolean = false

    open fun showVipPayView(paramsJson: JSONObject, selectIndex: Int) {}

    open fun firebaseDataReport(eventName: String, params: Map<String, Any>) {}

    open fun closePage() {}

    open fun enableNativePullToRefresh() {}

    open fun disableNativePullToRefresh() {}

    /** Answers a named request of the page; null or empty sends no reply. */
    open fun onReceiveJsBridgeRequest(requestName: String, paramsJson: JSONObject): HashMap<String, Any>? = null
}
