/*
 * Supplies a CommonScarEventReceiver built on the coroutine scope registered under "scar_scope",
 * which is resolved from the registry each time invoke is called.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.scar.CommonScarEventReceiver
import kotlinx.coroutines.CoroutineScope

internal class ServiceProviderInitializeClosure1x107(private val registry: ServicesRegistry) : Function0<CommonScarEventReceiver> {
    override fun invoke(): CommonScarEventReceiver {
        return CommonScarEventReceiver(registry.resolveService(ServiceKey("scar_scope", CoroutineScope::class)) as CoroutineScope)
    }
}
