package planning.interactor2

import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import kotlinx.coroutines.rx2.await
import lanrino.LanriNoService

class SwitchLanriNoToPassenger(private val lanriNoProviderManager: LanriNoService) {

    /**
     * Switching to passenger is done by declining the trip instance.
     */
    suspend fun switchToPassenger(lanriNoId: LanriNoId): LanriNoUpdate {
        return lanriNoProviderManager.declineLanriNo(lanriNoId.value).await()
    }
}
