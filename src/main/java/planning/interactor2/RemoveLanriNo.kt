package planning.interactor2

import com.syleto.squirrel.base.data.net.api.BasicResponseResult
import com.syleto.squirrel.common.model.LanriNoId
import kotlinx.coroutines.rx2.await
import lanrino.LanriNoService
import common.coroutines.e_2

@e_2
class RemoveLanriNo(private val lanriNoProviderManager: LanriNoService) {

    /**
     * Passes the raw id value to the service and returns its response once it arrives.
     */
    suspend fun removeLanriNo(lanriNoId: LanriNoId): BasicResponseResult {
        return lanriNoProviderManager.removeLanriNo(lanriNoId.value).await()
    }
}
