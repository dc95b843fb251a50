/*
 * Wires CommonGetAdPlayer in as the GetAdPlayer implementation, resolving ten dependencies from
 * the registry when invoke is called. They cover device and session data, diagnostics, a
 * dispatcher keyed "default_dispatcher", the ad player scope, open measurement, the SCAR and
 * offerwall managers, the ad repository and the lifecycle data source.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AdPlayerScope
import com.unity3d.ads.core.data.datasource.LifecycleDataSource
import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.ads.core.data.manager.ScarManager
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonGetAdPlayer
import com.unity3d.ads.core.domain.GetAdPlayer
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

internal class ServiceProviderInitializeClosure1x185(private val registry: ServicesRegistry) :
    Function0<GetAdPlayer> {
    override fun invoke(): GetAdPlayer {
        // The scope is looked up by the AdPlayerScope class but cast to CoroutineScope, so the
        // registered AdPlayerScope must also be a CoroutineScope. The argument order follows
        // CommonGetAdPlayer's constructor.
        return CommonGetAdPlayer(registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository, registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository, registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent, registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher, registry.resolveService(ServiceKey("", AdPlayerScope::class)) as CoroutineScope, registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)) as OpenMeasurementRepository, registry.resolveService(ServiceKey("", ScarManager::class)) as ScarManager, registry.resolveService(ServiceKey("", OfferwallManager::class)) as OfferwallManager, registry.resolveService(ServiceKey("", AdRepository::class)) as AdRepository, registry.resolveService(ServiceKey("", LifecycleDataSource::class)) as LifecycleDataSource)
    }
}
