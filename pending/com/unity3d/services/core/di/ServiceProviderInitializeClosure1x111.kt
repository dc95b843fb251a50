/*
 * Assembles FetchSignalsAndSendUseCase as an AndroidFetchSignalsAndSendUseCase, resolving its five
 * collaborators from the registry when invoke runs. It receives the scope keyed "scar_scope" along
 * with the session repository, the SCAR manager, the token-request handler and the diagnostic
 * event sender.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.ScarManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.scar.AndroidFetchSignalsAndSendUseCase
import com.unity3d.ads.core.domain.scar.FetchSignalsAndSendUseCase
import com.unity3d.ads.core.domain.scar.HandleGetTokenRequest
import kotlinx.coroutines.CoroutineScope

internal class ServiceProviderInitializeClosure1x111(private val registry: ServicesRegistry) :
    Function0<FetchSignalsAndSendUseCase> {
    override fun invoke(): FetchSignalsAndSendUseCase {
        // Callers receive only the interface type, so the concrete class chosen here can change
        // without touching them.
        return AndroidFetchSignalsAndSendUseCase(registry.resolveService(ServiceKey("scar_scope", CoroutineScope::class)) as CoroutineScope, registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository, registry.resolveService(ServiceKey("", ScarManager::class)) as ScarManager, registry.resolveService(ServiceKey("", HandleGetTokenRequest::class)) as HandleGetTokenRequest, registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent)
    }
}
