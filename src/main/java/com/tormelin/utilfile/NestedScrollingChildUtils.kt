/*
 * Turns off nested scrolling on a view and on every descendant that implements
 * NestedScrollingChild. It walks the tree depth-first, so each child is handled before its parent.
 * For an AppCompatActivity the walk runs in a coroutine on Dispatchers.Default from the activity's
 * lifecycle scope, and each flag change switches to the main thread. For any other context the
 * walk runs at once on the caller's thread. Each recursive call catches its own throwables, so a
 * failing child does not stop its siblings.
 */
package com.tormelin.utilfile

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.NestedScrollingChild
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object NestedScrollingChildUtils {
    fun disableNestedScrolling(act: Context, view: View?) {
        if (act is AppCompatActivity) {
            act.lifecycle.coroutineScope.launch(SupervisorJob() + Dispatchers.Default) {
                // 放到协程中处理
                disableNestedScrollingInCoroutine(this, view)
            }
        } else {
            // Without an AppCompatActivity the views are changed directly on the calling thread.
            disableNestedScrollingRecursively(view)
        }
    }

    private suspend fun disableNestedScrollingInCoroutine(
        scope: CoroutineScope,
        view: View?
    ) {
        // This is checked before each view, so a cancelled coroutine stops visiting the rest of
        // the tree.
        if (!scope.isActive)
            return

        try {
            if (view is ViewGroup) {
                val childCount = view.childCount
                for (i in 0..<childCount) {
                    // 递归调用
                    disableNestedScrollingInCoroutine(scope, view.getChildAt(i))
                }
            }
            // This runs after the children loop, so a parent is disabled only after its whole
            // subtree has been visited.
            if (view is NestedScrollingChild) {
                // 放到UI线程来执行
                withContext(Dispatchers.Main) {
                    view.isNestedScrollingEnabled = false
                }
            }
        } catch (th: Throwable) {
            // errors are ignored
        }
    }

    fun disableNestedScrollingRecursively(view: View?) {
        try {
            if (view is ViewGroup) {
                val childCount = view.childCount
                for (i in 0..<childCount) {
                    disableNestedScrollingRecursively(view.getChildAt(i))
                }
            }
            if (view is NestedScrollingChild) {
                view.isNestedScrollingEnabled = false
            }
        } catch (th: Throwable) {
            // errors are ignored
        }
    }
}
