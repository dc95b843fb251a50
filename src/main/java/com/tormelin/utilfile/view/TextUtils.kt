/*
 * Sets a TextView's text from a builder function, picking a thread strategy by
 * AppUtils.checkScreenFlag. When the flag is false, the builder runs on the caller's thread and
 * the text is applied at once or posted to the view. When it is true, the builder runs in the
 * background, either in a lifecycle coroutine for a ComponentActivity or on NetExecutors'
 * executor. In the background paths the view is held only through a WeakReference and checked with
 * isViewDestroyed before it is written. Helpers test for empty or "0" strings and measure text
 * width with a fresh Paint.
 */
package com.tormelin.utilfile.view

import android.graphics.Paint
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.coroutineScope
import analytics.CrashReporter
import app.data.AppUtils
import app.device.ActivityRunner
import app.device.DeviceUtils2
import app.util.core.ErrorLogger
import com.tormelin.ActivityUtils
import com.tormelin.net.utils.NetExecutors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

object TextUtils {
    /** The object itself, under the name the Java callers use. */
    @JvmField
    val instance: TextUtils = this

    fun setTextAsync(
        view: TextView?,
        buildText: () -> CharSequence?,
    ) {
        if (view == null)
            return
        val activity = ActivityUtils.findActivity(view)

        // If the owning activity is already destroyed, the builder is never called and the view
        // keeps its text.
        if (DeviceUtils2.isActivityDestroyed(activity)) {
            return
        }

        // With the flag false, the text is built on the caller's thread.
        if (!AppUtils.checkScreenFlag()) {
            try {
                val text = buildText()
                // If the builder returns null, the view's text is left unchanged.
                if (text != null) {
                    try {
                        // 如果没有添加到Window上，直接调用
                        if (!view.isAttachedToWindow) {
                            view.text = text
                            return
                        }
                    } catch (t: Exception) {
                        ErrorLogger.logError(t)
                        CrashReporter.report(t)
                    }

                    // 使用弱引用避免内存泄漏
                    val reference = WeakReference(view)
                    // An attached view gets the text later on its own thread, and SetTextRunnable
                    // checks again that it still exists.
                    ActivityRunner.runOnView(
                        view,
                        SetTextRunnable(
                            reference,
                            text
                        )
                    )
                }
            } catch (t: Exception) {
                ErrorLogger.logError(t)
                CrashReporter.report(t)
            }
        } else {
            // 使用弱引用避免内存泄漏
            val textViewWeakReference = WeakReference(view)
            // Only a ComponentActivity supplies a lifecycle scope, so any other activity falls
            // back to the executor runnable.
            if (activity is ComponentActivity) {
                activity.lifecycle.coroutineScope.launch(SupervisorJob() + Dispatchers.Default) {
                    // 放到协程中处理
                    val text = try {
                        buildText()
                    } catch (t: Exception) {
                        ErrorLogger.logError(t)
                        CrashReporter.report(t)
                        null
                    }

                    if (text == null) {
                        return@launch
                    }

                    // This check skips the hop to the main thread when the view is already gone.
                    if (DeviceUtils2.isViewDestroyed(textViewWeakReference.get())) {
                        return@launch
                    }

                    // 放到UI线程来执行
                    withContext(Dispatchers.Main) {
                        val targetView = textViewWeakReference.get()
                        // This runs again on the main thread because the view may have been
                        // destroyed while the task was switching threads.
                        if (DeviceUtils2.isViewDestroyed(targetView)) {
                            return@withContext
                        }
                        targetView?.text = text
                    }
                }
            } else {
                NetExecutors.getExecutor().execute(
                    BuildTextRunnable(
                        buildText,
                        textViewWeakReference
                    )
                )
            }
        }
    }

    /**
     * Null, "" and "0" give true. "00" and " 0" give false, because only an exact "0" matches.
     */
    fun isNullOrZeroText(sizeT: String?): Boolean {
        return sizeT.isNullOrEmpty() || android.text.TextUtils.equals("0", sizeT)
    }

    /**
     * Returns 0f for a null view or empty text, and otherwise measures the current text at the
     * view's textSize.
     */
    fun measureViewTextWidth(view: TextView?): Float {
        return if(view == null){
            0f
        }else {
            if (view.text.isNullOrEmpty()){
                0f
            }else {
                measureTextWidth(
                    view.text.toString(),
                    view.textSize
                )
            }
        }
    }

    /**
     * The Paint is built fresh with the default typeface, so the width reflects only textSize and
     * not the view's typeface or letter spacing.
     */
    fun measureTextWidth(text: String, textSize: Float): Float {
        return Paint().apply {
            style = Paint.Style.FILL
            this.textSize = textSize
        }.measureText(text)
    }

    /**
     * Runs the builder on an executor thread and then posts the result back through runOnView.
     * Builder exceptions are logged and reported, and nothing is posted.
     */
    internal class BuildTextRunnable(
        private val buildText: () -> CharSequence?,
        private val reference: WeakReference<TextView>
    ) : Runnable {
        override fun run() {
            val text = try {
                buildText()
            } catch (t: Exception) {
                ErrorLogger.logError(t)
                CrashReporter.report(t)
                null
            }

            if (text == null)
                return

            val targetView = reference.get()
            if (DeviceUtils2.isViewDestroyed(targetView)) {
                return
            }

            ActivityRunner.runOnView(
                targetView,
                SetBuiltTextRunnable(
                    reference,
                    text
                )
            )
        }

        /**
         * Runs on the view's thread and checks the weak reference again, since the view may have
         * been destroyed after the post.
         */
        private class SetBuiltTextRunnable(
            private val reference: WeakReference<TextView>,
            private val text: CharSequence
        ) : Runnable {
            override fun run() {
                val targetView = reference.get()
                if (DeviceUtils2.isViewDestroyed(targetView)) {
                    return
                }

                targetView?.also { target ->
                    target.text = text
                }
            }
        }
    }

    /**
     * Used by the synchronous path to apply prebuilt text to an attached view, and does nothing if
     * the view was collected or destroyed.
     */
    internal class SetTextRunnable(
        private val reference: WeakReference<TextView>,
        private val sequence: CharSequence
    ) : Runnable {
        override fun run() {
            val targetView = reference.get()
            if (DeviceUtils2.isViewDestroyed(targetView)) {
                return
            }
            targetView?.text = sequence
        }
    }
}
