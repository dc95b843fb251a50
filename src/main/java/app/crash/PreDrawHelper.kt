/*
 * Registers, removes and one-shot-runs pre-draw callbacks on a view's ViewTreeObserver, so that
 * each of these calls happens on the main thread. Each public method first returns on a null view
 * or listener. When DeviceUtils2 reports the main thread, it then acts at once. Otherwise it wraps
 * the same work in a small Runnable and hands it, with the view, to
 * ActivityRunner.runOnMainThread. The private task classes only carry their constructor arguments
 * to that later call and keep no other state.
 */
package app.crash

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.OneShotPreDrawListener
import app.device.ActivityRunner
import app.device.DeviceUtils2

object PreDrawHelper {

    /**
     * 添加预绘制监听
     */
    fun addPreDrawListener(v: View?, listener: ViewTreeObserver.OnPreDrawListener?) {
        v ?: return
        listener ?: return

        // The observer is read on the calling thread, so a posted task adds to this same observer
        // instance, not to one fetched when the task runs.
        val observer = v.viewTreeObserver
        if (DeviceUtils2.isMainThread()) {
            observer.addOnPreDrawListener(listener)
        } else {
            ActivityRunner.runOnMainThread(
                v,
                AddPreDrawListenerTask(
                    observer,
                    listener
                )
            )
        }
    }

    /**
     * 移除预绘制监听
     */
    fun removePreDrawListener(v: View?, listener: ViewTreeObserver.OnPreDrawListener?) {
        v ?: return
        listener ?: return
        // As with adding, a call off the main thread only removes the listener once the posted
        // task runs, so a pre-draw in between can still reach it.
        val observer = v.viewTreeObserver
        if (DeviceUtils2.isMainThread()) {
            observer.removeOnPreDrawListener(listener)
        } else {
            ActivityRunner.runOnMainThread(
                v,
                RemovePreDrawListenerTask(
                    observer,
                    listener
                )
            )
        }
    }

    /**
     * 添加一次性预绘制监听
     */
    fun runOnPreDraw(v: View?, action: (View) -> Unit) {
        v ?: return
        if (DeviceUtils2.isMainThread()) {
            // OneShotPreDrawListener runs the task at the next pre-draw and then removes itself,
            // so each call invokes action at most once.
            OneShotPreDrawListener.add(
                v,
                RunActionTask(
                    action,
                    v
                )
            )
        } else {
            // Off the main thread the registration itself is deferred, so the pre-draw that fires
            // the action comes only after the posted task has run.
            ActivityRunner.runOnMainThread(
                v,
                OneShotPreDrawTask(
                    v,
                    action
                )
            )
        }
    }

    private class AddPreDrawListenerTask(
        val observer: ViewTreeObserver,
        val listener: ViewTreeObserver.OnPreDrawListener
    ) : Runnable {
        override fun run() {
            observer.addOnPreDrawListener(listener)
        }

    }

    private class RemovePreDrawListenerTask(
        val observer: ViewTreeObserver,
        val listener: ViewTreeObserver.OnPreDrawListener
    ) : Runnable {
        override fun run() {
            observer.removeOnPreDrawListener(listener)
        }

    }

    private class OneShotPreDrawTask(
        val v: View,
        val action: (View) -> Unit
    ) : Runnable {
        override fun run() {
            OneShotPreDrawListener.add(
                v,
                RunActionPreDrawTask(
                    action,
                    v
                )
            )
        }

    }

    private class RunActionPreDrawTask(
        val action: (View) -> Unit,
        val v: View
    ) : Runnable {
        override fun run() {
            action.invoke(v)
        }
    }

    private class RunActionTask(
        val action: (View) -> Unit,
        val v: View
    ) : Runnable {
        override fun run() {
            action.invoke(v)
        }

    }
}
