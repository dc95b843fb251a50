/*
 * Stores cached battery activity data in the shared holder, and fetches fresh data only when the
 * cache yields null.
 */
package com.tormelin.viewmodel

import kotlinx.coroutines.CoroutineScope
import app.util.core.ErrorLogger
import java.util.concurrent.atomic.AtomicReference

/**
 * 先读缓存的电池活动数据，没有时再取一次
 */
internal class TextViewerViewModelCompanionConfigBatteryDataClosure2(
    private val batteryActiveData: AtomicReference<BatteryActiveHelper.BatteryActiveData?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            batteryActiveData.set(BatteryActiveHelper.loadCachedData())

            if (batteryActiveData.get() == null) {
                batteryActiveData.set(BatteryActiveHelper.fetchData())
            }
        } catch (e: Exception) {
            // Failures are logged, not rethrown, so the holder keeps whatever value it had when
            // the exception occurred.
            ErrorLogger.logException(e)
        }
    }
}
