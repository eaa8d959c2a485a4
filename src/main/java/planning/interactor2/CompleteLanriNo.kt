/*
 * Turns the trip request provider's Rx lookup of a LanriNoUpdate into a suspend call keyed by the
 * id's raw value.
 */
package planning.interactor2

import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import kotlinx.coroutines.rx2.await
import triprequests.TripRequestProvider

class CompleteLanriNo(private val tripRequestProviderManger: TripRequestProvider) {

    /**
     * A failed lookup rethrows its error from await.
     */
    suspend fun invoke(lanriNoId: LanriNoId): LanriNoUpdate =
        tripRequestProviderManger.getLanriNoUpdate(lanriNoId.value)
            .await()
}
