/*
 * Supplies a coroutine scope from the module's transactionCoroutineScope, pulling its three inputs
 * from the registry every time invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class ServiceProviderInitializeClosure1x10(private val module: UnityAdsModule, private val registry: ServicesRegistry) :
    Function0<CoroutineScope> {
    override fun invoke(): CoroutineScope {
        // The handler is keyed "sdk" and the job "public_job"; each cast throws ClassCastException
        // if the registry holds a different type under that key.
        return module.transactionCoroutineScope(registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers, registry.resolveService(ServiceKey("sdk", CoroutineExceptionHandler::class)) as CoroutineExceptionHandler, registry.resolveService(ServiceKey("public_job", Job::class)) as Job)
    }
}
