package planning.interactor2

import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import kotlinx.coroutines.rx2.await
import lanrino.LanriNoService

class SwitchLanriNoToDriver(private val lanriNoProviderManager: LanriNoService) {

    /**
     * Switching to driver is done by confirming the trip instance.
     */
    suspend fun switchToDriver(lanriNoId: LanriNoId): LanriNoUpdate {
        return lanriNoProviderManager.confirmLanriNo(lanriNoId.value).await()
    }
}
