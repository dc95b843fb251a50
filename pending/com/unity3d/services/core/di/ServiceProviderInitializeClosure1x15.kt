/*
 * Supplies a Job from the module's publicApiJob, which takes the DiagnosticEventRepository
 * resolved from the registry each time invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import kotlinx.coroutines.Job

internal class ServiceProviderInitializeClosure1x15(private val module: UnityAdsModule, private val registry: ServicesRegistry) :
    Function0<Job> {
    override fun invoke(): Job {
        return module.publicApiJob(registry.resolveService(ServiceKey("", DiagnosticEventRepository::class)) as DiagnosticEventRepository)
    }
}
