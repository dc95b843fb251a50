/*
 * Loads and binds the server response behind an exit-reading popup, for subclasses that supply the
 * layout and the binding. A call to showEmpty, loadData or requestData starts a blocking network
 * pull on an IO coroutine, keyed by the book's bookid. If that pull fails, it reads the cached
 * copy stored under the same path. The result then hops back to the main thread and goes to
 * onResponse. onResponse either binds and exposes the popup, or tells cancelListener to dismiss
 * it.
 */
package com.tormelin.bookread.text.pop

import android.content.ContentValues
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import app.device.DeviceUtils2
import app.viewholder.CloseableItemHolder
import com.tormelin.HttpRequestFactory
import com.tormelin.bookread.text.CacheBuilderFactory
import com.tormelin.bookread.text.ExitReadingPopupWindow
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.common.data.DataCacheUtil
import com.tormelin.extend.HttpCacheHelper
import com.tormelin.extend.HttpHelper
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * When readFile is null, the request and the cache key carry no bookid.
 */
abstract class ExitReadDialogViewHolder(
    val act: FragmentActivity,
    @LayoutRes layoutId: Int,
    val readFile: BookChapterInfo?,
    val cancelListener: ExitReadingPopupWindow.ExitCallback?,
) : CloseableItemHolder<ProtocolData.Response_400262>(
    act,
    layoutId
) {
    /**
     * isSameResponse compares against this field with ==, so it is used for equality, not
     * identity.
     */
    var response: ProtocolData.Response_400262? = null

    private fun notifyCancel() {
        cancelListener?.onCancel()
    }

    /**
     * A null response, one that fails isSuccess, or one whose isShow is false all end in onCancel.
     * Only a successful, showable response reaches updateData and then expose.
     */
    fun onResponse(resp: ProtocolData.Response_400262?) {
        if (resp == null || !isSuccess(resp) || !resp.isShow) {
            notifyCancel()
        } else {
            updateData(resp)

            expose()
        }
    }

    fun isSameResponse(resp: ProtocolData.Response_400262?) = resp == response

    /** The placeholder response that the popup binds before the real one has loaded. */
    var emptyResponse: ProtocolData.Response_400262? = null

    val placeholder: ProtocolData.Response_400262?
        get() = emptyResponse

    /**
     * A response is valid only when it is non-null and its resultState is exactly 10000. isSuccess
     * defaults to this check, so overriding either one changes which responses onResponse accepts.
     */
    open fun isValidResponse(response: ProtocolData.Response_400262?): Boolean {
        return response != null && response.resultState == 10000
    }

    open fun isSuccess(response: ProtocolData.Response_400262?): Boolean = isValidResponse(response)

    /** Reports the popup's view event once it is exposed. */
    open fun trackShow() {}

    /** Called while the placeholder is still bound: loads the real data. */
    open fun onDataEmpty() {
        // Subclasses that override onDataEmpty without calling super stop the load that showEmpty
        // would otherwise start.
        loadData()
    }

    fun showEmpty() = onDataEmpty()

    fun loadData() = requestData()

    override fun onVisible() {
        trackShow()
    }

    fun requestData() {
        // Weak references keep this background work from holding the activity or the holder alive
        // once they are gone.
        val weakReference = WeakReference(act)
        val holderWeakRef = WeakReference(this)
        act.lifecycle.coroutineScope.launch(SupervisorJob().plus(Dispatchers.IO)) {
            val netWriter = NetWriter().apply {
                readFile?.run {
                    append("bookid", bookId)
                }
            }

            val values = ContentValues()
            readFile?.run {
                values.put("bookid", bookId)
            }

            // The same path serves as the save location for the request and as the cache key for
            // the fallback, so both refer to one entry.
            val ndDataPath: String? = DataCacheUtil.getNdDataPath(
                400262,
                null,
                values,
                ProtocolData.Response_400262::class.java
            )

            // setSync(true) makes get() return the response directly inside this IO coroutine
            // instead of through a callback.
            val resp: ProtocolData.BaseResponse? =
                HttpRequestFactory.create<ProtocolData.Response_400262>(HttpHelper)
                    .setDataClass(ProtocolData.Response_400262::class.java)
                    .setTag(400262)
                    .setUrlBuilder(netWriter)
                    .setForceSave(false)
                    .setSync(true)
                    .setForcePull(true)
                    .setTimeoutMillis(1000)
                    .setFilePath(ndDataPath).get()

            // Fall back to the cached copy when the request fails.
            val result: ProtocolData.Response_400262? = if (resp == null || resp.resultState != 10000) {
                // The cache lookup is also synchronous, and it may yield null, which onResponse
                // then treats as a cancel.
                CacheBuilderFactory.createCacheBuilder(HttpCacheHelper, ProtocolData.Response_400262::class.java)
                    .setCacheKey(ndDataPath)
                    .setSync(true)
                    .fetch() as ProtocolData.Response_400262?
            } else {
                resp as ProtocolData.Response_400262
            }

            val activity = weakReference.get()
            // If the activity has already been collected, nothing is delivered and cancelListener
            // is not called.
            activity?.lifecycle?.coroutineScope?.launch(
                SupervisorJob().plus(Dispatchers.Main)
            ) {
                // This checks again on the main thread, because the activity can be destroyed
                // between the IO step and this dispatch.
                if (DeviceUtils2.isActivityDestroyed(weakReference.get())) {
                    return@launch
                }
                val holder = holderWeakRef.get()
                holder?.onResponse(result)
            }
        }
    }

}
