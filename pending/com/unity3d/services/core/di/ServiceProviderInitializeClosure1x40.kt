/*
 * Builds an HttpClient on demand by running ServiceProviderInitializeClosure1x40x1 over the
 * registry inside runBlocking, which blocks the calling thread.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.network.core.HttpClient
import kotlinx.coroutines.runBlocking

internal class ServiceProviderInitializeClosure1x40(private val registry: ServicesRegistry) : Function0<HttpClient> {
    override fun invoke(): HttpClient = runBlocking(block = ServiceProviderInitializeClosure1x40x1(registry))
}
