/*
 * Works as a suspend callback that takes an attempt number, counts retries in the init metrics,
 * then loads configuration on the loader's IO dispatcher, handing the loader a result callback
 * that shares the same config reference.
 */
package com.unity3d.services.core.domain.task

import com.unity3d.services.core.configuration.Configuration
import com.unity3d.services.core.configuration.IConfigurationLoader
import com.unity3d.services.core.configuration.InitializeEventsMetricSender
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicReference

internal class InitializeStateConfigWithLoaderDoWorkConfigResultClosure2x1x1x1(
    private val loader: InitializeStateConfigWithLoader,
    private val configurationLoader: AtomicReference<IConfigurationLoader?>,
    private val config: AtomicReference<Configuration?>
) : suspend (Int) -> Unit {

    // A positive attempt number means this is a retry, which is reported before loading again.
    override suspend fun invoke(retryCount: Int) {
        if (retryCount > 0) {
            InitializeEventsMetricSender.getInstance().onRetryConfig()
        }

        withContext(loader.dispatchers.io) {
            // The configuration loader reference must already be set when this runs; if it is
            // null, the non-null assertion throws before any load starts.
            configurationLoader.get()!!.loadConfiguration(
                InitializeStateConfigWithLoaderDoWorkConfigResultClosure2x1x1x1x1x1(config, loader)
            )
        }
    }
}
