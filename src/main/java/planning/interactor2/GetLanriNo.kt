package planning.interactor2

import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import kotlinx.coroutines.rx2.await
import common.coroutines.e_2
import lanrino.LanriNoService

/**
 * Suspends until the service emits. An Rx error is rethrown to the caller, and cancelling the
 * coroutine disposes the request.
 */
@e_2
class GetLanriNo(private val lanriNoProviderManager: LanriNoService) {

    // Relies on the provider's default values for the remaining parameters.
    suspend fun fetch(lanriNoId: LanriNoId): LanriNoUpdate = lanriNoProviderManager
        .getLanriNo(lanriNoId.value).await()
}
