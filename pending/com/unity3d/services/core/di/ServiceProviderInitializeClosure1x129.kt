/*
 * Constructs AndroidHandleGatewayInitializationResponse as the HandleGatewayInitializationResponse
 * from four registry lookups. These are the transaction event manager, the trigger for the
 * initialization-completed request, the session repository and the coroutine scope keyed
 * "init_scope".
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidHandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest
import kotlinx.coroutines.CoroutineScope

internal class ServiceProviderInitializeClosure1x129(private val registry: ServicesRegistry) : Function0<HandleGatewayInitializationResponse> {
    override fun invoke(): HandleGatewayInitializationResponse {
        // Each cast fails with ClassCastException if the registry holds a different type under
        // that key, and the arguments follow the constructor's order.
        return AndroidHandleGatewayInitializationResponse(registry.resolveService(ServiceKey("", TransactionEventManager::class)) as TransactionEventManager, registry.resolveService(ServiceKey("", TriggerInitializationCompletedRequest::class)) as TriggerInitializationCompletedRequest, registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository, registry.resolveService(ServiceKey("init_scope", CoroutineScope::class)) as CoroutineScope)
    }
}
