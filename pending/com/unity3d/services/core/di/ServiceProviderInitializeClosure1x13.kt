/*
 * Builds a coroutine scope with the module's offerwallSignalsCoroutineScope, using the
 * dispatchers, the exception handler keyed "sdk" and the job keyed "public_job" from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class ServiceProviderInitializeClosure1x13(private val module: UnityAdsModule, private val registry: ServicesRegistry) :
    Function0<CoroutineScope> {
    override fun invoke(): CoroutineScope {
        // The lookups happen on every invoke, so the registry must already hold these three
        // entries by the time this runs.
        return module.offerwallSignalsCoroutineScope(registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers, registry.resolveService(ServiceKey("sdk", CoroutineExceptionHandler::class)) as CoroutineExceptionHandler, registry.resolveService(ServiceKey("public_job", Job::class)) as Job)
    }
}
