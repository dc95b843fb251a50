/*
 * Exposes the HttpClientProvider as a plain Function0: it resolves the provider from the registry
 * and returns the client produced by calling the provider's no-argument invoke inside runBlocking.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.HttpClientProvider
import com.unity3d.services.core.network.core.HttpClient
import kotlinx.coroutines.runBlocking

internal class ServiceProviderInitializeClosure1x39(private val registry: ServicesRegistry) : Function0<HttpClient> {
    override fun invoke(): HttpClient {
        // Blocks the caller until the provider has built the client
        return runBlocking {
            (registry.resolveService(ServiceKey("", HttpClientProvider::class)) as HttpClientProvider).invoke()
        }
    }
}
