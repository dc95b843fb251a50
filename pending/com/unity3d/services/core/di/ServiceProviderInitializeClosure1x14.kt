/*
 * Produces a coroutine scope from the module's omidCoroutineScope, passing it the registry's
 * dispatchers, "sdk" exception handler and "public_job" job.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class ServiceProviderInitializeClosure1x14(private val module: UnityAdsModule, private val registry: ServicesRegistry) :
    Function0<CoroutineScope> {
    override fun invoke(): CoroutineScope {
        // All three lookups and casts run before omidCoroutineScope is called, so a mistyped entry
        // fails here instead of inside the module.
        return module.omidCoroutineScope(registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers, registry.resolveService(ServiceKey("sdk", CoroutineExceptionHandler::class)) as CoroutineExceptionHandler, registry.resolveService(ServiceKey("public_job", Job::class)) as Job)
    }
}
