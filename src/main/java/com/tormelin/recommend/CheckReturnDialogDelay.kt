/*
 * Waits 500 ms and then, on the main thread, asks RecommendBookDataHelper whether the
 * still-referenced activity should get the return dialog.
 */
package com.tormelin.recommend

import android.app.Activity
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 延迟500毫秒后切到主线程，
 * 根据当前页面判断是否加载弹窗数据
 */
suspend fun checkReturnDialogDelay(weakResAct: WeakReference<Activity>) {
    delay(500)
    withContext(Dispatchers.Main){
        weakResAct.get()?.let { _weakRActivity ->
            RecommendBookDataHelper.checkReturnDialog(_weakRActivity).also {
                // first decides whether to load, and second is passed with type 1 to loadPopData.
                if (it.first) {
                    RecommendBookDataHelper.loadPopData(1, it.second)
                }
            }
        }
    }
}
