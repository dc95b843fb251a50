/*
 * Null-tolerant helpers for views. They set margins, visibility and pixel text size, and read
 * vertical positions in window or screen coordinates. Each helper quietly does nothing, or returns
 * 0, when the view is null or its layout params are not MarginLayoutParams. setTextAsync builds a
 * TextView's text and applies it on the main thread. Depending on a screen flag, the text is built
 * on the caller's thread, in the activity's lifecycle coroutine scope, or on a network executor.
 * The TextView is held only through a WeakReference.
 */
package com.tormelin.utilfile.view

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.coroutineScope
import analytics.CrashReporter
import com.tormelin.ActivityUtils
import com.tormelin.net.utils.NetExecutors
import app.util.core.ErrorLogger
import app.data.AppUtils
import app.device.ActivityRunner
import app.device.DeviceUtils2
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

fun setMargins(view: View?, vararg margins: Int) {
    // Margins are read in left, top, right, bottom order, and values after the fourth are ignored.
    if (margins.size < 4) return
    if (view == null) return
    if (view.layoutParams !is ViewGroup.MarginLayoutParams) return
    val p = view.layoutParams as ViewGroup.MarginLayoutParams
    p.setMargins(margins[0], margins[1], margins[2], margins[3])
}

fun getTopInWindow(v: View?): Int {
    if (v == null) return 0
    val location = intArrayOf(0, 0)
    v.getLocationInWindow(location)
    // getLocationInWindow fills x then y, so index 1 is the top edge.
    return location[1]
}

fun getRelativeTop(myView: View?, parentView: View?): Int {
    if (myView == null) return 0
    if (parentView == null) return 0
    if (parentView !is ViewGroup) return 0
    val location = IntArray(2)
    myView.getLocationInWindow(location)
    val parentLocation = IntArray(2)
    parentView.getLocationInWindow(parentLocation)
    // Both tops are in window coordinates, so their difference is the vertical offset from the
    // parent's top. This works whether or not myView is a direct child of parentView.
    return location[1] - parentLocation[1]
}

fun getTopOnScreen(v: View?): Int {
    if (v == null) return 0
    val location = intArrayOf(0, 0)
    v.getLocationOnScreen(location)
    return location[1]
}

fun getBottomOnScreen(v: View?): Int {
    if (v == null) return 0
    // The bottom is the screen top plus the current height, so a view that has not been measured
    // gives its top.
    return getTopOnScreen(v) + v.height
}

/**
 * 获取文本宽度
 */
fun getTextWidth(tv: TextView?): Float {
    return TextUtils.measureViewTextWidth(tv)
}

fun setTextSizePx(v: TextView?, sizePx: Float) {
    v?.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx)
}

fun setVisible(v: View?, visible: Boolean) {
    // A hidden view becomes GONE and takes no layout space, unlike setInvisible.
    v?.visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * A JvmName is needed because this extension compiles to the same static setVisible(View, boolean)
 * signature as the function above.
 */
@JvmName("setVisibleExt")
fun View?.setVisible(visible: Boolean) = setVisible(this, visible)

fun setInvisible(v: View?) {
    v?.visibility = View.INVISIBLE
}

fun setLeftMargin(v: View?, m: Int) {
    if (v == null) return
    if (v.layoutParams !is ViewGroup.MarginLayoutParams) return
    val p = v.layoutParams as ViewGroup.MarginLayoutParams
    p.leftMargin = m
}

/**
 * This renames the extension for the same reason: its JVM signature matches setLeftMargin(View,
 * int).
 */
@JvmName("setLeftMarginExt")
fun View?.setLeftMargin(m: Int) = setLeftMargin(this, m)

fun setTopMargin(v: View?, m: Int) {
    if (v == null) return
    if (v.layoutParams !is ViewGroup.MarginLayoutParams) return
    val p = v.layoutParams as ViewGroup.MarginLayoutParams
    p.topMargin = m
}

fun setBottomMargin(v: View?, m: Int) {
    if (v == null) return
    if (v.layoutParams !is ViewGroup.MarginLayoutParams) return
    val p = v.layoutParams as ViewGroup.MarginLayoutParams
    p.bottomMargin = m
}

fun setRightMargin(v: View?, m: Int) {
    if (v == null) return
    if (v.layoutParams !is ViewGroup.MarginLayoutParams) return
    val p = v.layoutParams as ViewGroup.MarginLayoutParams
    p.rightMargin = m
}

/**
 * 异步在主线程设置文本内容
 *
 * 此扩展封装了构建 CharSequence 并在主线程安全设置的流程。
 * 它会处理弱引用以及 Activity 状态与生命周期的检查。
 *
 * @param buildText 返回要显示的 [CharSequence]，可能在后台线程中执行
 */
fun TextView?.setTextAsync(buildText: () -> CharSequence?) {
    val tv = this ?: return
    val targetActivity = ActivityUtils.getActivity(tv)
    // The view's activity is checked first, so no text is built for a destroyed activity.
    if (DeviceUtils2.isActivityDestroyed(targetActivity)) return

    // 标志未开启时在当前线程直接构建文本
    if (!AppUtils.checkScreenFlag()) {
        try {
            val text = buildText()
            if (text != null) {
                try {
                    // A view that is not attached gets its text at once. An attached view has the
                    // update posted through ActivityRunner instead.
                    if (!tv.isAttachedToWindow) {
                        tv.text = text
                        return
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(e); CrashReporter.report(e)
                }
                val weakReference = WeakReference(tv)
                ActivityRunner.post(tv,
                    TextUtils.SetTextRunnable(weakReference,text))
            }
        } catch (e: Exception) {
            ErrorLogger.log(e); CrashReporter.report(e)
        }
        return
    } else {
        val weakReference = WeakReference(tv)
        if (targetActivity is ComponentActivity) {
            val lifecycle = targetActivity.lifecycle
            lifecycle.coroutineScope.launch(SupervisorJob().plus(Dispatchers.Default)) {
                // A failed or null build logs the error and ends the coroutine without touching
                // the view.
                val text = try { buildText() } catch (e: Exception) { ErrorLogger.log(e); CrashReporter.report(e); null } ?: return@launch
                withContext(Dispatchers.Main) {
                    val target = weakReference.get()
                    // The weak reference is read again on the main thread, and text is set only if
                    // the view still exists and is not destroyed.
                    if (!DeviceUtils2.isViewDestroyed(target)) target?.text = text
                }
            }
        } else {
            // Outside a ComponentActivity there is no lifecycle scope, so building and applying
            // the text is left to BuildTextRunnable on the executor.
            NetExecutors.getExecutor().execute(
                TextUtils.BuildTextRunnable(buildText,weakReference)
            )
        }
    }
}
