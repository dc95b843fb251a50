/*
 * Produces whatever UnityAdsModule.initCoroutineScope returns, feeding it the ISDKDispatchers, the
 * CoroutineExceptionHandler registered as sdk and the b2_2 registered as public_job, all taken
 * from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.b2_2
import kotlinx.coroutines.n0_2

internal class ServiceProviderInitializeClosure1x7(private val module: UnityAdsModule, private val registry: ServicesRegistry) :
    Function0<n0_2> {
    override fun invoke(): n0_2 {
        // The three lookups run again on every invoke, and the arguments must stay in this order.
        return module.initCoroutineScope(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)),
            registry.resolveService(ServiceKey("sdk", CoroutineExceptionHandler::class)),
            registry.resolveService(ServiceKey("public_job", b2_2::class))
        )
    }
}
