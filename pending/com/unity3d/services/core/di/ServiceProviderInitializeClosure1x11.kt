/*
 * Builds the coroutine scope that the module's getTokenCoroutineScope returns, resolving the
 * dispatchers, the "sdk" exception handler and the "public_job" job from the registry on each
 * invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class ServiceProviderInitializeClosure1x11(private val module: UnityAdsModule, private val registry: ServicesRegistry) :
    Function0<CoroutineScope> {
    override fun invoke(): CoroutineScope {
        // The argument order must match getTokenCoroutineScope's parameters: dispatchers, then
        // handler, then job.
        return module.getTokenCoroutineScope(registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers, registry.resolveService(ServiceKey("sdk", CoroutineExceptionHandler::class)) as CoroutineExceptionHandler, registry.resolveService(ServiceKey("public_job", Job::class)) as Job)
    }
}
