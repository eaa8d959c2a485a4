/*
 * Exposes the service's uncancelLanriNo call as a suspend function returning the resulting update.
 */
package planning.interactor2

import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import kotlinx.coroutines.rx2.await
import common.coroutines.e_2
import lanrino.LanriNoService

@e_2
class UncancelLanriNo(private val lanriNoProviderManager: LanriNoService) {
    /**
     * A failed call rethrows its error from await.
     */
    suspend fun invoke(lanriNoId: LanriNoId): LanriNoUpdate = lanriNoProviderManager.uncancelLanriNo(lanriNoId.value).await()
}
