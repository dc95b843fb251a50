/*
 * Builds a TransactionEventManager on demand by resolving each of its seven constructor
 * dependencies from the shared ServicesRegistry at the moment invoke is called.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.TransactionEventRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.events.GetTransactionData
import com.unity3d.ads.core.domain.events.GetTransactionRequest
import com.unity3d.services.store.StoreMonitor
import kotlinx.coroutines.n0_2

internal class ServiceProviderInitializeClosure1x68(private val registry: ServicesRegistry) : Function0<TransactionEventManager> {
    override fun invoke(): TransactionEventManager {
        // The arguments are positional, so their order must match the TransactionEventManager
        // constructor. Each ServiceKey pairs a name with a type, so the lookups named
        // transaction_scope and iap_transaction.pb select those particular registrations of n0_2
        // and ByteStringDataSource.
        return TransactionEventManager(
            registry.resolveService(ServiceKey("transaction_scope", n0_2::class)),
            registry.resolveService(ServiceKey("", StoreMonitor::class)),
            registry.resolveService(ServiceKey("", GetTransactionData::class)),
            registry.resolveService(ServiceKey("", GetTransactionRequest::class)),
            registry.resolveService(ServiceKey("", TransactionEventRepository::class)),
            registry.resolveService(ServiceKey("iap_transaction.pb", ByteStringDataSource::class)),
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class))
        )
    }
}
