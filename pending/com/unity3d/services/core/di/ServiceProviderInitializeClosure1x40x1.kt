/*
 * A suspending factory that returns the HttpClient built when the registry's HttpClientProvider is
 * invoked with true; it never reads the CoroutineScope argument.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.HttpClientProvider
import com.unity3d.services.core.network.core.HttpClient
import kotlinx.coroutines.CoroutineScope

internal class ServiceProviderInitializeClosure1x40x1(private val registry: ServicesRegistry) :
    suspend (CoroutineScope) -> HttpClient {
    override suspend fun invoke(scope: CoroutineScope): HttpClient {
        return (registry.resolveService(ServiceKey("", HttpClientProvider::class)) as HttpClientProvider).invoke(true)
    }
}
