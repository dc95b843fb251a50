/*
 * Builds a coroutine scope through the module's scarSignalsCoroutineScope, feeding it the
 * dispatchers, the "sdk" exception handler and the "public_job" job resolved from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class ServiceProviderInitializeClosure1x12(private val module: UnityAdsModule, private val registry: ServicesRegistry) :
    Function0<CoroutineScope> {
    override fun invoke(): CoroutineScope {
        // All three casts throw ClassCastException if a key maps to a value of a different type.
        return module.scarSignalsCoroutineScope(registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers, registry.resolveService(ServiceKey("sdk", CoroutineExceptionHandler::class)) as CoroutineExceptionHandler, registry.resolveService(ServiceKey("public_job", Job::class)) as Job)
    }
}
