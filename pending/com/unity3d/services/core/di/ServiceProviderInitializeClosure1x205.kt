/*
 * Supplies an OfferwallAdapterBridge bound to the coroutine scope registered under
 * "offerwall_scope", which is resolved from the registry each time invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.services.ads.offerwall.OfferwallAdapterBridge
import kotlinx.coroutines.CoroutineScope

internal class ServiceProviderInitializeClosure1x205(private val registry: ServicesRegistry) :
    Function0<OfferwallAdapterBridge> {
    override fun invoke(): OfferwallAdapterBridge {
        return OfferwallAdapterBridge(registry.resolveService(ServiceKey("offerwall_scope", CoroutineScope::class)) as CoroutineScope)
    }
}
