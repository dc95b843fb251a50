package com.tormelin.component.webviewcache

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import com.tormelin.component.webviewcache.util.WebViewCacheUtils
import org.json.JSONObject
import java.io.File

/**
 * The app's web view: pages reach the app through its [CDJsInterface], which hands each call to
 * [cdJsBridgeListener]. The cache settings are kept for the screens that set them.
 */
@SuppressLint("SetJavaScriptEnabled")
class CDWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    var cdJsBridgeListener: CDWebViewJsBridgeListener? = null
    var enableCustomCache = false
    var cacheSize = 0L
    var cacheBlackList: List<String> = emptyList()

    init {
        settings.javaScriptEnabled = true
        addJavascriptInterface(CDJsInterface(this), JS_INTERFACE_NAME)
    }

    /** Calls the page's function with the given arguments as strings. */
    fun runJavaScript(functionName: String, vararg args: String?) {
        val argList = args.joinToString(",") { JSONObject.quote(it ?: "") }
        evaluateJavascript("$functionName($argList)", null)
    }

    /** Tells the page that the screen showing it became visible or hidden. */
    fun notifyVisible(visible: Boolean) {
        evaluateJavascript(
            "document.dispatchEvent(new CustomEvent('cdVisibilityChange', {detail: $visible}))", null
        )
    }

    companion object {
        const val JS_INTERFACE_NAME = "CDJsInterface"

        @JvmStatic
        fun clearCache(context: Context) {
            File(WebViewCacheUtils.getCacheDirPath(context)).deleteRecursively()
        }
    }
}
